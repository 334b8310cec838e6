/*
 * Checks the payments history list, built from charges made at three venues and shown newest
 * first, with month chips to narrow it. The coupon added before the third charge shows on that row
 * only. The month filter panel opens from tvFilter and closes from tvFilterBtn.
 */
package com.jalnolin.barnaby.ui.history

import android.view.View
import android.widget.TextView
import com.jalnolin.barnaby.AppTest
import com.jalnolin.barnaby.R
import com.jalnolin.barnaby.repository
import com.jalnolin.barnaby.rows
import com.jalnolin.barnaby.venueCharges
import kotlinx.android.synthetic.main.activity_history.*
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric

class PaymentsHistoryActivityTest : AppTest() {

    private fun shown(history: PaymentsHistoryActivity) = rows(history.recyclerView).map { shownTexts(it) }

    /**
     * single() fails unless exactly one chip has that label.
     */
    private fun chip(history: PaymentsHistoryActivity, label: String) =
        rows(history.recyclerDate).single { it.findViewById<TextView>(R.id.tvDate).text == label }

    @Test
    fun paymentsNewestFirstFilteredByMonth() {
        val user = signIn()
        repository().storeCard("tok_visa").blockingGet()
        // Amounts are in cents: 1000 is shown as 10 €.
        venueCharges(user.id, 1, 1000, "2024-01-15T12:00:00Z")
        venueCharges(user.id, 2, 2000, "2024-03-10T12:00:00Z")
        repository().addCoupon("WELCOME5").blockingGet()
        venueCharges(user.id, 3, 3000, "2024-03-20T12:00:00Z")
        val history = Robolectric.buildActivity(PaymentsHistoryActivity::class.java).setup().get()

        waitFor { rows(history.recyclerView).size == 3 }
        // The 30 € charge shows the 5 € coupon and 25 € paid, which is 30 minus 5. Dates read
        // day/month/year.
        assertEquals(listOf(
            listOf("Le Syndicat", "20/03/2024", "Coupon used: 5 €", "30 €", "25 €"),
            listOf("La Fine Mousse", "10/03/2024", "20 €"),
            listOf("Le Comptoir du Canal", "15/01/2024", "10 €")), shown(history))

        history.tvFilter.performClick()
        assertEquals(View.VISIBLE, history.rlFilterContent.visibility)
        // The chips are "All" and then one per month with payments, newest first.
        assertEquals(listOf("All", "Mar 24", "Jan 24"), rows(history.recyclerDate).map { shownTexts(it).single() })
        chip(history, "Jan 24").performClick()
        waitFor { shown(history).size == 1 }
        assertEquals("Le Comptoir du Canal", shown(history)[0][0])
        history.tvFilterBtn.performClick()
        assertEquals(View.GONE, history.rlFilterContent.visibility)

        chip(history, "All").performClick()
        waitFor { shown(history).size == 3 }
    }
}
