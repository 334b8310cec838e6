/*
 * Turns venue detail screen events into VenueDetailViewState emissions that carry one-shot
 * actions. setPlaceId has to run first: it fetches the place through io() and caches it in
 * placeDetail. It then emits the place with its distance from the user's latest position, or emits
 * ACTION_PLACE_NOT_AVAILABLE. Until that fetch succeeds, placeDetail stays null, so the click
 * handlers emit states whose place is null. resetActions clears the action back to ACTION_NONE.
 */
package com.jalnolin.barnaby.ui.venue.detail

import android.arch.lifecycle.DefaultLifecycleObserver
import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProvider
import android.location.Location
import com.jalnolin.barnaby.api.WebserviceRepository
import com.jalnolin.barnaby.base.BaseViewModel
import com.jalnolin.barnaby.manager.ProfileManager
import com.jalnolin.barnaby.manager.TrackerManager
import com.jalnolin.barnaby.models.PlaceDetail
import com.jalnolin.barnaby.ui.venue.detail.VenueDetailViewState.VenueActions
import com.jalnolin.barnaby.utils.io
import java.net.URLEncoder
import javax.inject.Inject

class VenueDetailViewModel @Inject constructor(
    private val repository: WebserviceRepository,
    private val profileManager: ProfileManager
) : BaseViewModel<VenueDetailViewState>(VenueDetailViewState()), DefaultLifecycleObserver {

    private var placeDetail: PlaceDetail? = null

    /**
     * Only the action is cleared; the place and url already in the state are kept.
     */
    override fun resetActions(): VenueDetailViewState {
        return getState().copy(actions = VenueActions.ACTION_NONE)
    }

    fun onSharedClicked() {
        // A new state is built instead of a copy, so url goes back to empty while the cached place
        // is shared.
        val viewState = VenueDetailViewState(VenueActions.ACTION_SHARE, place = placeDetail)

        emitViewState(viewState)
    }

    fun setPlaceId(placeId: Int) {
        disposables.add(
            repository.getPlace(placeId)
                .io()
                .subscribe(
                    { placeDetailResult ->
                        if (placeDetailResult == null || placeDetailResult.isEmpty()) {
                            errorPlaceNotAvailable()
                        } else {
                            // The place is cached before it is emitted, so the click handlers can
                            // read it later.
                            placeDetail = placeDetailResult
                            initPlace(placeDetailResult)
                        }

                    },
                    {
                        // The error is logged and then reported to the screen as an unavailable
                        // place.
                        it.printStackTrace()
                        errorPlaceNotAvailable()
                    })
        )
    }

    private fun initPlace(place: PlaceDetail) {
        // Location.distanceBetween gives meters in results[0], and slots 1 and 2 receive the
        // bearings. With no known position the distance is set to 0.
        profileManager.latestPosition?.let {
            val results = FloatArray(3)
            Location.distanceBetween(
                it.latitude,
                it.longitude,
                place.coordinates.latitude,
                place.coordinates.longitude,
                results
            )
            place.setDistance(results[0])
        } ?: run { place.setDistance(0F) }
        // The copy keeps the current url and clears any pending action.
        emitViewState(
            getState().copy(
                actions = VenueActions.ACTION_NONE,
                place = place
            )
        )

    }

    /**
     * The previous place and url stay in the state; only the action changes.
     */
    private fun errorPlaceNotAvailable() {
        emitViewState(
            getState().copy(
                actions = VenueActions.ACTION_PLACE_NOT_AVAILABLE
            )
        )
    }

    fun onOfferClicked() {
        TrackerManager.trackEvent("venue_offer_button")
        emitViewState(
            getState().copy(
                actions = VenueActions.ACTION_DISPLAY_OFFERS_POPUP,
                place = placeDetail
            )
        )
    }

    fun onReportClicked() {
        emitViewState(
            getState().copy(
                actions = VenueActions.ACTION_OPEN_REPORT,
                place = placeDetail
            )
        )
    }

    fun onBookClicked() {
        TrackerManager.trackEvent("booking_button")
        val user = profileManager.user
        // The path ends with the booking id. If the user is logged in, a query with encoded last
        // name, first name, mail and phone is added. For example, booking id 42 with a logged-out
        // user gives a path ending in /booking-bar/42 with no query.
        val url =
            "https://www.youshould.eu/api/booking-bar/${placeDetail?.booking_id}${if (profileManager.isLoggedIn) "?from=Barnaby&lastname=${encode(user.last_name)}&firstname=${encode(user.first_name)}&mail=${encode(user.email)}&phone=${encode(user.phone_number)}" else ""}"
        emitViewState(
            getState().copy(
                actions = VenueActions.ACTION_OPEN_WEBVIEW,
                url = url
            )
        )

    }

    // Query values are URL-encoded so characters like '+', '&' or spaces reach the server intact
    private fun encode(value: Any?): String = URLEncoder.encode(value.toString(), "UTF-8")

    /**
     * create ignores modelClass and returns a VenueDetailViewModel through an unchecked cast.
     */
    class Factory @Inject constructor(
        private val webserviceRepository: WebserviceRepository,
        private val profileManager: ProfileManager
    ) : ViewModelProvider.Factory {
        override fun <T : ViewModel?> create(modelClass: Class<T>): T {
            return VenueDetailViewModel(webserviceRepository, profileManager) as T
        }
    }

}
