/*
 * Wraps the location inside a place lookup result's geometry.
 */
package com.jalnolin.barnaby.models

data class PlaceIdGeometry(
    val location: PlaceIdLocation
)
