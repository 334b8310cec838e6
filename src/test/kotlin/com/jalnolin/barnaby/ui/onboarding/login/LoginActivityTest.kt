/*
 * Checks the login form. A valid email and password sign in, store the session and token, and open
 * HomeActivity. Every rule the form or server rejects shows one toast, and no screen is started.
 * logIn fills both fields, taps login and returns the toast text caught by toastAfter. That lets
 * one screen be reused across several rejected attempts.
 */
package com.jalnolin.barnaby.ui.onboarding.login

import com.jalnolin.barnaby.AppTest
import com.jalnolin.barnaby.R
import com.jalnolin.barnaby.ui.home.HomeActivity
import kotlinx.android.synthetic.main.activity_login.*
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric

class LoginActivityTest : AppTest() {

    private fun open() = Robolectric.buildActivity(LoginActivity::class.java).setup().get()

    private fun LoginActivity.logIn(mail: String, pwd: String): String = toastAfter {
        email.setText(mail)
        password.setText(pwd)
        tvLogin.performClick()
    }

    /**
     * The seeded demo account must succeed. The stored token must equal the session's auth_token,
     * so later requests use the same credentials.
     */
    @Test
    fun theSeededAccountLogsInAndGoesHomeWithTheSessionStored() {
        val screen = open()

        screen.email.setText("demo@bars.test")
        screen.password.setText("password")
        screen.tvLogin.performClick()

        assertEquals(HomeActivity::class.java.name, nextStarted(screen).component!!.className)
        assertEquals("demo@bars.test", dataStore().getSession()!!.email)
        assertEquals(dataStore().getSession()!!.auth_token, dataStore().getToken())
    }

    /**
     * An empty email with a whitespace-only password gets the general "form required" message, not
     * either field's own message.
     */
    @Test
    fun emptyFormAsksForBothFields() {
        assertEquals(app.getString(R.string.error_msg_form_required), open().logIn("", " "))
    }

    /**
     * Each call isolates one rule: missing email, missing password, an address ending in "@", a
     * 3-character password, then a real account with the wrong password. The last check confirms
     * none of these attempts opened another screen.
     */
    @Test
    fun loginRulesEachShowTheirMessage() {
        val screen = open()
        assertEquals(app.getString(R.string.error_email_empty), screen.logIn("", "secret1"))
        assertEquals(app.getString(R.string.error_password_empty), screen.logIn("ada@example.com", ""))
        assertEquals(app.getString(R.string.error_email_not_valid), screen.logIn("ada@", "secret1"))
        assertEquals(app.getString(R.string.error_password_not_valid), screen.logIn("ada@example.com", "abc"))
        assertEquals(app.getString(R.string.login_impossible_error_msg), screen.logIn(signIn().email, "wrong-password"))
        assertEquals(null, org.robolectric.Shadows.shadowOf(screen).nextStartedActivity)
    }
}
