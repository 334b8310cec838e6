/*
 * Holds city results and Selection suggestions, each an empty list when not given.
 */
package com.jalnolin.barnaby.models

data class CitySearch(val cities: List<City> = emptyList(), val suggestions: List<Selection> = emptyList())
