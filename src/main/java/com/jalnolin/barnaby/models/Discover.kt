/*
 * Groups a city's discovery content; city, viewed and nearest_places have no defaults, so every
 * caller must supply them.
 */
package com.jalnolin.barnaby.models

data class Discover(
    val city: City,
    val selection: Selection? = null,
    val viewed: Viewed,
    val stories: List<Story> = emptyList(),
    val visits: List<Visit> = emptyList(),
    val nearest_places: NearestPlace,
    val other_selections: List<Selection> = emptyList()
)
