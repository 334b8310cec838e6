/*
 * Immutable coupon screen state holding the latest action result, an optional filter and the
 * listed coupons, each with an empty default.
 */
package com.jalnolin.barnaby.ui.coupon

import com.jalnolin.barnaby.models.Coupon

data class CouponViewState(
        val action: CouponActions = CouponActions.ACTION_NONE,
        val filter: String? = null,
        val coupons: List<Coupon> = emptyList()
) {
    /**
     * Action results; ACTION_NONE is the default, meaning nothing to report.
     */
    enum class CouponActions {
        ACTION_NONE,
        EMPTY_CODE,
        CODE_SUBMIT,
        CODE_INCORRECT,
        USER_ALREADY_SUBSCRIBED,
        CAMPAIGN_ENDED,
        CANT_FIND_CAMPAIGN,
        CANNOT_CREATED_COUPON,
        CAMPAIN_IS_FULL,
        CAMPAIGN_NOT_STARTED
    }
}
