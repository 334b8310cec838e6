/*
 * Holds one place for the map and lists, and derives schedule views from its raw opening hours.
 * isOpen and openingTimeToday read the device clock and match the lowercased English weekday name
 * against week_day, so stored weekdays must be lowercase English. openingHoursProcessed rebuilds a
 * seven-day list on every read and writes text_opens and close into the OpeningHour objects it
 * returns, which include those held in opening_hours.
 */
package com.jalnolin.barnaby.models

import android.os.Parcelable

import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.clustering.ClusterItem

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

import kotlinx.android.parcel.Parcelize

/**
 * Parcelize writes only primary-constructor properties, so a changed distance survives parcelling
 * while the getters below are recomputed.
 */
@Parcelize
open class Place(
    val id: Int,
    val name: String,
    val display_address: String = "",
    val type_filter: List<Int> = emptyList(),
    val budget_filter: List<Int> = emptyList(),
    val coordinates: Coordinate = Coordinate(),
    val opening_hours: List<OpeningHour> = emptyList(),
    val picture_url: String? = null,
    @set:JvmName("distance") var distance: Float = 0f,
    val booking_id: String? = "",

    val current_offers_count: Int = 0,
    val has_opened_offers: Boolean = false,
    val is_payment_available: Boolean = false,
    val is_booking_available: Boolean = false
) : Parcelable, ClusterItem {
    /**
     * Scans the processed week for today's entry and returns its formatted span, or an empty
     * string when nothing matches today.
     */
    fun openingTimeToday() : String{
        val formatTime = SimpleDateFormat("EEEE", Locale.ENGLISH)
        val calendar = Calendar.getInstance()

        var date = formatTime.format(calendar.time)

        openingHoursProcessed.forEach {
            if(date.toLowerCase() == it.week_day){
                return it.getOpeningAndClosingTime()
            }
        }
        return ""
    }

    /**
     * The first budget filter stands for the place's budget, or 0 when there is none.
     */
    val budgetType: Int get() {
        return if(budget_filter.isNotEmpty()) budget_filter[0] else 0
    }

    val isOpen: Boolean get() {
        val calendar = Calendar.getInstance()
        val formatTime = SimpleDateFormat("EEEE", Locale.ENGLISH)
        // Minutes since midnight, e.g. 14:30 gives 870, so an entry from 600 to 1320 for today
        // makes the place open.
        val minuteOfDay = calendar[Calendar.HOUR_OF_DAY] * 60 + calendar[Calendar.MINUTE]

        // Raw entries are scanned, so a day with several entries is open if any one of them covers
        // the current minute.
        opening_hours.forEach {
            var date = formatTime.format(calendar.time)
            if(date.toLowerCase() == it.week_day)
                // The opening minute counts as open, the closing minute as closed.
                if(minuteOfDay >= it.open_time && minuteOfDay < it.close_time)
                    return true
        }
        return false
    }

     val openingHoursProcessed : List<OpeningHour> get() {
        // Put each opening hour into its weekday slot, Monday first
       val listOpeningHours = arrayOf(
            OpeningHour(-1, "monday"),
            OpeningHour(-1, "tuesday"),
            OpeningHour(-1, "wednesday"),
            OpeningHour(-1, "thursday"),
            OpeningHour(-1, "friday"),
            OpeningHour(-1, "saturday"),
            OpeningHour(-1, "sunday"),
        )


        // A later entry for the same weekday replaces an earlier one in its slot, and days with no
        // entry keep their placeholder.
        for (index in opening_hours.indices){

            if(opening_hours[index].week_day == "monday"){
                listOpeningHours[0] = opening_hours[index]
            }

            if(opening_hours[index].week_day == "tuesday"){
                listOpeningHours[1] = opening_hours[index]
            }

            if(opening_hours[index].week_day == "wednesday"){
                listOpeningHours[2] = opening_hours[index]
            }

            if(opening_hours[index].week_day == "thursday"){
                listOpeningHours[3] = opening_hours[index]
            }

            if(opening_hours[index].week_day == "friday"){
                listOpeningHours[4] = opening_hours[index]
            }

            if(opening_hours[index].week_day == "saturday"){
                listOpeningHours[5] = opening_hours[index]
            }

            if(opening_hours[index].week_day == "sunday"){
                listOpeningHours[6] = opening_hours[index]
            }
        }
        val mergedHours = ArrayList<OpeningHour>()

        // Merge entries of the same day into one, joining their times
        for (item  in listOpeningHours){
            val day = item.week_day
            // When a day already has an entry, this entry's span is appended to that one's
            // text_opens after a slash and is not added again.
            var exists = false
            for(item2 in mergedHours){
                if (item2.week_day == day){
                    item2.text_opens += " / ${item.getOpeningAndClosingTime()}"
                    exists = true
                }
            }
            if (!exists){
                item.text_opens = item.getOpeningAndClosingTime()

                mergedHours.add(item)
            }
        }
        // Sorts on day with a non-null assertion, so any entry whose day is null throws here.
        mergedHours.sortWith(Comparator { o1, o2 -> o1.day!!.compareTo(o2.day!!) })

        if(mergedHours.isNotEmpty()){
            // Mark the entries whose hours include the current time as open, and the others closed
            var currentTime = Calendar.getInstance().get(Calendar.MINUTE) + Calendar.getInstance().get(Calendar.HOUR_OF_DAY) * 60
            for (i in mergedHours.indices) {
                // Every entry is compared with the current minute whatever its weekday, and here
                // the closing minute still counts as open, unlike in isOpen.
                mergedHours[i].close = !(currentTime >= mergedHours[i].open_time && currentTime <= mergedHours[i].close_time)

            }
        }

        return mergedHours
    }


    /**
     * The property setter is renamed on the JVM so it does not clash with this explicit setter of
     * the same signature.
     */
    fun setDistance(distance: Float) { this.distance = distance }

    override fun getTitle(): String = name

    override fun getSnippet(): String = picture_url ?: ""

    override fun getPosition(): LatLng = LatLng(coordinates.latitude , coordinates.longitude)

    override fun toString(): String {
        return "Place(id=$id, name='$name', type_filter=$type_filter, budget_filter=$budget_filter, coordinates=$coordinates, opening_hours=$opening_hours, picture_url=$picture_url, distance=$distance, has_opened_offers=$has_opened_offers, is_payment_available=$is_payment_available, is_booking_available=$is_booking_available)"
    }

    companion object {
        /**
         * Sentinel with id -1, which isEmpty reports as empty.
         */
        val EMPTY = Place(-1, "", booking_id = "")
    }

    /**
     * Ids -1 and 0 both count as no place.
     */
    fun isEmpty(): Boolean {
        return id == -1 || id == 0
    }
}
