/*
 * A city with coordinates, a photo URL and an active flag.
 */
package com.jalnolin.barnaby.models

data class City(val id: Int, val name: String, val latitude: Double, val longitude:Double, val photo_url: String, val active: Boolean)
