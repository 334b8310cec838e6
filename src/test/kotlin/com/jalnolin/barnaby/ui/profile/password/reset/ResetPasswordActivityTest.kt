/*
 * Follows a password reset from the mail link the backend sends to a signed-in account. mailedLink
 * requests the mail and returns the address with the link parsed from the latest mail to it. open
 * checks through the package manager that the link resolves to ResetPasswordActivity before
 * starting the screen with it. reset fills both fields and returns the toast text; the tests then
 * check the next screen and which password logs in.
 */
package com.jalnolin.barnaby.ui.profile.password.reset

import android.content.Intent
import android.net.Uri
import com.jalnolin.barnaby.AppTest
import com.jalnolin.barnaby.api.RetrofitApiService
import com.jalnolin.barnaby.api.WebserviceRepositoryImpl
import com.jalnolin.barnaby.ui.onboarding.login.LoginActivity
import kotlinx.android.synthetic.main.activity_reset_password.*
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric

class ResetPasswordActivityTest : AppTest() {

    /**
     * A getter, so each use builds a new repository on a new Retrofit service rather than using
     * the app's instance.
     */
    private val repo get() = WebserviceRepositoryImpl(RetrofitApiService().service)

    /** The link of the reset mail the backend sent for a fresh account. */
    private fun mailedLink(): Pair<String, Uri> {
        val mail = signIn().email
        repo.sendResetPasswordEmail(mail).blockingGet()
        // last picks the newest mail to that address, so older reset mails are ignored; its "link"
        // field becomes the Uri the screen opens.
        return mail to Uri.parse(server.sentMails().last { it["to"].asString == mail }["link"].asString)
    }

    private fun open(link: Uri): ResetPasswordActivity {
        val intent = Intent(Intent.ACTION_VIEW, link)
        // resolveActivity returns null when nothing handles the link, and the !! then throws; a
        // match proves the manifest routes this kind of link to the reset screen.
        assertEquals(ResetPasswordActivity::class.java.name,
            app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name)
        return Robolectric.buildActivity(ResetPasswordActivity::class.java, intent).setup().get()
    }

    private fun ResetPasswordActivity.reset(pwd: String, confirm: String): String = toastAfter {
        password.setText(pwd)
        confirmPassword.setText(confirm)
        tvReset.performClick()
    }

    @Test
    fun resetFromTheMailedLinkThenLogin() {
        val (mail, link) = mailedLink()
        val screen = open(link)

        assertEquals("Your password has been updated", screen.reset("brand-new1", "brand-new1"))

        // After success the screen starts the login activity and finishes.
        assertEquals(LoginActivity::class.java.name, nextStarted(screen).component!!.className)
        assertTrue(screen.isFinishing)
        assertEquals(mail, repo.login(mail, "brand-new1").blockingGet().email)
    }

    @Test
    fun emptyPasswordIsAskedFor() {
        assertEquals("Your password  is required", open(mailedLink().second).reset("", "brand-new1"))
    }

    @Test
    fun bothFieldsAreCheckedAndMustMatch() {
        val (mail, link) = mailedLink()
        val screen = open(link)
        assertEquals("Your password confirmation is required", screen.reset("brand-new1", ""))
        assertEquals("Your password  is invalid", screen.reset("short", "short"))
        assertEquals("Your password confirmation is invalid", screen.reset("brand-new1", "short"))
        assertEquals("Your passwords are different", screen.reset("brand-new1", "brand-new2"))
        assertFalse(screen.isFinishing)

        // A link whose token the backend never issued still opens the screen, but the request
        // fails and the old password keeps working.
        val stale = open(Uri.parse("barnaby://reset-password?reset_token=stale"))
        assertEquals("Impossible to update your password", stale.reset("brand-new1", "brand-new1"))
        assertEquals(mail, repo.login(mail, "secret1").blockingGet().email)
    }
}
