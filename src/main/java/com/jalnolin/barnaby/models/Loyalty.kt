/*
 * Loyalty level with a payment-count range and an associated percent value.
 */
package com.jalnolin.barnaby.models

data class Loyalty(
    val id: Int,
    val title: String,
    val minCountPayment: Int,
    val maxCountPayment: Int,
    val percent: Int,
)
