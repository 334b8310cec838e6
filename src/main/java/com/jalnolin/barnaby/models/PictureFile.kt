/*
 * Parcelable image URL with an order value that defaults to zero.
 */
package com.jalnolin.barnaby.models

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class PictureFile(val url: String,val order : Int=0) : Parcelable
