/*
 * Checks the first screen's branches. Without a session, IntroActivity shows a tutorial pager
 * whose page count and texts come from R.array.intro_desc, plus buttons for sign-up and the CGU
 * link. With a session saved through dataStore(), it goes straight to HomeActivity. String extras
 * on the launch intent are handed on to HomeActivity as a NotificationPayload. Each scenario reads
 * the next started Intent rather than the screen that follows it.
 */
package com.jalnolin.barnaby.ui.intro

import android.content.Intent
import android.net.Uri
import android.view.View
import com.jalnolin.barnaby.AppTest
import com.jalnolin.barnaby.R
import com.jalnolin.barnaby.manager.ConfigurationManager
import com.jalnolin.barnaby.models.NotificationPayload
import com.jalnolin.barnaby.models.User
import com.jalnolin.barnaby.ui.home.HomeActivity
import com.jalnolin.barnaby.ui.onboarding.register.RegisterActivity
import kotlinx.android.synthetic.main.activity_intro.*
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric

class IntroActivityTest : AppTest() {

    /**
     * The buttons row becomes visible only after a wait, so the test waits for it before checking
     * the pager. Moving to item 1 must update tvDesc to the second string of the array.
     */
    @Test
    fun newUserSeesTheTutorialWithItsTextAndButtons() {
        val intro = Robolectric.buildActivity(IntroActivity::class.java).setup().get()
        waitFor { intro.llButtons.visibility == View.VISIBLE }

        val pages = app.resources.getStringArray(R.array.intro_desc)
        assertEquals(pages.size, intro.viewPager.adapter!!.count)
        intro.viewPager.currentItem = 1
        assertEquals(pages[1], intro.tvDesc.text.toString())
        assertEquals(View.VISIBLE, intro.tvLetsGo.visibility)
        assertEquals(View.VISIBLE, intro.tvCGU.visibility)
    }

    /**
     * Any saved user is enough: an id and first name make the session count as signed in.
     */
    @Test
    fun savedSessionGoesStraightHome() {
        dataStore().saveSession(User().apply { id = 7; first_name = "Ada" })
        val intro = Robolectric.buildActivity(IntroActivity::class.java).setup().get()

        assertEquals(HomeActivity::class.java.name, nextStarted(intro).component!!.className)
    }

    /**
     * The payload keeps amount and visit_id as the strings received. totalPrice() combines amount
     * and coupon_amount: "1200" with a coupon of "150" gives 1200 − 150 = 1050.
     */
    @Test
    fun savedSessionHandsTheNotificationPayloadToHome() {
        dataStore().saveSession(User().apply { id = 7; first_name = "Ada" })
        val launch = Intent(Intent.ACTION_MAIN).putExtra("amount", "1200").putExtra("visit_id", "31")
            .putExtra("coupon_amount", "150")
        val intro = Robolectric.buildActivity(IntroActivity::class.java, launch).setup().get()

        val home = nextStarted(intro)
        assertEquals(HomeActivity::class.java.name, home.component!!.className)
        val payload = home.getParcelableExtra<NotificationPayload>("notif_obj")!!
        assertEquals("1200", payload.amount)
        assertEquals("31", payload.visit_id)
        assertEquals(1050, payload.totalPrice())
    }

    /**
     * The CGU link depends on ConfigurationManager.urls, which loads asynchronously. The wait
     * covers both the buttons and that configuration, otherwise the click could run before a URL
     * exists.
     */
    @Test
    fun cguLinkOpensTheConfiguredUrl() {
        val intro = Robolectric.buildActivity(IntroActivity::class.java).setup().get()
        waitFor { intro.llButtons.visibility == View.VISIBLE && ConfigurationManager.urls != null }

        intro.tvCGU.performClick()

        val view = nextStarted(intro)
        assertEquals(Intent.ACTION_VIEW, view.action)
        assertEquals(Uri.parse("https://bars.example/cgu"), view.data)
    }

    /**
     * "Let's go" leads to registration, not login.
     */
    @Test
    fun letsGoOpensSignUp() {
        val intro = Robolectric.buildActivity(IntroActivity::class.java).setup().get()
        waitFor { intro.llButtons.visibility == View.VISIBLE }

        intro.tvLetsGo.performClick()

        assertEquals(RegisterActivity::class.java.name, nextStarted(intro).component!!.className)
    }
}
