package com.jalnolin.barnaby.ui.profile

import android.Manifest
import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.DialogInterface
import android.content.Intent
import android.database.MatrixCursor
import android.net.Uri
import android.provider.MediaStore
import android.support.v7.app.AlertDialog
import android.support.v7.widget.Toolbar
import android.widget.ImageButton
import com.jalnolin.barnaby.AppTest
import com.jalnolin.barnaby.R
import com.jalnolin.barnaby.api.RetrofitApiService
import com.jalnolin.barnaby.manager.ConfigurationManager
import com.jalnolin.barnaby.models.User
import com.jalnolin.barnaby.repository
import com.jalnolin.barnaby.ui.intro.IntroActivity
import com.jalnolin.barnaby.ui.profile.edit.EditProfileActivity
import com.jalnolin.barnaby.ui.profile.password.update.UpdatePasswordActivity
import com.jalnolin.barnaby.ui.venue.profile
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog
import kotlinx.android.synthetic.main.activity_edit_profile.*
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.net.URL
import java.util.Calendar

class EditProfileActivityTest : AppTest() {

    /** The system's picked-image rows: id 42 is a PNG file the test writes; other ids are not in the media. */
    class Media : ContentProvider() {
        /**
         * Returning true marks the provider as started. The write methods do nothing and report
         * zero rows.
         */
        override fun onCreate() = true
        /**
         * Without selection arguments, any image URI gets one row whose id comes from the URI's
         * last segment. With arguments, only "42" yields a row, and any other id gives an empty
         * cursor. Both rows point DATA at picture.
         */
        override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) =
                MatrixCursor(arrayOf(MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA)).apply {
                    if (a == null) addRow(arrayOf<Any>("image:" + uri.lastPathSegment, picture.path))
                    else if (a[0] == "42") addRow(arrayOf<Any>("image:42", picture.path))
                }
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
    }

    companion object {
        /**
         * Four bytes written to a temporary PNG-named file, removed when the JVM exits. The avatar
         * test compares these bytes with what the server returns after upload.
         */
        val picture: File = File.createTempFile("avatar", ".png").apply { writeBytes(byteArrayOf(1, 2, 3, 4)); deleteOnExit() }
    }

    /**
     * Waits until the email field is filled, so the user's data has loaded before a test edits
     * anything.
     */
    private fun open() = Robolectric.buildActivity(EditProfileActivity::class.java).setup().get()
            .also { a -> waitFor { a.email.text.isNotEmpty() } }

    /**
     * Clicks the first ImageButton among the toolbar's children, which is its navigation (Up)
     * button; first() throws if there is none.
     */
    private fun up(a: Activity) {
        val toolbar = a.findViewById<Toolbar>(R.id.toolbar)
        (0 until toolbar.childCount).map { toolbar.getChildAt(it) }.first { it is ImageButton }.performClick()
    }

    /**
     * Reads the profile through the app's repository, blocking until the server answers.
     */
    private fun onServer(): User = repository().getProfile().blockingGet()

    private fun toast() = ShadowToast.getTextOfLatestToast()?.toString()

    /**
     * Changing only the first name and pressing Up must close the screen, show the success toast
     * and save "Grace" on the server.
     */
    @Test
    fun fieldsComeFromTheUserAndUpSavesTheChange() {
        val user = signIn()
        val a = open()
        assertEquals(listOf("Ada", "Lovelace", user.email), listOf(a.firstName, a.lastName, a.email).map { it.text.toString() })

        a.firstName.setText("Grace")
        up(a)
        waitFor { a.isFinishing }
        assertEquals(app.getString(R.string.edit_profile_success_msg), toast())
        assertEquals("Grace", onServer().first_name)
    }

    /**
     * A bad email must be refused before saving: the screen stays open and the server keeps the
     * old address.
     */
    @Test
    fun malformedEmailKeepsTheScreenOpen() {
        val user = signIn()
        val a = open()
        a.email.setText("ada@")
        up(a)
        waitFor { toast() == app.getString(R.string.error_email_not_valid) }
        assertFalse(a.isFinishing)
        assertEquals(user.email, onServer().email)
    }

    /**
     * The user starts without a gender, so choosing male selects its checkbox, unselects female
     * and saves alongside the first name. On a second visit the user already has a gender, so
     * tapping female has no effect and the server still says "male".
     */
    @Test
    fun unsetGenderIsPickedAndSavedWithTheOtherFields() {
        signIn()
        val a = open()
        a.firstName.setText("Grace")
        a.llMale.performClick()
        waitFor { shadowOf(a.checkboxMale.drawable).createdFromResId == R.drawable.checkbox_selected }
        assertEquals(R.drawable.checkbox_unselected, shadowOf(a.checkboxFemale.drawable).createdFromResId)
        up(a)
        waitFor { a.isFinishing }
        val saved = onServer()
        assertEquals(listOf("male", "Grace"), listOf(saved.gender, saved.first_name))

        // Once the user has a gender it no longer changes here.
        val again = open()
        again.llFemale.performClick()
        up(again)
        waitFor { again.isFinishing }
        assertEquals("male", onServer().gender)
    }

    /**
     * The picker bounds are relative to the current year: this year minus 15 as the latest date,
     * minus 70 as the earliest. Choosing 7 March 1990 shows "07/03/1990", day first. After Up, the
     * server returns the same day, with the month compared as zero-based Calendar.MARCH.
     */
    @Test
    fun datePickerSetsTheBirthday() {
        signIn()
        val a = open()
        a.dobContainer.performClick()
        waitFor { a.fragmentManager.findFragmentByTag("Datepickerdialog") != null }
        val picker = a.fragmentManager.findFragmentByTag("Datepickerdialog") as DatePickerDialog
        val year = Calendar.getInstance().get(Calendar.YEAR)
        assertEquals(year - 15, picker.maxDate.get(Calendar.YEAR))
        assertEquals(year - 70, picker.minDate.get(Calendar.YEAR))

        picker.onDayOfMonthSelected(1990, Calendar.MARCH, 7)
        picker.dialog.findViewById<android.view.View>(com.wdullaer.materialdatetimepicker.R.id.mdtp_ok).performClick()
        waitFor { a.dob.text.toString() == "07/03/1990" }
        up(a)
        waitFor { a.isFinishing }
        val saved = Calendar.getInstance().apply { time = onServer().birthday }
        assertEquals(listOf(1990, Calendar.MARCH, 7), listOf(saved.get(Calendar.YEAR), saved.get(Calendar.MONTH), saved.get(Calendar.DAY_OF_MONTH)))
    }

    /**
     * Registering Media under "media" and granting READ_EXTERNAL_STORAGE lets the picked URI
     * resolve to a file. Id 99 finds no row, so the upload toast reports failure. Id 42 resolves
     * to picture and succeeds. The saved key must lie under uploads/profile_picture/, and the S3
     * copy must match the file's bytes. A new screen then offers deletion, item index 1 in the
     * header dialog, after which the server has no picture.
     */
    @Test
    fun avatarIsUploadedThenDeleted() {
        Robolectric.setupContentProvider(Media::class.java, "media")
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        signIn()
        val a = open()
        a.rlHeader.performClick()
        val pick = shadowOf(a).nextStartedActivityForResult
        assertEquals(Intent.ACTION_CHOOSER, pick.intent.action)
        // A picture that is not in the device's media can't be uploaded.
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK,
                Intent().setData(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "99")))
        waitFor(15000) { toast() == app.getString(R.string.edit_profile_picture_failed) }
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK,
                Intent().setData(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "42")))
        waitFor(15000) { toast() == app.getString(R.string.edit_profile_picture_ok) }
        val key = onServer().picture
        assertTrue(key, key.startsWith("uploads/profile_picture/"))
        assertEquals(picture.readBytes().toList(), URL(server.s3Url() + "/example-bucket/" + key).readBytes().toList())

        // With a picture, the header offers to delete it.
        a.finish()
        val again = open()
        again.rlHeader.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 1, 1)
        waitFor { toast() == app.getString(R.string.edit_profile_delete_picture_ok) }
        assertNull(onServer().picture)
    }

    /**
     * Logging out must clear the session, finish the screen and open IntroActivity with
     * FLAG_ACTIVITY_CLEAR_TASK, so Back can't return to signed-in screens.
     */
    @Test
    fun logOutGoesBackToIntroWithoutSession() {
        signIn()
        val a = open()
        a.tvLogOut.performClick()
        val next = nextStarted(a)
        assertEquals(IntroActivity::class.java.name, next.component!!.className)
        assertTrue(next.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
        assertNull(dataStore().getSession())
        assertTrue(a.isFinishing)
    }

    /**
     * The contact address comes from the loaded configuration, hence the wait on
     * ConfigurationManager.urls. Confirming the dialog opens a SENDTO mail whose subject contains
     * the user's full name, "Ada Lovelace".
     */
    @Test
    fun deleteAccountAsksThenWritesTheRequestMail() {
        signIn()
        waitFor { ConfigurationManager.urls != null }
        val a = open()
        a.tvDeleteAccount.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        val mail = nextStarted(a)
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals(listOf("contact@bars.example"), mail.getStringArrayExtra(Intent.EXTRA_EMAIL).toList())
        assertEquals(app.getString(R.string.email_title_delete_accont, "Ada Lovelace"), mail.getStringExtra(Intent.EXTRA_SUBJECT))
    }

    /**
     * Each link is clicked and its started Intent checked in turn: FAQ and CGU URLs from
     * configuration, a feedback mail to the contact address, and the password screen.
     */
    @Test
    fun helpContactLegalAndPasswordLinks() {
        signIn()
        waitFor { ConfigurationManager.urls != null }
        val a = open()
        a.tvHelp.performClick()
        assertEquals("https://bars.example/faq", nextStarted(a).dataString)
        a.tvContactUs.performClick()
        val mail = nextStarted(a)
        assertEquals(listOf("contact@bars.example"), mail.getStringArrayExtra(Intent.EXTRA_EMAIL).toList())
        assertEquals(app.getString(R.string.edit_profile_your_feedbacks), mail.getStringExtra(Intent.EXTRA_SUBJECT))
        a.tvLegal.performClick()
        assertEquals("https://bars.example/cgu", nextStarted(a).dataString)
        a.tvUpdatePassword.performClick()
        assertEquals(UpdatePasswordActivity::class.java.name, nextStarted(a).component!!.className)
    }

    /**
     * With no change, Up closes without altering the server. For the second case, a second
     * signIn() replaces the signed-in user. The token on the Retrofit singleton and the profile
     * are then set back to the first user, so the screen edits that user while trying the other
     * user's email. The server refuses it, the error toast shows, the screen stays open and the
     * email on the server is unchanged.
     */
    @Test
    fun upRules() {
        val user = signIn()
        // Nothing changed: Up just closes.
        val same = open()
        up(same)
        waitFor { same.isFinishing }
        assertEquals(user.first_name, onServer().first_name)

        // The server refusing an email taken by someone else is reported, and the screen stays.
        val other = signIn()
        appSingleton<RetrofitApiService>("providesRetrofitApiServiceProvider").token = user.auth_token
        profile().user = user
        val taken = open()
        taken.email.setText(other.email)
        up(taken)
        waitFor { toast() == app.getString(R.string.edit_profile_error_msg) }
        assertFalse(taken.isFinishing)
        assertEquals(user.email, onServer().email)
    }
}
