/*
 * Holds the app's remote configuration in memory and answers feature and default-value questions
 * from it. `init` subscribes to `WebserviceRepository.getConfig()`, and each delivered value
 * replaces `config`. Until a value arrives, or if the request fails, every accessor returns a
 * fallback: `false`, `0.0` coordinates, `MAX_RATING_NB` or `null`.
 */
package com.jalnolin.barnaby.manager

import com.google.android.gms.maps.model.LatLng
import com.jalnolin.barnaby.api.WebserviceRepository
import com.jalnolin.barnaby.models.Configuration
import com.jalnolin.barnaby.models.Coordinate
import com.jalnolin.barnaby.models.PaymentFeature
import com.jalnolin.barnaby.models.Urls
import io.reactivex.disposables.CompositeDisposable

object ConfigurationManager {

    private val disposables = CompositeDisposable()
    private var config: Configuration? = null
    /**
     * Launch count returned when no configuration is loaded.
     */
    private const val MAX_RATING_NB = 1000

    fun isBookingAvailable(): Boolean
        = config?.isBookingAvailable() ?: false

    fun isPaymentAvailable(): Boolean
        = config?.isPaymentAvailable() ?: false

    val numberLaunchNeedToDisplayRating: Int
        get() = config?.getNumberLaunchNeedToDisplayRating() ?: MAX_RATING_NB

    fun defaultPosition(): LatLng {
        // Each coordinate falls back to `0.0` on its own, so a missing config or `default_city`
        // gives the point (0.0, 0.0).
        return LatLng(config?.default_city?.lat ?: 0.0,
            config?.default_city?.lng ?: 0.0)
    }

    fun defaultPositionCoord(): Coordinate {
        // Same fallback as `defaultPosition`, returned as a `Coordinate` instead of a `LatLng`.
        return Coordinate(config?.default_city?.lat ?: 0.0,
            config?.default_city?.lng ?: 0.0)
    }

    val urls: Urls?
        get() {
            return config?.urls
        }

    val payments: PaymentFeature?
        get() {
            return config?.feature_flipping?.payment
        }

    fun canDisplayOfferFeature(): Boolean {
        return config?.feature_flipping?.offers?.isEnabled ?: false
    }

    fun displayCouponFeature(): Boolean {
        return config?.feature_flipping?.coupon?.isEnabled ?: false
    }


    /**
     * Each call adds one more subscription to `disposables`. An error is only printed and leaves
     * any earlier `config` untouched.
     */
    fun init(webserviceRepository: WebserviceRepository) {
        disposables.add(webserviceRepository
                .getConfig()
                .subscribe(
                        {
                            config = it
                        },
                        {
                            it.printStackTrace()
                        }))
    }

}
