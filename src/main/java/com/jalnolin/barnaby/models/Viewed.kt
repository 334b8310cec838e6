/*
 * Pairs place details with a total count that is set separately, not taken from the list size.
 */
package com.jalnolin.barnaby.models

data class Viewed(val places: List<PlaceDetail> = emptyList(),
                  val total_places_count: Int)
