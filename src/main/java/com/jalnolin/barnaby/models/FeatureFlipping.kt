/*
 * Collects the app's feature toggles: plain flags default to false, nested toggles default to
 * disabled instances, and payment defaults to null.
 */
package com.jalnolin.barnaby.models

data class FeatureFlipping(
    val discover: Boolean = false,
    val scan: Boolean = false,
    val recommandation: Boolean = false,
    val offers: FeatureOffer = FeatureOffer(),
    val booking: FeatureBooking = FeatureBooking(),
    val coupon: FeatureCoupon = FeatureCoupon(),
    val payment: PaymentFeature? = null,
    val loyalty: Boolean = false
)
