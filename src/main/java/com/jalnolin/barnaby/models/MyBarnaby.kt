/*
 * Bundles loyalty levels, favorite place details and the visit history.
 */
package com.jalnolin.barnaby.models

data class MyBarnaby(
    val loyalty_levels: List<Loyalty> = emptyList(),
    val favorites: ArrayList<PlaceDetail> = ArrayList(),
    val history: MyBarnabyHistory
)
