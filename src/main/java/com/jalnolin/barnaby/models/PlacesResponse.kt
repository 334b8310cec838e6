/*
 * Wraps a list of place details, which defaults to empty when omitted.
 */
package com.jalnolin.barnaby.models

data class PlacesResponse (
    val places: List<PlaceDetail> = emptyList()
)
