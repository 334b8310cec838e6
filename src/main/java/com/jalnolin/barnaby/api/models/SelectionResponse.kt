/*
 * Returned by getSelection: an identified, titled place list with a total count.
 */
package com.jalnolin.barnaby.api.models

import com.jalnolin.barnaby.models.PlaceDetail

data class SelectionResponse(val id: Int, val title: String, val selection_places: List<PlaceDetail>, val total_places_count: Int)
