/*
 * Drives the update-password screen through Robolectric for a signed-in user and judges each
 * outcome by the toast it shows. open builds and sets up a fresh activity. submit fills both
 * fields, taps update and returns the next toast's text, so every assertion compares messages.
 * Success is proven by logging in again with the new password through a separate repository, and
 * refusal by the screen staying open.
 */
package com.jalnolin.barnaby.ui.profile

import com.jalnolin.barnaby.AppTest
import com.jalnolin.barnaby.api.RetrofitApiService
import com.jalnolin.barnaby.api.WebserviceRepositoryImpl
import com.jalnolin.barnaby.ui.profile.password.update.UpdatePasswordActivity
import kotlinx.android.synthetic.main.activity_update_password.*
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowToast

class UpdatePasswordActivityTest : AppTest() {

    private fun open() = Robolectric.buildActivity(UpdatePasswordActivity::class.java).setup().get()

    private fun UpdatePasswordActivity.submit(pwd: String, confirm: String): String {
        // Clearing first means the wait below can only be met by the toast this submission raises,
        // not by one left from an earlier call on the same screen.
        ShadowToast.reset()
        password.setText(pwd)
        confirmPassword.setText(confirm)
        tvUpdate.performClick()
        waitFor { ShadowToast.getTextOfLatestToast() != null }
        return ShadowToast.getTextOfLatestToast().toString()
    }

    @Test
    fun newPasswordIsSentAndWorksForLogin() {
        val user = signIn()
        val a = open()
        assertEquals("Your password has been updated", a.submit("newpass1", "newpass1"))
        waitFor { a.isFinishing }
        // A new repository on a new Retrofit service logs in outside the screen, and blockingGet
        // waits for the answer; the matching id shows the backend kept the new password.
        val relogged = WebserviceRepositoryImpl(RetrofitApiService().service).login(user.email, "newpass1").blockingGet()
        assertEquals(user.id, relogged.id)
    }

    @Test
    fun emptyPasswordIsRequired() {
        signIn()
        val a = open()
        assertEquals("Your password  is required", a.submit("", "newpass1"))
        assertFalse(a.isFinishing)
    }

    @Test
    fun bothFieldsCheckedAndEqualBeforeSending() {
        val user = signIn()
        val a = open()
        // A confirmation of only a space counts as missing.
        assertEquals("Your password confirmation is required", a.submit("newpass1", " "))
        // These pairs show the order of the checks: a missing field is reported before an invalid
        // one, and validity comes before equality, so "abc" typed twice fails as invalid.
        assertEquals("Your password  is invalid", a.submit("abc", "abc"))
        assertEquals("Your password confirmation is invalid", a.submit("newpass1", "abc"))
        assertEquals("Your passwords are different", a.submit("newpass1", "newpass2"))
        assertFalse(a.isFinishing)
        // The old password still logs in: nothing was sent.
        WebserviceRepositoryImpl(RetrofitApiService().service).login(user.email, "secret1").blockingGet()

        // Without a valid session the server refuses, and the form stays.
        appSingleton<RetrofitApiService>("providesRetrofitApiServiceProvider").token = "expired"
        // This pair is valid, so the request reaches the backend; the replaced token on the app's
        // own Retrofit service makes it fail with this message.
        assertEquals("Impossible to update your password", a.submit("newpass1", "newpass1"))
        assertFalse(a.isFinishing)
    }
}
