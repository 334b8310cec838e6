/*
 * Coupon toggle, disabled whenever it is constructed without arguments.
 */
package com.jalnolin.barnaby.models

data class FeatureCoupon(
    val isEnabled: Boolean = false
)
