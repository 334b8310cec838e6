package com.jalnolin.barnaby.models

/**
 * A visit to a place, with its rating once given and one entry per thing done there.
 */
data class Visit(
    val id: Int,
    val place: PlaceDetail,
    val rating: Rating? = null,
    val visit_types: List<VisitType> = emptyList()
)

/**
 * type is "Offer" for an offer taken during the visit; title is the row's text.
 */
data class VisitType(val type: String, val title: String)
