/*
 * Latitude and longitude pair, Parcelable for passing between Android components.
 */
package com.jalnolin.barnaby.models

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class Coordinate(
    val latitude: Double = 0.0,
    val longitude: Double = 0.0
) : Parcelable
