/*
 * Wraps the coupon list read from the coupons_subscribed field.
 */
package com.jalnolin.barnaby.models

data class CouponReponse(val coupons_subscribed: List<Coupon>)
