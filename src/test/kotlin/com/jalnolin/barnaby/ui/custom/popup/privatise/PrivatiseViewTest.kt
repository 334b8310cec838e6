/*
 * Shows the privatise popup on Home and switches between its three tabs: date, time and number.
 * Each tab click is checked through the underline markers, of which exactly one is visible at a
 * time, and through the content the tab lays out. That content is a date picker, a list of hours
 * from 17:00 to 23:00, or number choices. The content is looked up by id after a wait, since it
 * appears only once its tab is shown.
 */
package com.jalnolin.barnaby.ui.custom.popup.privatise

import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.DatePicker
import android.widget.ListView
import android.widget.TextView
import com.jalnolin.barnaby.AppTest
import com.jalnolin.barnaby.R
import com.jalnolin.barnaby.ui.home.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric

/** Home builds this popup but nothing opens it: it is built and shown here as Home would. */
class PrivatiseViewTest : AppTest() {

    @Test
    fun itsTabsShowTheDateTimeAndNumberChoices() {
        val home = Robolectric.buildActivity(HomeActivity::class.java,
            Intent(app, HomeActivity::class.java).putExtra("first_session", true)).setup().get()
        val privatise = PrivatiseView(home)
        home.addPopupView(privatise)
        home.openPopup()
        // The visibility of the three tab underlines, in the order date, time, number.
        fun underlines() = listOf(R.id.dateSelected, R.id.timeSelected, R.id.numberSelected).map { privatise.findViewById<View>(it).visibility }

        privatise.open()
        // The date tab is the one open first.
        waitFor { privatise.findViewById<DatePicker>(R.id.datePicker) != null }
        assertEquals(listOf(View.VISIBLE, View.GONE, View.GONE), underlines())

        privatise.findViewById<View>(R.id.rlTime).performClick()
        waitFor { privatise.findViewById<ListView>(R.id.listHours) != null }
        val hours = privatise.findViewById<ListView>(R.id.listHours).adapter
        assertEquals(listOf("17:00", "23:00"), listOf(hours.getItem(0), hours.getItem(hours.count - 1)))
        assertEquals(listOf(View.GONE, View.VISIBLE, View.GONE), underlines())
        // The chosen tab's label turns black.
        assertEquals(Color.BLACK, privatise.findViewById<TextView>(R.id.tvTime).currentTextColor)

        privatise.findViewById<View>(R.id.rlNumber).performClick()
        waitFor { privatise.findViewById<View>(R.id.tvNumber4) != null }
        privatise.findViewById<View>(R.id.tvNumber4).performClick()
        assertEquals(Color.WHITE, privatise.findViewById<TextView>(R.id.tvNumber4).currentTextColor)
        // The chosen number is drawn white, while the others keep the grey border color.
        assertEquals(app.getColor(R.color.grey_border), privatise.findViewById<TextView>(R.id.tvNumber1).currentTextColor)
        assertEquals(listOf(View.GONE, View.GONE, View.VISIBLE), underlines())

        privatise.findViewById<View>(R.id.rlDate).performClick()
        // Back on the date tab, the number choices are gone, because a tab's content replaces the
        // previous one.
        waitFor { privatise.findViewById<DatePicker>(R.id.datePicker) != null && privatise.findViewById<View>(R.id.tvNumber4) == null }
        assertEquals(listOf(View.VISIBLE, View.GONE, View.GONE), underlines())
    }
}
