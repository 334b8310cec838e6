/*
 * Checks the phone step of onboarding. The user enters a prefix and a number; tvError, tvNext and
 * ivTick show whether the pair is accepted. Next sends prefix and number joined together to the
 * server and to the stored session. type() sets the number first and the prefix second, waiting
 * after each, so the prefix check runs with the number already in place.
 */
package com.jalnolin.barnaby.ui.onboarding.phone

import android.view.View
import com.jalnolin.barnaby.AppTest
import com.jalnolin.barnaby.R
import com.jalnolin.barnaby.api.RetrofitApiService
import com.jalnolin.barnaby.api.WebserviceRepositoryImpl
import kotlinx.android.synthetic.main.activity_phone_number.*
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric

class PhoneNumberActivityTest : AppTest() {

    private fun open() = Robolectric.buildActivity(PhoneNumberActivity::class.java).setup().get()

    private fun PhoneNumberActivity.type(prefix: String, phone: String) {
        edPhoneNumber.setText(phone)
        waitFor { true }
        edPrefix.setText(prefix)
        waitFor { true }
    }

    /**
     * The stored number is prefix plus digits: "+33" and "612345678" become "+33612345678". The
     * server is then queried with a separate RetrofitApiService carrying the user's token. That
     * confirms the value was saved remotely and not only in the session.
     */
    @Test
    fun validNumberIsSentWithItsPrefix() {
        val user = signIn()
        val screen = open()
        screen.type("+33", "612345678")
        assertEquals(View.VISIBLE, screen.tvNext.visibility)
        assertEquals(View.VISIBLE, screen.ivTick.visibility)

        screen.tvNext.performClick()

        waitFor { dataStore().getSession()!!.phone_number == "+33612345678" }
        val sent = RetrofitApiService().apply { token = user.auth_token }
        assertEquals("+33612345678", WebserviceRepositoryImpl(sent.service).getProfile().blockingGet().phone_number)
    }

    /**
     * A prefix without "+" is rejected with its own message, even with a number that is accepted
     * under "+33".
     */
    @Test
    fun badPrefixIsShown() {
        val screen = open()
        screen.type("33", "612345678")
        assertEquals(View.VISIBLE, screen.tvError.visibility)
        assertEquals(app.getString(R.string.phone_nb_prefix_invalid), screen.tvError.text.toString())
        assertEquals(View.GONE, screen.tvNext.visibility)
    }

    /**
     * Under "+33", "512345678" (leading 5) and "06123456" (8 digits) are refused, and "0612345678"
     * is accepted. The assertion message is the number, so a failure names the one that broke.
     * "+100" then makes an otherwise mobile-looking number fail.
     */
    @Test
    fun onlyFrenchMobileNumbersAreAccepted() {
        val screen = open()
        for (phone in listOf("512345678", "06123456", "0612345678")) {
            screen.type("+33", phone)
            assertEquals(phone, if (phone == "0612345678") View.VISIBLE else View.GONE, screen.tvNext.visibility)
        }
        screen.type("+100", "0712345678")
        assertEquals(View.GONE, screen.tvNext.visibility)
    }
}
