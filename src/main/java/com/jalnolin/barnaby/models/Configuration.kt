/*
 * Holds the parsed app configuration and answers feature and rating questions by reading its
 * nested flag and constant objects.
 */
package com.jalnolin.barnaby.models

/**
 * Contains all Configuration Data
 */
data class Configuration(
        val android: Android,
        val urls: Urls,
        val default_city: CoordinateConfig,
        val constants: Constants,
        val feature_flipping: FeatureFlipping
) {

    fun isPaymentAvailable(): Boolean {
        // A missing payment entry yields false, so payment stays off unless it is configured.
        return feature_flipping.payment?.isEnabled ?: false
    }

    fun isBookingAvailable(): Boolean {
        return feature_flipping.booking.isEnabled
    }

    fun getNumberLaunchNeedToDisplayRating(): Int{
        return constants.numberLaunchNeedToDisplayRating
    }
}
