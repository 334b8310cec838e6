/*
 * Immutable state for the search screen: a pending action plus the city, coordinates, keyword,
 * selection and result lists the view needs for it. With no arguments it is an empty state with no
 * action.
 */
package com.jalnolin.barnaby.ui.home.search

import com.jalnolin.barnaby.models.CitySearch
import com.jalnolin.barnaby.models.PlaceDetail
import com.jalnolin.barnaby.models.SearchPlace
import com.jalnolin.barnaby.ui.venue.list.Etype

data class SearchViewState(
        val action: SearchActions = SearchActions.ACTION_NONE,
        val citySearch: CitySearch = CitySearch(),
        val title: String = "",
        val latitude: Double = 0.0,
        val type: Etype? = null,
        val longitude: Double = 0.0,
        val keyword: String = "",
        val placeIdSelected: Int = 0,
        val search: List<SearchPlace> = emptyList(),
        val places: List<PlaceDetail> = emptyList()){

    /**
     * Each state carries one of these actions; ACTION_NONE is the default.
     */
    enum class SearchActions {
        ACTION_NONE,
        ACTION_OPEN_VENUES,
        ACTION_OPEN_CITY_VENUES,
        HIDE_SEARCH,
        ACTION_SHOW_LOADING,
        ACTION_HIDE_LOADING,
        ACTION_VENUE_DETAIL
    }
}
