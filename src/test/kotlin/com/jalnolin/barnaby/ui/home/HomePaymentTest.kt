/*
 * Tests of paying in a venue from Home's pay button. home opens Home straight away with the
 * first_session extra and shows its window, and popupOf reads which popup Home currently shows. A
 * signed-in payment goes through a confirmation popup, then a QR code. venueCharges plays the
 * venue's side and returns an HTTP status, after which Home shows the confirmed payment and then
 * the rating. dataStore's nbConfirmationDisplayed decides whether the confirmation popup still
 * appears.
 */
package com.jalnolin.barnaby.ui.home

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import com.jalnolin.barnaby.AppTest
import com.jalnolin.barnaby.R
import com.jalnolin.barnaby.manager.ConfigurationManager
import com.jalnolin.barnaby.popupOf
import com.jalnolin.barnaby.repository
import com.jalnolin.barnaby.showWindow
import com.jalnolin.barnaby.ui.custom.popup.RatingView
import com.jalnolin.barnaby.ui.custom.popup.payment.ConfirmationBarAcceptPaymentView
import com.jalnolin.barnaby.ui.custom.popup.payment.ConfirmedPaymentView
import com.jalnolin.barnaby.ui.custom.popup.payment.PayQrcodeView
import com.jalnolin.barnaby.ui.venue.profile
import com.jalnolin.barnaby.venueCharges
import kotlinx.android.synthetic.main.activity_home.*
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowToast

/** Paying in a venue from Home's pay button. */
class HomePaymentTest : AppTest() {

    private fun home(): HomeActivity {
        waitFor { ConfigurationManager.isPaymentAvailable() }
        // The first_session extra skips the splash, as the first-session test in HomeActivityTest
        // shows with its hidden loader.
        val intent = Intent(app, HomeActivity::class.java).putExtra("first_session", true)
        return showWindow(Robolectric.buildActivity(HomeActivity::class.java, intent).setup().get())
    }

    /** Home's own pay button (the Explorer tab has a view with the same id). */
    private fun payButton(home: HomeActivity) = (home.llExporer.parent as View).findViewById<View>(R.id.tvPay)

    /**
     * popup!! makes the test fail at once when no popup is shown.
     */
    private fun shownIn(popup: View?, id: Int) = popup!!.findViewById<TextView>(id).text.toString()

    @Test
    fun aGuestIsAskedToCreateAnAccount() {
        val home = home()
        payButton(home).performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == app.getString(R.string.pay_warning_no_account) }
        assertNull(popupOf(home))
    }

    @Test
    fun payingShowsTheQrCodeThenThePaymentThenTheRatingOfTheVisit() {
        val user = signIn()
        // The card and coupon exist before Home opens, so the payment uses the card and applies
        // the coupon.
        repository().storeCard("tok_visa").blockingGet()
        repository().addCoupon("WELCOME5").blockingGet()
        val home = home()
        // Paying waits for the user's QR code, which the QR popup displays.
        waitFor { profile().user.qrcode != null }

        payButton(home).performClick()
        waitFor { popupOf(home) is ConfirmationBarAcceptPaymentView }
        // Accepting the confirmation replaces it with the QR code popup at once, with no wait.
        popupOf(home)!!.findViewById<View>(R.id.tvYes).performClick()
        val qr = popupOf(home) as PayQrcodeView
        assertNotNull(qr.findViewById<ImageView>(R.id.qr_code).drawable)

        // The venue charges 2500 cents at place 1, which gives the 25 € bill, minus the 5 €
        // coupon, so 20 € is paid.
        assertEquals(201, venueCharges(user.id, 1, 2500))
        // The confirmed popup appears only after the charge is picked up, so the wait is longer
        // than the usual one.
        waitFor(15000) { popupOf(home) is ConfirmedPaymentView }
        val paid = popupOf(home)
        assertEquals(listOf("25 €", "5 €", "20 €"), listOf(R.id.tvAmountBill, R.id.tvDiscount, R.id.tvAmount).map { shownIn(paid, it) })
        assertEquals(View.VISIBLE, paid!!.findViewById<View>(R.id.rlCoupon).visibility)
        // A coupon discount shows the coupon row and leaves the subvention row hidden.
        assertEquals(View.GONE, paid.findViewById<View>(R.id.rlSubvention).visibility)

        paid.findViewById<View>(R.id.tvNext).performClick()
        waitFor { popupOf(home) is RatingView }
        val rating = popupOf(home)!!
        rating.findViewById<RatingBar>(R.id.rating).rating = 4f
        rating.findViewById<View>(R.id.tvPersonel).performClick()
        rating.findViewById<TextView>(R.id.edComment).text = "Quick service"
        rating.findViewById<View>(R.id.tvClose).performClick()
        waitFor { popupOf(home) == null }
        assertEquals(app.getString(R.string.rating_sent), ShadowToast.getTextOfLatestToast())
        // single() fails unless exactly one visit exists, so the rating must land on that visit.
        val visit = repository().getVisits().blockingGet().single()
        assertEquals(4, visit.rating!!.score)
        assertEquals("Quick service", visit.rating!!.comment)
    }

    @Test
    fun confirmationRulesAndANoCardPayment() {
        val user = signIn()
        val home = home()
        payButton(home).performClick()
        waitFor { popupOf(home) is ConfirmationBarAcceptPaymentView }
        // The count is 1 after the first display, and tvNope closes the popup without paying.
        assertEquals(1, dataStore().nbConfirmationDisplayed)
        popupOf(home)!!.findViewById<View>(R.id.tvNope).performClick()
        assertNull(popupOf(home))

        // Shown three times (the configured number), then paying goes straight to the QR code.
        dataStore().nbConfirmationDisplayed = 3
        payButton(home).performClick()
        // With the count at the configured three, the pay button skips confirmation.
        waitFor { popupOf(home) is PayQrcodeView }

        // Without a card the venue's charge fails, and the poll tells the user.
        assertEquals(402, venueCharges(user.id, 1, 2500))
        waitFor(15000) { ShadowToast.getTextOfLatestToast() == app.getString(R.string.no_card_registered) }
        // A failed charge records no payment.
        assertEquals(0, repository().getPayments().blockingGet().size)
    }
}
