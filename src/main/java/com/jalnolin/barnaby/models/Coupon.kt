/*
 * Models one coupon and derives display values from it: the amount scaled down by 100, and the
 * yyyy-MM-dd end date reformatted for lists and month filtering.
 */
package com.jalnolin.barnaby.models

import java.text.SimpleDateFormat

data class Coupon(
        val id: Int = 0,
        val coupon_campaign_id: Int,
        val code: String,
        val amount: Int,
        val max_usage: Int,
        val error: String?,
        val start_date: String,
        val end_date: String,
        val used: Boolean
) {

    /**
     * The amount is stored in hundredths, so 1250 becomes 12.5.
     */
    val totalAmount: Float
        get() = amount/100f

    /**
     * Returns date in format "dd MMM yyyy"
     */
    val date: String
        get() {
            val existingFormat = SimpleDateFormat("yyyy-MM-dd")
            val newFormat = SimpleDateFormat("dd MMM yyyy")
            // A ParseException is thrown if end_date isn't yyyy-MM-dd; month names use the default
            // locale.
            return newFormat.format(existingFormat.parse(end_date))
        }

    /**
     * Returns date with format "MMM yy"
     */
    val smallerDate: String
        get() {
            val existingFormat = SimpleDateFormat("yyyy-MM-dd")
            val newFormat = SimpleDateFormat("MMM yy")
            return newFormat.format(existingFormat.parse(end_date))
        }

    fun fromThisDate(filter : String?) : Boolean {
        if(filter != null){
            // The filter must match the "MMM yy" text exactly, and a null filter accepts every
            // coupon.
            return smallerDate == filter
        }
        return true
    }

    fun hasError(): Boolean{
        return error != null
    }
}
