/*
 * Holds the filter screen's state while the selected filters themselves live in
 * profileManager.filtersSelected. Each user action emits a copy of FilterViewState carrying an
 * action for the view to carry out. Page buttons switch currentPage. onRefreshNeeded copies the
 * filters into the state and requests a result count. onButtonClicked fetches matching places
 * around the last known position, wrapped in show and hide loading actions. Both requests are
 * added to disposables.
 */
package com.jalnolin.barnaby.ui.home.filter

import android.arch.lifecycle.DefaultLifecycleObserver
import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProvider
import com.jalnolin.barnaby.api.WebserviceRepository
import com.jalnolin.barnaby.base.BaseViewModel
import com.jalnolin.barnaby.manager.ProfileManager
import com.jalnolin.barnaby.manager.TrackerManager
import javax.inject.Inject

class FilterViewModel @Inject constructor(
    private val profileManager: ProfileManager,
    private val repository: WebserviceRepository
)
	: BaseViewModel<FilterViewState>(FilterViewState.create(profileManager.filtersSelected)), DefaultLifecycleObserver {

    /**
     * Keeps filters, page and results, clearing only the action to ACTION_NONE.
     */
    override fun resetActions(): FilterViewState
    {
        return state.copy(action = FilterViewState.FilterActions.ACTION_NONE)
    }


    fun onResetClicked() {
        TrackerManager.trackEvent("filters_reset_button")
        resetFilters()
    }

    fun onTypeSelected() {
        TrackerManager.trackEvent("filters_type_button")
        emitViewState(state.copy(action = FilterViewState.FilterActions.ACTION_DISPLAY_TYPE, currentPage = FilterViewState.Page.TYPE))
    }

    fun onAmbianceSelected() {
        TrackerManager.trackEvent("filters_ambience_button")
        emitViewState(state.copy(action = FilterViewState.FilterActions.ACTION_DISPLAY_AMBIANCE, currentPage = FilterViewState.Page.AMBIANCE))
    }

    fun onBudgetSelected() {
        TrackerManager.trackEvent("filters_budget_button")
        emitViewState(state.copy(action = FilterViewState.FilterActions.ACTION_DISPLAY_BUDGET, currentPage = FilterViewState.Page.BUDGET))
    }

    fun onOtherSelected() {
        TrackerManager.trackEvent("filters_other_button")
        emitViewState(state.copy(action = FilterViewState.FilterActions.ACTION_DISPLAY_OTHER, currentPage = FilterViewState.Page.OTHER))
    }

    /**
     * With no latestPosition, no request is made and nothing is emitted. Errors are only printed,
     * so the shown total stays as it was.
     */
    private fun getTotalNumberOfResults() {
        profileManager.latestPosition?.run {
            disposables.add(repository.getPlacesFiltersCount(latitude = latitude, longitude = longitude,
                    ambiance = profileManager.filtersSelected.ambiance, budget = profileManager.filtersSelected.budget,
                    type = profileManager.filtersSelected.type, other = profileManager.filtersSelected.other)
                    .subscribe(
                            { total -> emitViewState(state.copy(action = FilterViewState.FilterActions.ACTION_UPDATE, total = total)) },
                            { it.printStackTrace() }))
        }
    }

    private fun getListOfPlaces() {
        showLoading()
        // Without a latestPosition, nothing is requested and the loading is hidden again.
        profileManager.latestPosition?.run {
            disposables.add(repository.getPlacesWithFilters(latitude = latitude, longitude = longitude,
                    ambiance = profileManager.filtersSelected.ambiance, budget = profileManager.filtersSelected.budget,
                    type = profileManager.filtersSelected.type, other = profileManager.filtersSelected.other)
                    .subscribe(
                            { places ->
                                hideLoading()
                                // Emitted after the hide-loading state, so the view gets
                                // ACTION_HIDE_LOADING before ACTION_OPEN_VENUES.
                                emitViewState(state.copy(action = FilterViewState.FilterActions.ACTION_OPEN_VENUES, places = places))
                            },
                            { hideLoading(it) }))
        } ?: hideLoading()
    }

    private fun showLoading() {
        emitViewState(state.copy(action = FilterViewState.FilterActions.ACTION_SHOW_LOADING))
    }

    /**
     * error is null on success and on the no-position path; on failure it is printed before the
     * hide action.
     */
    private fun hideLoading(error: Throwable? = null) {
        error?.printStackTrace()
        emitViewState(state.copy(action = FilterViewState.FilterActions.ACTION_HIDE_LOADING))
    }

    fun onRefreshNeeded() {
        // Syncs the state with profileManager.filtersSelected, the same object the count request
        // reads.
        emitViewState(state.copyFilter(profileManager.filtersSelected))
        getTotalNumberOfResults()
    }

    fun onButtonClicked() {
        getListOfPlaces()
    }

    /**
     * With shouldReset false, the filters kept in profileManager are left as they were.
     */
    fun init(shouldReset: Boolean) {
        if (shouldReset) {
            resetFilters()
        }
    }

    fun resetFilters() {
        // Saved so the reset keeps the user on the current page instead of whatever page create
        // sets.
        val currentPage = state.currentPage
        profileManager.filtersSelected.reset()
        // Built from filtersSelected after reset, so the new state carries the cleared filters.
        emitViewState(FilterViewState.create(profileManager.filtersSelected).copy(action = FilterViewState.FilterActions.ACTION_UPDATE, currentPage = currentPage))
        // A separate emission after ACTION_UPDATE, so the view also gets ACTION_REFRESH_FRAGMENTS
        // to refresh the filter pages.
        emitViewState(state.copy(action = FilterViewState.FilterActions.ACTION_REFRESH_FRAGMENTS))
    }


    class Factory @Inject constructor(
            private val profileManager: ProfileManager,
            private val repository: WebserviceRepository) : ViewModelProvider.Factory {

        /**
         * Returns a FilterViewModel for any requested modelClass, passing on the injected
         * profileManager and repository.
         */
        override fun <T : ViewModel?> create(modelClass: Class<T>): T {
            return FilterViewModel(profileManager, repository) as T
        }
    }
}
