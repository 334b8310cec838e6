/*
 * Result part of a place lookup reply, holding its geometry.
 */
package com.jalnolin.barnaby.models

data class PlaceIdResult(
    val geometry: PlaceIdGeometry
)
