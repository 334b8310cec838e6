/*
 * Opens the opening-hours screen for the repository's first place and checks the title, the
 * address and seven day rows, starting with Monday in French. Today's row is found by formatting
 * the current weekday in English and mapping its index onto the French names. That row alone has
 * white text on green or red, depending on whether the place is open; every other row is black on
 * white.
 */
package com.jalnolin.barnaby.ui.venue.opening

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.support.v4.content.ContextCompat
import android.widget.ListView
import android.widget.TextView
import com.jalnolin.barnaby.AppTest
import com.jalnolin.barnaby.R
import com.jalnolin.barnaby.repository
import com.jalnolin.barnaby.ui.venue.*
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.Robolectric
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class OpeningActivityTest : AppTest() {

    @Test
    fun listsTheSevenDaysWithTodayHighlighted() {
        val place = repository().getPlace(1).blockingGet()
        val opening = Robolectric.buildActivity(OpeningActivity::class.java,
            android.content.Intent(app, OpeningActivity::class.java).putExtra("place", place).putExtra("addr", place.display_address))
            .setup().get()
        assertEquals("Le Comptoir du Canal", opening.findViewById<TextView>(R.id.tvTitle).text.toString())
        assertEquals("12 quai de Valmy, 75010 Paris", opening.findViewById<TextView>(R.id.tvAddr).text.toString())

        val list = opening.findViewById<ListView>(R.id.listView)
        val days = listOf("Lundi", "Mardi", "Mercredi", "Jeudi", "Vendredi", "Samedi", "Dimanche")
        // Example: on a Wednesday the formatter gives "Wednesday", lowercased to "wednesday" at
        // index 2, so today is "Mercredi". Locale.ENGLISH keeps this independent of the device's
        // locale.
        val today = days[listOf("monday", "tuesday", "wednesday", "thursday", "friday", "saturday", "sunday")
            .indexOf(SimpleDateFormat("EEEE", Locale.ENGLISH).format(Date()).lowercase())]
        assertEquals(7, list.adapter.count)
        for (i in 0 until 7) {
            // getView with no recycled view builds a fresh row for each index, so each row's
            // colours are read independently.
            val row = list.adapter.getView(i, null, list)
            val day = row.findViewById<TextView>(R.id.day)
            assertEquals(days[i], day.text.toString())
            assertEquals("17h - 02h", row.findViewById<TextView>(R.id.hours).text.toString())
            val background = (row.findViewById<android.view.View>(R.id.background).background as ColorDrawable).color
            if (days[i] == today) {
                assertEquals(Color.WHITE, day.currentTextColor)
                assertEquals(ContextCompat.getColor(app, if (place.isOpen) R.color.green else R.color.tomatoRed), background)
            } else {
                assertEquals(Color.BLACK, day.currentTextColor)
                assertEquals(Color.WHITE, background)
            }
        }
    }
}
