/*
 * Place lookup reply whose getLat and getLng read through to its nested location.
 */
package com.jalnolin.barnaby.models

data class PlaceIdResponse (
    val result: PlaceIdResult
){
    fun getLat() = result.geometry.location.lat

    fun getLng() = result.geometry.location.lng
}
