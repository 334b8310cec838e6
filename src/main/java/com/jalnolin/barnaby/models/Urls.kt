/*
 * Groups link and contact strings, including a QR code value, in one record.
 */
package com.jalnolin.barnaby.models

data class Urls (
    val blog: String,
    val contact_mail: String,
    val play_store: String,
    val app_store: String,
    val cgu: String,
    val faq: String,
    val qrCode: String
)
