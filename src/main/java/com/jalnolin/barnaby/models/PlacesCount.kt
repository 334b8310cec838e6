/*
 * Number of places, zero when the data does not supply it.
 */
package com.jalnolin.barnaby.models

data class PlacesCount(
    val places: Int = 0
)
