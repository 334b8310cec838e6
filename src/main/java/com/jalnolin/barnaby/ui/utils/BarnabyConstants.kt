/*
 * Compile-time string keys for notification payload fields, plus identifiers and a storage path
 * prefix read elsewhere in the app.
 */
package com.jalnolin.barnaby.ui.utils

object BarnabyConstants {
    const val NOTIFICATION_TOTAL_BALANCE_LABEL = "user_balance"
    const val NOTIFICATION_OBJ = "notif_obj"
    const val NOTIFICATION_AMOUNT_LABEL = "amount"
    const val NOTIFICATION_COUPON_AMOUNT = "coupon_amount"
    const val NOTIFICATION_SUBVENTION_AMOUNT = "subvention_amount"
    const val NOTIFICATION_VISIT_ID_LABEL = "visit_id"
    const val senderId = "YOUR_SENDER_ID"
    /**
     * Ends in a slash, so a file name can be appended directly.
     */
    const val AWS_BASE_URL = "uploads/profile_picture/"
    const val AdjustToken = "YOUR_ADJUST_TOKEN"
    const val mixpanelToken = "YOUR_MIXPANEL_TOKEN"

}
