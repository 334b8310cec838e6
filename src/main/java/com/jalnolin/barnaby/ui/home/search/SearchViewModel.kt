/*
 * Holds the state of the search screen and turns user actions into new SearchViewState values. On
 * lifecycle create it shows the cached city list, then fetches a fresh one near the user's last
 * position and caches it. Typed keywords run a backend search and a Google autocomplete together
 * and merge the two results. Tapping a result, a city or a suggestion emits a state whose action
 * tells the view what to open. Subscriptions are kept in disposables, and a new keyword search
 * first cancels the previous one.
 */
package com.jalnolin.barnaby.ui.home.search

import android.arch.lifecycle.DefaultLifecycleObserver
import android.arch.lifecycle.LifecycleOwner
import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProvider
import com.jalnolin.barnaby.api.WebserviceRepository
import com.jalnolin.barnaby.api.google.RetroFitGoogleService
import com.jalnolin.barnaby.base.BaseViewModel
import com.jalnolin.barnaby.manager.DataStore
import com.jalnolin.barnaby.manager.ProfileManager
import com.jalnolin.barnaby.manager.TrackerManager
import com.jalnolin.barnaby.models.City
import com.jalnolin.barnaby.models.Predictions
import com.jalnolin.barnaby.models.SearchPlace
import com.jalnolin.barnaby.models.Selection
import com.jalnolin.barnaby.ui.venue.list.Etype
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class SearchViewModel @Inject constructor(
    private val repository: WebserviceRepository,
    private val profileManager: ProfileManager,
    private val dataStore: DataStore,
    private val googleApiService: RetroFitGoogleService.GoogleApiService
) : BaseViewModel<SearchViewState>(SearchViewState(citySearch = dataStore.getCitySearch())), DefaultLifecycleObserver {

    /**
     * Builds the view model from its injected dependencies and returns it as whatever type was
     * asked for.
     */
    class Factory @Inject constructor(
        private val repository: WebserviceRepository,
        private val profileManager: ProfileManager,
        private val dataStore: DataStore,
        private val googleApiService: RetroFitGoogleService.GoogleApiService
    ) : ViewModelProvider.Factory {

        override fun <T : ViewModel?> create(modelClass: Class<T>): T {
            return SearchViewModel(
                repository,
                profileManager,
                dataStore,
                googleApiService
            ) as T
        }
    }

    /**
     * Clears only the pending action and keeps every other field of the current state.
     */
    override fun resetActions(): SearchViewState {
        return state.copy(action = SearchViewState.SearchActions.ACTION_NONE)
    }

    /**
     * The cached list is emitted first so the screen has cities before the network answers. When
     * no position is known, both coordinates are passed as null.
     */
    override fun onCreate(owner: LifecycleOwner) {
        emitViewState(SearchViewState(citySearch = dataStore.getCitySearch()))
        disposables.add(
            repository.getCitySearch(
                profileManager.getLatestPosition()?.latitude,
                profileManager.getLatestPosition()?.longitude
            ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({

                    // Saving here means the next constructor or onCreate starts from this list
                    // instead of an older one.
                    dataStore.saveCitySearch(it)
                    emitViewState(state.copy(citySearch = it))
                }, { hideLoading(it) })
        )
    }


    /**
     * The search for the last keyword typed. A newer keyword cancels it, so an older answer never
     * replaces a newer one.
     */
    private var keywordSearch: Disposable? = null

    /**
     * Zip only emits when both the backend search and the autocomplete succeed. If either one
     * fails, the stack trace is printed and the state keeps its previous keyword and results.
     */
    fun onSearchByKeyword(query: String) {
        keywordSearch?.let { disposables.remove(it) }
        Single.zip(
            repository.searchPlace(query),
            googleApiService.autocomplete(query),
            BiFunction<List<SearchPlace>, Predictions, List<SearchPlace>> { places: List<SearchPlace>, predictions: Predictions ->
                places + predictions.predictions.map {
                    // Converted predictions get id 0 and a placeId, and onQueryClicked uses these
                    // to send them to the coordinate lookup instead of venue detail.
                    SearchPlace(
                        id = 0,
                        name = it.description,
                        display_address = "",
                        placeId = it.place_id
                    )
                }
            }
        ).subscribeOn(Schedulers.io())
            .subscribe({
                hideLoading()
                emitViewState(state.copy(keyword = query, search = it))
            }, { it.printStackTrace() })
            .let { keywordSearch = it; disposables.add(it) }
    }


    fun onClickCityItem(city: City) {
        TrackerManager.trackEvent("_city_search", city.id)

        // Cities already carry their coordinates, so no lookup is needed before opening venues.
        getPlacesByLocation(city.latitude, city.longitude, city.name, Etype.CITY)
    }

    private fun getPlacesByLocation(
        latitude: Double,
        longitude: Double,
        title: String,
        type: Etype? = null
    ) {
        // Places is set to an empty list here, unlike onSuggestionClicked, which passes the venues
        // it received.
        emitViewState(
            state.copy(
                action = SearchViewState.SearchActions.ACTION_OPEN_VENUES,
                title = title,
                latitude = latitude,
                type = type,
                longitude = longitude,
                places = emptyList()
            )
        )

    }

    /**
     * Also serves as an error handler: a throwable, when given, is printed before the loading
     * action is emitted.
     */
    private fun hideLoading(t: Throwable? = null) {
        t?.printStackTrace()
        emitViewState(state.copy(action = SearchViewState.SearchActions.ACTION_HIDE_LOADING))
    }

    /**
     * A place with a placeId takes the Google lookup path even if its id is positive. A place with
     * no placeId and an id of 0 or less does nothing.
     */
    fun onQueryClicked(place: SearchPlace, title: String) {
        if (place.placeId != null) {
            getLocationFromPlaceId(place.placeId, title, Etype.SEARCH)
        } else if (place.id > 0) {
            emitViewState(
                state.copy(
                    action = SearchViewState.SearchActions.ACTION_VENUE_DETAIL,
                    placeIdSelected = place.id
                )
            )
        }
    }

    /**
     * Resolves a Google place id to coordinates, then opens venues there under the given title. A
     * failure is only printed.
     */
    private fun getLocationFromPlaceId(placeId: String, title: String, type: Etype) {

        googleApiService.getLocationByPlaceID(placeId)
            .subscribeOn(Schedulers.io())
            .subscribe({
                getPlacesByLocation(it.lat, it.lng, title, type)
            }, { it.printStackTrace() })
            .let {
                disposables.add(it)
            }
    }

    /**
     * When no position is known, the request falls back to 0.0 for latitude and longitude. The
     * venues and title come from the response rather than from the selection.
     */
    fun onSuggestionClicked(selection: Selection) {
        TrackerManager.trackEvent("suggestions_search", selection.id)

        disposables.add(
            repository.getSuggestions(
                selection.id,
                profileManager.getLatestPosition()?.latitude ?: 0.0,
                profileManager.getLatestPosition()?.longitude ?: 0.0
            )
                .subscribe({
                    emitViewState(
                        state.copy(
                            action = SearchViewState.SearchActions.ACTION_OPEN_VENUES,
                            title = it.title,
                            type = Etype.SUGGESTION,
                            places = it.places
                        )
                    )
                }, { it.printStackTrace() })
        )
    }


}
