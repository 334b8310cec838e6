/*
 * Wraps a list of search places, which defaults to empty when omitted.
 */
package com.jalnolin.barnaby.models

data class SearchPlaces(
    val places: List<SearchPlace> = emptyList()
)
