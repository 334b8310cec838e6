/*
 * Backs a venue list screen: it pages places from the repository according to the list type and
 * builds a new view state copy on each change. Call initViewModel before loadFirst or loadMore,
 * because it stores the coordinates every fetch sends and seeds the shared places list. Each
 * successful response appends to that list and advances the page offset. An empty response stops
 * all further loading. As a lifecycle observer, onResume may raise a one-shot add-card action, and
 * resetActions clears it.
 */
package com.jalnolin.barnaby.ui.venue.list

import android.arch.lifecycle.DefaultLifecycleObserver
import android.arch.lifecycle.LifecycleOwner
import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProvider

import com.google.android.gms.maps.model.LatLng
import com.jalnolin.barnaby.api.WebserviceRepository
import com.jalnolin.barnaby.base.BaseViewModel
import com.jalnolin.barnaby.manager.DataStore
import com.jalnolin.barnaby.manager.ProfileManager
import com.jalnolin.barnaby.models.Place
import com.jalnolin.barnaby.ui.venue.list.ListVenueViewState.ActionState

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

class ListVenueViewModel @Inject constructor(private val repository: WebserviceRepository,
                                             private val dataStore: DataStore,
                                             private val profileManager: ProfileManager) : BaseViewModel<ListVenueViewState>(ListVenueViewState()), DefaultLifecycleObserver {


    /**
     * Coordinates sent with every fetch; they stay 0.0 until initViewModel sets them.
     */
    private var latitude: Double = 0.toDouble()
    private var longitude: Double = 0.toDouble()

    /**
     * Page number passed to the repository, starting at 1; each successful response adds one, so
     * after three loads the next request asks for page 4.
     */
    private var offset = 1
    /**
     * Set only by an empty page; after that, loadFirst and loadMore return at once for the rest of
     * this view model's life.
     */
    private var hasReachedEnd: Boolean = false

    /**
     * Single growing list; every emitted state holds this same instance rather than a copy.
     */
    private val places = ArrayList<Place>()
    /**
     * Set only by loadFirst; onResume reads it to decide on the add-card prompt.
     */
    private var type: Etype? = null

    override fun resetActions() = state.copy(
        action = ActionState.ACTION_NONE
    )

    /**
     * Uses the profile manager's stored position, not the coordinates given to initViewModel, and
     * falls back to (0, 0) when none is stored.
     */
    private fun getPosition(): LatLng {
        return profileManager.latestPosition?.let {
            LatLng(it.latitude, it.longitude)
        }
                ?: LatLng(0.0, 0.0)
    }

    override fun onResume(owner: LifecycleOwner) {
        var action = ActionState.ACTION_NONE
        if (profileManager.cards.isEmpty() && type == Etype.PAY) {
            // The add-card prompt only shows on pay lists while the stored count is below 2, and
            // each showing raises that count.
            if (dataStore.nbOpeningAppPayBarnaby() < 2) {
                action = ActionState.ACTION_DISPLAY_ADD_CARD
                dataStore.increaseOpeningTimePayBarnaby()
            }
        }
        emitViewState(state.copy(action = action))
    }

    fun initViewModel(places: List<Place>, lat: Double, lng: Double) {
        longitude = lng
        latitude = lat
        // A recreated screen gets the retained view model again: the places it holds stay, the
        // ones handed in are not added twice.
        if (this.places.isEmpty()) {
            this.places.addAll(places)
            // Places handed in are the first page (around me fetches it before opening the list),
            // so paging goes on from the next one.
            if (places.isNotEmpty()) offset++
        }

        emitViewState(state.copy(location = getPosition(), places = this.places))
    }

    fun loadFirst(type: Etype) {
        if (hasReachedEnd) {
            return
        }
        this.type = type
        checkShouldHideFilter(type)
        when (type) {
            // loadMore has no OFFER branch, so offers are fetched once here and never paged, and
            // not again for a recreated screen.
            Etype.OFFER -> if (places.isEmpty()) getOffers()
            else -> loadMore(type)
        }
    }

    fun loadMore(type: Etype) {
        if (hasReachedEnd) {
            return
        }
        checkShouldHideFilter(type)

        when (type) {
            Etype.PAY -> getMorePlaceWithPayBarnaby()
            Etype.SEARCH -> getMorePlaces()
            Etype.CITY -> getMorePlaces()
            Etype.AROUND_ME -> getMorePlaces()
            else -> {
            }
        }
    }

    /**
     * SELECTION, SUGGESTION and CITY hide the filter; each load call emits this before its fetch
     * starts.
     */
    private fun checkShouldHideFilter(type: Etype) {
        val shouldHideFilter = type == Etype.SELECTION || type == Etype.SUGGESTION || type == Etype.CITY
        emitViewState(state.copy(shouldHideFilter = shouldHideFilter))
    }

    /**
     * Results are observed on the main thread, so places and offset change only there; errors are
     * printed and leave the state and offset unchanged.
     */
    private fun getOffers() {
        disposables.add(repository
            .getOffers(latitude, longitude)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ list ->
                onPlaceAdded(list)
                offset++
            }, Throwable::printStackTrace))
    }

    private fun getMorePlaceWithPayBarnaby() {
        disposables.add(repository
            .getPayWithBarnaby(latitude, longitude, offset)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ list ->
                onPlaceAdded(list)
                offset++
            }, Throwable::printStackTrace))
    }

    private fun getMorePlaces() {
        disposables.add(repository
            .getPlacesByLocation(latitude, longitude, offset)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ list ->
                onPlaceAdded(list)
                offset++
            }, Throwable::printStackTrace))
    }

    /**
     * The emitted action is set back to ACTION_NONE, which replaces any action still pending, such
     * as the add-card prompt.
     */
    private fun onPlaceAdded(places: List<Place>) {
        this.places.addAll(places)
        // An empty page means there is nothing more to load
        if (places.isEmpty()) {
            hasReachedEnd = true
        }
        emitViewState(state.copy(action = ActionState.ACTION_NONE, places = this.places))
    }

    fun onClickMapBtn() {
        emitViewState(state.copy(action = ActionState.ACTION_OPEN_MAP))
    }

    /**
     * Returns a new ListVenueViewModel whatever class is requested; the cast to T is unchecked.
     */
    class Factory @Inject constructor(private val webserviceRepository: WebserviceRepository,
                                      private val dataStore: DataStore,
                                      private val profileManager: ProfileManager) : ViewModelProvider.Factory {

        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return ListVenueViewModel(webserviceRepository, dataStore, profileManager) as T
        }
    }
}
