/*
 * Booking toggle that stays disabled unless a caller explicitly passes isEnabled as true.
 */
package com.jalnolin.barnaby.models

data class FeatureBooking(
    val isEnabled: Boolean = false
)
