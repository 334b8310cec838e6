/*
 * Checks the forgotten-password screen against the test backend, reading results from the toast
 * and from the backend's record of sent mail. send fills the email field, taps send and passes
 * those actions to toastAfter, whose String result the tests compare with the expected message.
 * The success case starts from the login screen, so it also proves that its forgotten-password
 * link launches this activity.
 */
package com.jalnolin.barnaby.ui.profile.password.forgot

import com.jalnolin.barnaby.AppTest
import com.jalnolin.barnaby.R
import com.jalnolin.barnaby.ui.onboarding.login.LoginActivity
import kotlinx.android.synthetic.main.activity_forgotten_password.*
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric

class ForgottenPasswordActivityTest : AppTest() {

    private fun open() = Robolectric.buildActivity(ForgottenPasswordActivity::class.java).setup().get()

    private fun ForgottenPasswordActivity.send(mail: String): String = toastAfter {
        email.setText(mail)
        tvSend.performClick()
    }

    @Test
    fun resetMailIsRequestedFromTheLoginScreen() {
        val mail = signIn().email
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.findViewById<android.view.View>(R.id.tvForgottenPassword).performClick()
        // The intent the login screen started is reused to build the activity, as the system
        // would.
        val screen = Robolectric.buildActivity(ForgottenPasswordActivity::class.java, nextStarted(login)).setup().get()

        assertEquals(app.getString(R.string.forgotten_password_email_sent), screen.send(mail))
        assertTrue(screen.isFinishing)
        // The backend recorded a mail to this address, so the request really went out.
        assertTrue(server.sentMails().any { it["to"].asString == mail })
    }

    @Test
    fun emptyEmailIsAskedFor() {
        assertEquals(app.getString(R.string.error_no_email_addr), open().send(" "))
    }

    @Test
    fun badOrUnknownEmailIsRefused() {
        val screen = open()
        assertEquals(app.getString(R.string.error_email_not_valid), screen.send("nobody@"))
        // nanoTime makes the address differ on each run, so no account on the backend matches it.
        val unknown = "unknown${System.nanoTime()}@example.com"
        assertEquals(app.getString(R.string.forgotten_password_email_error), screen.send(unknown))
        assertFalse(screen.isFinishing)
        assertFalse(server.sentMails().any { it["to"].asString == unknown })
    }
}
