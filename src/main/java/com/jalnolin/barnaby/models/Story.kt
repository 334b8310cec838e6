/*
 * Story is a Parcelable record of a dated text entry with optional photos, place and link, so it
 * can be passed through Android bundles and intents.
 */
package com.jalnolin.barnaby.models

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize
import java.util.Date

@Parcelize
data class Story(val id: Int,
                 val title: String,
                 val content: String,
                 val publication_date: Date,
                 val photos: List<PictureStory> = emptyList(),
                 val place: Place? = null,
                 val link: String? = null,
                 val type: String? = "") : Parcelable {
    companion object {
        /**
         * EMPTY uses id 0, so isEmpty() is true for it; its Date is taken once, when the class
         * first loads.
         */
        val EMPTY = Story(0,
                "",
                "",
                Date())
    }

    /**
     * Gives the first photo's url, or "" when photos is empty.
     */
    val picture get() = if(photos.isEmpty()) "" else photos.first().url
    fun isEmpty() = id == 0
}
