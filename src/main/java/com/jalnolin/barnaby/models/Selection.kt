/*
 * Titled group of place details; total_places_count is stored separately and is not computed from
 * the places list.
 */
package com.jalnolin.barnaby.models

data class Selection(
    val id: Int,
    val title: String,
    val places: List<PlaceDetail>,
    val total_places_count: Int,
    val photo_url: String = ""
)
