/*
 * Parcelable picture that pairs an integer id with its PictureFile.
 */
package com.jalnolin.barnaby.models

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class Picture(val photo: PictureFile, val id: Int) : Parcelable
