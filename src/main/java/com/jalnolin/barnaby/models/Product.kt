/*
 * Parcelable product with a name and a price range; @Parcelize generates the Parcelable code, and
 * both bounds default to 0.0.
 */
package com.jalnolin.barnaby.models

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

@Parcelize
data class Product (
    val name: String,
    val start_price: Double = 0.0,
    val end_price: Double = 0.0
) : Parcelable
