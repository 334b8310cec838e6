/*
 * Tests for two launches that carry a message into Home. A tapped payment push passes its extras
 * through IntroActivity into a NotificationPayload that Home shows as a payment popup. A Batch
 * pending message is held back while Home starts and shows once the splash ends.
 */
package com.jalnolin.barnaby.ui.home

import android.view.View
import com.batch.android.Batch
import com.batch.android.BatchMessage
import com.jalnolin.barnaby.AppTest
import com.jalnolin.barnaby.R
import com.jalnolin.barnaby.models.NotificationPayload
import com.jalnolin.barnaby.ui.intro.IntroActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric

class HomeNotificationsTest : AppTest() {

    @Test
    fun paymentPushGoesIntroThenHomeThenTheConfirmedPayment() {
        signIn()
        // The data of a tapped push arrives as extras of the launcher's intent.
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
                .putExtra("amount", "1250").putExtra("coupon_amount", "250").putExtra("visit_id", "1")
        val intro = Robolectric.buildActivity(IntroActivity::class.java, launch).setup().get()
        val toHome = nextStarted(intro)
        assertEquals(HomeActivity::class.java.name, toHome.component!!.className)
        // Intro forwards the push as one NotificationPayload under notif_obj instead of the raw
        // extras.
        assertEquals("1250", (toHome.getParcelableExtra("notif_obj") as NotificationPayload).amount)

        val home = Robolectric.buildActivity(HomeActivity::class.java, toHome).setup().get()
        // Opened with a payload, Home shows no loader at all.
        assertEquals(View.GONE, home.findViewById<View>(R.id.loader).visibility)
        val popup = home.findViewById<View>(R.id.container)
        waitFor { "10 €" in shownTexts(popup) }
        assertTrue(shownTexts(popup).containsAll(listOf("12.50 €", "2.50 €")))
    }

    @Test
    fun batchPendingMessageShowsWhenTheSplashEnds() {
        signIn()
        // The pending queue is drained first, so the message added next is the only one pending.
        while (Batch.Messaging.popPendingMessage() != null) Unit
        val message = BatchMessage("Happy hour", "Two for one tonight")
        Batch.Messaging.addPendingMessage(message)

        // Only onCreate runs here, so the state while Home is being created can be checked before
        // the rest of the lifecycle.
        val launch = Robolectric.buildActivity(HomeActivity::class.java).create()
        assertTrue(Batch.Messaging.isDoNotDisturbEnabled())
        assertFalse(message in Batch.Messaging.getShownMessages())
        val home = launch.start().postCreate(null).resume().visible().get()
        waitFor { message in Batch.Messaging.getShownMessages() }
        assertEquals(View.GONE, home.findViewById<View>(R.id.loader).visibility)
        // Do-not-disturb is switched off again once the message has been shown.
        assertFalse(Batch.Messaging.isDoNotDisturbEnabled())
    }
}
