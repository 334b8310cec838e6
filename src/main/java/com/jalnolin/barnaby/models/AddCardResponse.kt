/*
 * Pairs a newly added card with an optional QR code string, null when absent.
 */
package com.jalnolin.barnaby.models

data class AddCardResponse(val card: Card, val qrcode: String? = null)
