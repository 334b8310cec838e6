/*
 * Wraps a list of Payment records in a single object.
 */
package com.jalnolin.barnaby.models

data class Payments(
    val payments: List<Payment>
)
