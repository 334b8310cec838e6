/*
 * Drives the coupon screen against the repository. Codes are typed and submitted, and each submit
 * waits for the toast that answers it; list rows are then read back as the texts they show. Listed
 * coupons can be narrowed to one month through date chips, with "All" first. Each server refusal
 * maps to its own message and leaves both the list and the stored coupons unchanged.
 */
package com.jalnolin.barnaby.ui.coupon

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.jalnolin.barnaby.AppTest
import com.jalnolin.barnaby.R
import com.jalnolin.barnaby.repository
import com.jalnolin.barnaby.rows
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowToast

class CouponActivityTest : AppTest() {

    /** Requests run where they are made, so the screen's own load is answered before a code that is submitted after it. */
    @Before
    fun syncRequests() = requestsRunWhereMade()

    private fun open() = Robolectric.buildActivity(CouponActivity::class.java).setup().get()

    /**
     * Waits only until the latest toast reads the expected text.
     */
    private fun submit(screen: CouponActivity, code: String, expectedToast: Int) {
        screen.findViewById<EditText>(R.id.edCode).setText(code)
        screen.findViewById<View>(R.id.tvSubmitCode).performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == app.getString(expectedToast) }
    }

    private fun coupons(screen: CouponActivity) = rows(screen.findViewById<RecyclerView>(R.id.recyclerView)).map { shownTexts(it) }

    @Test
    fun addedCodesAreListedAndFilteredByMonth() {
        signIn()
        val screen = open()
        // A new user has no coupons, and the month filter toggle is expected to be hidden then.
        // Waiting for that lets the first load end before a code is sent.
        waitFor { screen.findViewById<View>(R.id.tvFilter).visibility == View.GONE }

        // Typed in lowercase, the code is listed as WELCOME5.
        submit(screen, "welcome5", R.string.coupon_code_added)
        assertEquals("", screen.findViewById<EditText>(R.id.edCode).text.toString())
        submit(screen, "AUTUMN", R.string.coupon_code_added)
        waitFor { coupons(screen).size == 2 }
        assertEquals(listOf(listOf("WELCOME5", "Expires on 31 Dec 2099", "5 €"), listOf("AUTUMN", "Expires on 31 Oct 2098", "2 €")), coupons(screen))

        screen.findViewById<View>(R.id.tvFilter).performClick()
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.rlFilterContent).visibility)
        val chips = rows(screen.findViewById<RecyclerView>(R.id.recyclerDate))
        // The chips list "All" and then one chip per expiry month, newest first. chips[2] is Oct
        // 98, which keeps only AUTUMN.
        assertEquals(listOf("All", "Dec 99", "Oct 98"), chips.map { it.findViewById<TextView>(R.id.tvDate).text.toString() })
        chips[2].performClick()
        waitFor { coupons(screen).map { it[0] } == listOf("AUTUMN") }
        rows(screen.findViewById<RecyclerView>(R.id.recyclerDate))[0].performClick()
        waitFor { coupons(screen).size == 2 }
    }

    @Test
    fun anEmptyCodeIsNotSent() {
        signIn()
        submit(open(), "", R.string.coupon_code_empty)
        assertTrue(repository().getCoupons().blockingGet().isEmpty())
    }

    @Test
    fun eachRefusalOfTheServerShowsItsMessage() {
        signIn()
        // The code is stored beforehand, so typing it again, even in lowercase, is refused as
        // already subscribed.
        repository().addCoupon("WELCOME5").blockingGet()
        val screen = open()
        waitFor { coupons(screen).size == 1 }

        submit(screen, "NOPE", R.string.cannot_find_campaign)
        submit(screen, "welcome5", R.string.user_already_subscribed)
        submit(screen, "FRIENDS", R.string.campaign_is_full)
        submit(screen, "NEXTYEAR", R.string.campaign_has_not_started_yet)
        submit(screen, "SUMMER18", R.string.campaign_has_ended)
        // Blanks pass the screen's empty check and come back as a server refusal, not as
        // coupon_code_empty.
        submit(screen, "  ", R.string.cannot_create_coupon)
        assertEquals(1, coupons(screen).size)
        assertEquals(listOf("WELCOME5"), repository().getCoupons().blockingGet().map { it.code })
    }
}
