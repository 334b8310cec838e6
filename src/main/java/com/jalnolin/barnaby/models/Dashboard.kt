/*
 * Holds dashboard totals and lists of visits and favorite places; the counts are separate fields,
 * not derived from list sizes.
 */
package com.jalnolin.barnaby.models

data class Dashboard(
    val total_visits_count: Int = 0,
    val visits: List<Visit> = emptyList(),
    val total_favorites_count: Int = 0,
    val favorites: List<Place> = emptyList()
)
