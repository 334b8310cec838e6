/*
 * Gson-mapped filter option carrying French and English names, an optional image URL and an
 * integer id.
 */
package com.jalnolin.barnaby.models

import com.google.gson.annotations.SerializedName

data class Filter(
    @SerializedName("name_fr")
    val name_fr: String,

    @SerializedName("name_en")
    val name_en: String,

    @SerializedName("image_url")
    val image_url: String? = null,

    @SerializedName("id")
    val id: Int,
)
