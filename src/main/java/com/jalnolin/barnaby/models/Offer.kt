/*
 * Describes a parcelable offer with its stock, schedule, photos and products, and works out the
 * whole hours left until its end hour today.
 */
package com.jalnolin.barnaby.models

import android.os.Parcelable
import java.util.Calendar
import java.util.Date
import kotlinx.android.parcel.Parcelize

@Parcelize
data class Offer(
    var id: Int,
    var total_quantity: Int = 0,
    var remaining_quantity: Int = 0,
    var title: String,
    var description: String,
    var category: String,
    var sub_category: String? = null,
    var start_time: String = "",
    var end_time: String = "",
    var address: String? = null,
    var end_date: Date,
    val specific_days: List<Int> = listOf(),
    var photos: List<String> = listOf(),
    var products: List<Product> = listOf()
) : Parcelable {
    //end_time starts with the two-digit hour
    val hoursRemainings: Int get() {
        val rightNow = Calendar.getInstance()

        // Stays 0 when no end_time is set.
        var hoursRemaining = 0
        if (end_time.isNotEmpty()) {
            // Only the hour counts: end_time "18:30" at 15:45 gives 3, and once that hour has
            // passed the result is negative.
            val hoursOffer = end_time.substring(0, 2).toInt()
            val rightNowHours = rightNow.get(Calendar.HOUR_OF_DAY)
            hoursRemaining = hoursOffer - rightNowHours
        }
        return hoursRemaining
    }
}
