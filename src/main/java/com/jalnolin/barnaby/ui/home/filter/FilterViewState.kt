/*
 * Holds the filter screen's UI state: a pending action for the view, the current page, loaded
 * places, and one flag per filter category saying whether anything is selected there. create
 * builds a fresh state from a Filters, and copyFilter recomputes only the four flags on an
 * existing state.
 */
package com.jalnolin.barnaby.ui.home.filter

import com.jalnolin.barnaby.models.Filters
import com.jalnolin.barnaby.models.Place

data class FilterViewState(

    val action: FilterActions = FilterActions.ACTION_NONE,

    val total: Int = 0,

    val title: String = "",

    val currentPage: Page = Page.TYPE,

    val places: List<Place> = listOf(),

    val typeSelected: Boolean = false,

    val ambianceSelected: Boolean = false,

    val budgetSelected: Boolean = false,

    val otherSelected: Boolean = false
) {
    companion object {
        /**
         * Starts from the defaults (empty title, TYPE page, no places); each flag is true only
         * when that category of the given Filters is non-empty.
         */
        fun create(filters : Filters) : FilterViewState {
            return FilterViewState(
                action = FilterActions.ACTION_NONE,
                total = 0,
                typeSelected = filters.type.isNotEmpty(),
                ambianceSelected = filters.ambiance.isNotEmpty(),
                budgetSelected = filters.budget.isNotEmpty(),
                otherSelected = filters.other.isNotEmpty()
            )
        }
    }
    enum class FilterActions {
        ACTION_NONE,
        ACTION_DISPLAY_TYPE,
        ACTION_DISPLAY_AMBIANCE,
        ACTION_DISPLAY_OTHER,
        ACTION_DISPLAY_BUDGET,
        ACTION_UPDATE,
        ACTION_OPEN_VENUES,
        ACTION_SHOW_LOADING,
        ACTION_REFRESH_FRAGMENTS,
        ACTION_HIDE_LOADING

    }

    enum class Page {
        TYPE,
        AMBIANCE,
        OTHER,
        BUDGET
    }

    /**
     * Keeps action, total, title, page and places and recomputes only the flags; e.g. a Filters
     * with one ambiance entry and nothing else yields only ambianceSelected true.
     */
    fun copyFilter(filters : Filters): FilterViewState {
        return copy(
            typeSelected = filters.type.isNotEmpty(),
            ambianceSelected = filters.ambiance.isNotEmpty(),
            budgetSelected = filters.budget.isNotEmpty(),
            otherSelected = filters.other.isNotEmpty())
    }
}
