/*
 * Holds a single place count as an Int field named places.
 */
package com.jalnolin.barnaby.api.models

data class PlaceCount(val places: Int)
