/*
 * Holds a visit's payment figures as strings, read from a push message's data or from a Bundle of
 * extras, and parses them to integers only when totals are asked for.
 */
package com.jalnolin.barnaby.models

import android.os.Bundle
import android.os.Parcelable
import com.google.firebase.messaging.RemoteMessage
import kotlinx.android.parcel.Parcelize

@Parcelize
data class NotificationPayload(
    val amount: String? = null,
    val visit_id: String? = null,
    val subvention_amount: String? = null,
    val coupon_amount: String? = null,
    val error: String = "",
    val user_balance: String? = null
) : Parcelable {

    companion object {
        /**
         * Each field is read by key and a missing key gives null; error is never set here, so it
         * keeps its empty default.
         */
        fun create(remoteMessage: RemoteMessage): NotificationPayload {
            return NotificationPayload(
                remoteMessage.data?.get("amount"),
                remoteMessage.data?.get("visit_id"),
                remoteMessage.data?.get("subvention_amount"),
                remoteMessage.data?.get("coupon_amount"),
                user_balance = remoteMessage.data?.get("user_balance")
            )
        }

        /**
         * A value stored under one of these keys that is not a String makes the cast throw.
         */
        fun create(extras: Bundle): NotificationPayload {
            return NotificationPayload(
                extras.get("amount") as String?,
                extras.get("visit_id") as String?,
                extras.get("subvention_amount") as String?,
                extras.get("coupon_amount") as String?,
                user_balance = extras.get("user_balance") as String?
            )
        }
    }

    fun isEmpty() = amount == null

    fun hasNoCardError() = "error_no_card" == error

    /**
     * Every call parses again, with null as 0: amount "500", subvention "100", coupon null gives a
     * discount of 100 and a price of 400. A non-numeric string throws NumberFormatException.
     */
    fun totalPrice() = (amount?.toInt() ?: 0) - totalDiscount()

    fun totalDiscount() = (subvention_amount?.toInt() ?: 0) + (coupon_amount?.toInt() ?: 0)

    fun couponDiscount() = coupon_amount?.toInt() ?: 0

    fun subventionDiscount() = subvention_amount?.toInt() ?: 0
}
