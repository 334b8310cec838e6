/*
 * Checks sign-up: by email and password, as a guest, and through Facebook. Each path must end
 * signed in. The token must agree across the stored session, the data store, the app's Retrofit
 * singleton and the profile. Email sign-up and Facebook go on to the birthday step; a guest goes
 * straight home. Unique emails, device ids and Facebook ids come from System.nanoTime(), so each
 * scenario creates an account no earlier run has used.
 */
package com.jalnolin.barnaby.ui.onboarding.register

import android.app.Activity
import android.content.Intent
import android.os.Parcelable
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import com.facebook.AccessToken
import com.facebook.AccessTokenSource
import com.facebook.FacebookActivity
import com.facebook.FacebookSdk
import com.jalnolin.barnaby.AppTest
import com.jalnolin.barnaby.R
import com.jalnolin.barnaby.api.RetrofitApiService
import com.jalnolin.barnaby.ui.home.HomeActivity
import com.jalnolin.barnaby.ui.onboarding.dob.DateOfBirthActivity
import com.jalnolin.barnaby.ui.venue.profile
import kotlinx.android.synthetic.main.activity_register.*
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.util.Date

class RegisterActivityTest : AppTest() {

    /**
     * Sets Settings.Secure.ANDROID_ID before every test, and a different one each time, so each
     * test sees a device id.
     */
    @Before
    fun deviceHasAnId() {
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "device-${System.nanoTime()}")
    }

    private fun open() = Robolectric.buildActivity(RegisterActivity::class.java).setup().get()

    /**
     * Always sets all four fields, so a later call fully replaces what an earlier attempt typed.
     */
    private fun RegisterActivity.fill(first: String, last: String, mail: String, pwd: String) {
        firstName.setText(first)
        lastName.setText(last)
        email.setText(mail)
        password.setText(pwd)
    }

    /**
     * Checks that the same auth_token is in every place the app reads credentials from, and that
     * the profile holds the stored session's user id.
     */
    private fun assertSignedIn(email: String) {
        val session = dataStore().getSession()!!
        assertEquals(email, session.email)
        assertEquals(session.auth_token, dataStore().getToken())
        assertEquals(session.auth_token, appSingleton<RetrofitApiService>("providesRetrofitApiServiceProvider").token)
        assertEquals(session.id, profile().user.id)
    }

    @Test
    fun signUpByEmailStoresTheSessionThenAsksTheBirthday() {
        val screen = open()
        val mail = "new${System.nanoTime()}@example.com"
        screen.fill("Grace", "Hopper", mail, "cobol59")

        screen.tvStart.performClick()

        assertEquals(DateOfBirthActivity::class.java.name, nextStarted(screen).component!!.className)
        assertSignedIn(mail)
    }

    /**
     * Only the first name is filled. The two empty containers must get the btn_empty_error
     * background, and the filled one must keep no background. This shows the highlight follows
     * each field.
     */
    @Test
    fun emptyFieldsAskForThemAll() {
        val screen = open()
        screen.fill("Grace", "", "", "cobol59")

        assertEquals(app.getString(R.string.error_msg_form_required), toastAfter { screen.tvStart.performClick() })
        assertEquals(R.drawable.btn_empty_error, shadowOf(screen.emailContainer.background).createdFromResId)
        assertEquals(R.drawable.btn_empty_error, shadowOf(screen.lastNameContainer.background).createdFromResId)
        assertEquals(null, screen.firstNameContainer.background)
    }

    /**
     * Each attempt breaks one rule: an email without a domain suffix, then the 5-character
     * password "cobol" where "cobol59" is accepted, then an email already registered by signIn().
     * The screen must start nothing, and every view after the first in the content frame must be
     * GONE. Otherwise a progress overlay left visible would still cover the form after the server
     * error.
     */
    @Test
    fun signUpRulesEachShowTheirMessage() {
        val screen = open()
        screen.fill("Grace", "Hopper", "grace@example", "cobol59")
        assertEquals(app.getString(R.string.error_email_not_valid), toastAfter { screen.tvStart.performClick() })

        screen.fill("Grace", "Hopper", "grace${System.nanoTime()}@example.com", "cobol")
        assertEquals(app.getString(R.string.error_password_not_valid), toastAfter { screen.tvStart.performClick() })

        val used = signIn().email
        screen.fill("Grace", "Hopper", used, "cobol59")
        assertEquals(app.getString(R.string.register_email_already_exist), toastAfter { screen.tvStart.performClick() })
        assertEquals(null, shadowOf(screen).nextStartedActivity)
        // No progress overlay is left over the form.
        val content = screen.findViewById<ViewGroup>(android.R.id.content)
        assertTrue((1 until content.childCount).all { content.getChildAt(it).visibility == View.GONE })
    }

    /**
     * Guest sign-up yields a session with no email but with a token that is also stored as the
     * current token. Home is marked as a first session.
     */
    @Test
    fun guestGetsAVisitorAccountThenHome() {
        val screen = open()

        screen.tvGoHome.performClick()

        val home = nextStarted(screen)
        assertEquals(HomeActivity::class.java.name, home.component!!.className)
        assertTrue(home.getBooleanExtra("first_session", false))
        val session = dataStore().getSession()!!
        assertEquals(null, session.email)
        assertNotNull(session.auth_token)
        assertEquals(session.auth_token, dataStore().getToken())
    }

    /**
     * The click starts FacebookActivity for a result. The test then plays that activity's part: it
     * builds an AccessToken valid for one hour (3 600 000 ms) with the public_profile and email
     * permissions. It reads the login request from the intent's
     * "com.facebook.LoginFragment:Request" bundle. It calls the SDK's non-public
     * LoginClient$Result.createTokenResult through reflection to build the result parcel, and
     * delivers it with RESULT_OK.
     */
    @Test
    fun facebookSignUpOpensASessionFromTheLoginResult() {
        val screen = open()

        screen.tvStartFB.performClick()
        val login = shadowOf(screen).nextStartedActivityForResult
        assertEquals(FacebookActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)

        // What FacebookActivity hands back once the user accepted: a token for the requested login.
        val uid = "fb${System.nanoTime()}"
        val token = AccessToken("fb-token-$uid", FacebookSdk.getApplicationId(), uid,
            listOf("public_profile", "email"), emptyList(), AccessTokenSource.FACEBOOK_APPLICATION_WEB,
            Date(System.currentTimeMillis() + 3_600_000), Date(), Date(System.currentTimeMillis() + 3_600_000))
        val request = login.intent.getBundleExtra("com.facebook.LoginFragment:Request")!!.getParcelable<Parcelable>("request")!!
        val result = Class.forName("com.facebook.login.LoginClient\$Result")
            .getDeclaredMethod("createTokenResult", request.javaClass, AccessToken::class.java)
            .apply { isAccessible = true }.invoke(null, request, token) as Parcelable
        shadowOf(screen).receiveResult(login.intent, Activity.RESULT_OK,
            Intent().putExtra("com.facebook.LoginFragment:Result", result))

        var next: Intent? = null
        // The wait uses a 30 s limit and keeps the first started Intent it sees in next. Reading
        // nextStartedActivity consumes it, so it can't be read a second time.
        waitFor(30_000) { shadowOf(screen).nextStartedActivity?.also { next = it } != null }
        assertEquals(DateOfBirthActivity::class.java.name, next!!.component!!.className)
        assertSignedIn("$uid@facebook.com")
        assertEquals(uid, dataStore().getSession()!!.facebook_uid)
    }
}
