/*
 * Drives the explorer screen state, with ProfileManager as the store that the calls share for
 * position, cards and discover data. On lifecycle create it seeds position, first name and
 * discover from the profile, restores the saved location and reloads the card list. Each click
 * handler builds an ACTION_OPEN_VENUES state from a title, coordinates, a list type and venues. A
 * new position fix saves the location and may fetch discover data once, and refreshDiscover forces
 * that fetch again. resetActions returns the state with its action cleared.
 */
package com.jalnolin.barnaby.ui.home.explorer

import android.arch.lifecycle.DefaultLifecycleObserver
import android.arch.lifecycle.LifecycleOwner
import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProvider

import com.google.android.gms.maps.model.LatLng
import com.jalnolin.barnaby.api.WebserviceRepository
import com.jalnolin.barnaby.base.BaseViewModel
import com.jalnolin.barnaby.manager.DataStore
import com.jalnolin.barnaby.manager.ProfileManager
import com.jalnolin.barnaby.manager.TrackerManager
import com.jalnolin.barnaby.models.Coordinate
import com.jalnolin.barnaby.ui.venue.list.Etype
import com.jalnolin.barnaby.utils.io

import io.reactivex.functions.Consumer

import javax.inject.Inject

class ExplorerViewModel @Inject constructor(
    private val profileManager: ProfileManager,
    private val dataStore: DataStore,
    private val repository: WebserviceRepository
) : BaseViewModel<ExplorerViewState>(
    ExplorerViewState()
), DefaultLifecycleObserver {

    /**
     * Keeps every other field and only clears the action back to ACTION_NONE.
     */
    override fun resetActions(): ExplorerViewState {
        return state.copy(actions = ExplorerViewState.ExplorerActions.ACTION_NONE)
    }

    /**
     * Seeds the state from the profile before any network call, then restores the saved location
     * so the latestPosition checks in the pay and booking handlers can pass without a new fix.
     */
    override fun onCreate(owner: LifecycleOwner) {
        TrackerManager.trackEvent("discover_views")
        emitViewState(
            state.copy(
                position = profileManager.position,
                firstName = profileManager.user.first_name,
                discover = profileManager.discover
            )
        )
        getLatestPosition()
        getCards()
    }

    /**
     * Replaces the shared card list instead of appending to it, so repeated loads don't duplicate
     * cards. On failure it only prints the stack trace, leaving the cards and hasCards unchanged.
     */
    private fun getCards() {
        disposables.add(
            repository.getCards().io()
                .subscribe(Consumer { t ->
                    profileManager.cards.clear()
                    profileManager.cards.addAll(t)
                    emitViewState(state.copy(hasCards = t.isNotEmpty()))
                }, Consumer {
                    it.printStackTrace()
                })
        )
    }

    /**
     * Reads hasCards again from the shared list, so a change made to the profile's cards shows
     * when the screen resumes.
     */
    override fun onResume(owner: LifecycleOwner) {
        emitViewState(state.copy(hasCards = profileManager.cards.isNotEmpty()))
    }

    private fun getLatestPosition() {
        // A null saved location leaves latestPosition as it was.
        dataStore.location?.let { profileManager.latestPosition = it }
    }

    /**
     * Offers open with no position check and use profileManager.position; venues is emptied so no
     * earlier booking list rides along.
     */
    fun onOffersClicked(title: String) {
        TrackerManager.trackEvent("discover_good_deals_button")
        TrackerManager.trackEvent("deal_page_views")
        emitViewState(
            state.copy(
                actions = ExplorerViewState.ExplorerActions.ACTION_OPEN_VENUES,
                title = title,
                latitude = profileManager.position.latitude,
                longitude = profileManager.position.longitude,
                etype = Etype.OFFER,
                venues = listOf()
            )
        )
    }

    fun onPayClicked(
        title: String
    ) {
        TrackerManager.trackEvent("discover_pay_with_barnaby_btn")
        // Pay does nothing until some latest position is known, yet the coordinates it sends come
        // from profileManager.position, not latestPosition.
        if (profileManager.latestPosition == null)
            return
        emitViewState(
            state.copy(
                actions = ExplorerViewState.ExplorerActions.ACTION_OPEN_VENUES,
                title = title,
                latitude = profileManager.position.latitude,
                longitude = profileManager.position.longitude,
                etype = Etype.PAY,
                venues = listOf()
            )
        )
    }

    fun onBookTableClicked(title: String) {
        // The result is applied to the state as it is when the answer arrives, with no list type,
        // so the list holds only these booking places; the discover city comes from the click
        val s = state
        // Without discover data or a known position the click is ignored, and the booking event is
        // tracked only when the reply succeeds.
        if (s.discover != null && profileManager.latestPosition != null) {
            disposables.add(
                repository.getPlacesWithBooking(s.discover.city.latitude, s.discover.city.longitude).io().subscribe(
                    Consumer { t ->
                        TrackerManager.trackEvent("discover_booking_button")
                        emitViewState(
                            state.copy(
                                actions = ExplorerViewState.ExplorerActions.ACTION_OPEN_VENUES,
                                title = title,
                                latitude = s.discover.city.latitude,
                                longitude = s.discover.city.longitude,
                                etype = null,
                                venues = t
                            )
                        )
                    }, Consumer {
                        it.printStackTrace()
                    }
                )
            )
        }
    }

    /**
     * Asks for discover only if neither this ViewModel nor the profile has it; for example, a
     * first fix with no profile discover and hasDiscover false calls getDiscover.
     */
    fun onFindNewestPosition(location: Coordinate) {
        dataStore.saveLocation(location)
        profileManager.latestPosition = location
        setState(state.copy(position = LatLng(location.latitude, location.longitude)))
        if (!hasDiscover && profileManager.discover == null) getDiscover(location.latitude, location.longitude)
    }

    /**
     * Set only on a successful reply and never cleared, so later fixes stop fetching once one
     * fetch has succeeded.
     */
    private var hasDiscover = false
    private fun getDiscover(
        lat: Double,
        lng: Double
    ) {
        // refreshDiscover skips the hasDiscover check and clears the shown result first; otherwise
        // this state check is what keeps a shown result from being fetched again.
        if (state.discover != null) return
        // A success stores the result in both the profile and the state; a failure goes to error.
        disposables.add(
            repository.getDiscover(lat, lng).io().subscribe(Consumer { t ->
                hasDiscover = true
                // The city id is sent along with the event.
                TrackerManager.trackEvent(
                    "user_city", t.city.id
                )
                profileManager.discover = t
                emitViewState(state.copy(
                    actions = ExplorerViewState.ExplorerActions.ACTION_NONE,
                    discover = t
                ))
            }, Consumer{ error(it) })
        )
    }

    /**
     * Prints the failure and emits the current state with only the action cleared.
     */
    fun error(t: Throwable) {
        t.printStackTrace()
        emitViewState(state.copy(actions = ExplorerViewState.ExplorerActions.ACTION_NONE))
    }

    fun refreshDiscover() {
        // Without a known position nothing is fetched, and the state is published again so the
        // refresh ends.
        profileManager.latestPosition?.let {
            setState(state.copy(discover = null))
            getDiscover(it.latitude, it.longitude)
        } ?: emitViewState(state)
    }

    class Factory @Inject constructor(
        private val profileManager: ProfileManager,
        private val dataStore: DataStore,
        private val webserviceRepository: WebserviceRepository
    ) : ViewModelProvider.Factory {
        /**
         * Builds an ExplorerViewModel whatever class is asked for; the cast is unchecked, so
         * asking for another ViewModel type fails with a ClassCastException where the result is
         * used.
         */
        override fun <T : ViewModel?> create(modelClass: Class<T>): T = ExplorerViewModel(
            profileManager,
            dataStore,
            webserviceRepository
        ) as T
    }
}
