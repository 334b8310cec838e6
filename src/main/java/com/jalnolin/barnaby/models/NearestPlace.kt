/*
 * List of place details paired with a separate total_places_count value.
 */
package com.jalnolin.barnaby.models

data class NearestPlace(
    val places: List<PlaceDetail> = emptyList(),
    val total_places_count: Int
)
