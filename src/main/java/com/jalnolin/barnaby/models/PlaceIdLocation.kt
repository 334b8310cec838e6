/*
 * Latitude and longitude of a looked-up place, each defaulting to zero.
 */
package com.jalnolin.barnaby.models

data class PlaceIdLocation(
    val lat: Double = 0.0,
    val lng: Double = 0.0
)
