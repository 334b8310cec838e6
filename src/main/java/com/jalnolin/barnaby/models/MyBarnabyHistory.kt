/*
 * Visit history: a count plus the visited place details, empty by default.
 */
package com.jalnolin.barnaby.models

data class MyBarnabyHistory(
    val count: Int,
    val visit: List<PlaceDetail> = emptyList()
)
