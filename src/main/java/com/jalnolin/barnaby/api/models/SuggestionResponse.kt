/*
 * Returned by getSuggestions; same shape as SelectionResponse, with the list named places.
 */
package com.jalnolin.barnaby.api.models

import com.jalnolin.barnaby.models.PlaceDetail

data class SuggestionResponse(val id: Int, val title: String, val places: List<PlaceDetail>, val total_places_count: Int)
