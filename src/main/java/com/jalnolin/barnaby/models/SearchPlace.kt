/*
 * Place found by search; placeId may be null and both coordinates default to 0.0.
 */
package com.jalnolin.barnaby.models

data class SearchPlace(
    val id: Int,
    val name: String,
    val display_address: String,
    val placeId: String? = null,
    val latitude: Double = 0.0,
    val longitude: Double = 0.0
)
