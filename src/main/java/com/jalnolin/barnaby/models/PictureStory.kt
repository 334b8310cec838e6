/*
 * Parcelable pairing of a URL string with an integer id.
 */
package com.jalnolin.barnaby.models

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class PictureStory(val url: String, val id: Int) : Parcelable
