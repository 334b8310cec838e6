/*
 * Follows a payment from place 1's detail screen to the rating of the visit. After signing in and
 * storing a card, the pay button shows the bar-acceptance popup, and confirming it shows the QR
 * code popup while the payment status is checked. The backend charge then makes the venue start
 * HomeActivity with a notification payload. A home screen built from that intent shows the
 * confirmed amount, then the rating popup.
 */
package com.jalnolin.barnaby.ui.venue.detail

import android.content.Intent
import android.view.View
import com.jalnolin.barnaby.AppTest
import com.jalnolin.barnaby.R
import com.jalnolin.barnaby.api.RetrofitApiService
import com.jalnolin.barnaby.manager.ConfigurationManager
import com.jalnolin.barnaby.models.NotificationPayload
import com.jalnolin.barnaby.popupOf
import com.jalnolin.barnaby.repository
import com.jalnolin.barnaby.ui.custom.popup.RatingView
import com.jalnolin.barnaby.ui.custom.popup.payment.ConfirmationBarAcceptPaymentView
import com.jalnolin.barnaby.ui.custom.popup.payment.ConfirmedPaymentView
import com.jalnolin.barnaby.ui.custom.popup.payment.PayQrcodeView
import com.jalnolin.barnaby.ui.home.HomeActivity
import com.jalnolin.barnaby.venueCharges
import kotlinx.android.synthetic.main.activity_venue_detail.*
import kotlinx.android.synthetic.main.layout_confirmed_payment.view.*
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class VenueDetailPaymentTest : AppTest() {

    @Test
    fun payingFromAVenueShowsThePaymentThenTheRatingOfTheVisit() {
        val user = signIn()
        repository().storeCard("tok_visa").blockingGet()
        waitFor { ConfigurationManager.isPaymentAvailable() }
        val venue = Robolectric.buildActivity(VenueDetailActivity::class.java,
            Intent(app, VenueDetailActivity::class.java).putExtra("place_id", 1)).setup().get()
        waitFor { venue.tvVenueName.text == "Le Comptoir du Canal" }

        venue.tvPay.performClick()
        waitFor { popupOf(venue) is ConfirmationBarAcceptPaymentView }
        // The first status request fails (the backend refuses it); polling goes on.
        val client = appSingleton<RetrofitApiService>("providesRetrofitApiServiceProvider")
        // With this token the status requests made right after tapping yes are refused by the
        // backend.
        client.token = "revoked"
        popupOf(venue)!!.findViewById<View>(R.id.tvYes).performClick()
        assertEquals(PayQrcodeView::class.java, popupOf(venue)!!.javaClass)
        // One second passes while requests are refused; the real token is then restored so later
        // status checks succeed.
        Thread.sleep(1000)
        client.token = user.auth_token

        // 201 is the backend's answer to the charge of 1800 for this user at place 1.
        assertEquals(201, venueCharges(user.id, 1, 1800))
        var next: Intent? = null
        // The start comes only after a status check sees the charge, so the next started activity
        // is polled and kept.
        waitFor(15000) { shadowOf(venue).nextStartedActivity.also { next = it } != null }
        assertEquals(HomeActivity::class.java.name, next!!.component!!.className)
        val paid = next!!.getParcelableExtra<NotificationPayload>("notif_obj")!!
        // The payload carries the amount as the string "1800", in hundredths: the popup below
        // shows 1800 / 100 = 18 €.
        assertEquals("1800", paid.amount)

        // Building the home screen from the venue's intent hands it the payload that drives the
        // confirmation popup.
        val home = Robolectric.buildActivity(HomeActivity::class.java, next).setup().get()
        val confirmed = popupOf(home) as ConfirmedPaymentView
        assertEquals("18 €", confirmed.tvAmount.text.toString())
        confirmed.tvNext.performClick()
        // Going on from the confirmation replaces it with the rating of the visit.
        waitFor { popupOf(home) is RatingView }
    }
}
