/*
 * Robolectric tests of HomeActivity covering the splash on a normal launch, the first-session
 * path, tab switching, the location overlay and permission answer, an inactive account, the device
 * token upload and a guest's pay tap. The top-level helpers api, grantLocation and openHome are
 * imported by the explorer and profile tests too, so changing them changes those suites. Most
 * tests sign in, set a device position, then open Home. Tests that skip grantLocation start with
 * no permission, which is what shows the overlay, and tests that skip signIn run as a guest. reset
 * runs after each test and undoes the two pieces of global state that tests here change.
 */
package com.jalnolin.barnaby.ui.home

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.support.v7.app.AlertDialog
import android.view.View
import android.widget.TextView
import com.google.firebase.iid.FirebaseInstanceId
import com.google.gson.JsonObject
import com.jalnolin.barnaby.AppTest
import com.jalnolin.barnaby.R
import com.jalnolin.barnaby.api.RetrofitApiService
import com.jalnolin.barnaby.manager.ConfigurationManager
import com.jalnolin.barnaby.models.User
import com.jalnolin.barnaby.ui.card.add.AddCardActivity
import com.jalnolin.barnaby.ui.intro.IntroActivity
import kotlinx.android.synthetic.main.activity_home.*
import kotlinx.android.synthetic.main.fragment_explorer.mainSelection
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** The backend's own client, signed in as [user]. */
fun api(user: User) = RetrofitApiService().apply { token = user.auth_token }.service

/** Lets the app see a device position at [lat], [lng] through the gps provider. */
fun AppTest.grantLocation(lat: Double, lng: Double) {
    // Both permissions are granted on the application's shadow, so permission checks already pass
    // when Home starts and no location prompt appears.
    shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
    val lm = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    // The fix is stored on the gps provider only, with the current time, so it reads as a fresh
    // position from that provider.
    shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, Location(LocationManager.GPS_PROVIDER).apply {
        latitude = lat; longitude = lng; time = System.currentTimeMillis()
    })
}

/** Home opened as after sign-up (no splash), with the configuration loaded. */
fun AppTest.openHome(): HomeActivity {
    // Home is built only after the configuration is available, so it reads loaded values rather
    // than defaults.
    waitFor { ConfigurationManager.isPaymentAvailable() }
    HomeActivity.startFirstSession(app)
    // The intent that startFirstSession started is taken from the shadow and used to build Home,
    // so Home gets exactly the extras a first session carries.
    return Robolectric.buildActivity(HomeActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
}

class HomeActivityTest : AppTest() {

    @After
    fun reset() {
        // FirebaseInstanceId.getInstance() is shared across tests, so the token set in
        // fcmTokenReachesTheBackend would otherwise reach later tests.
        FirebaseInstanceId.getInstance().setToken(null)
        // Frames are unpaused even if a test fails while paused, so the next test's frames still
        // run.
        ShadowChoreographer.setPaused(false)
    }

    /**
     * The nullable cast gives null when no dialog was shown yet, and fails if the latest dialog is
     * some other kind.
     */
    private fun latestDialog() = ShadowDialog.getLatestDialog() as AlertDialog?

    private fun AlertDialog.message() = findViewById<TextView>(android.R.id.message)!!.text.toString()

    @Test
    fun launchPlaysTheSplashThenAsksAUserWithoutCardToAddOne() {
        signIn()
        grantLocation(48.86, 2.35)
        // Frames (and so the splash) advance only with the clock below.
        ShadowChoreographer.setPaused(true)
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        // Right after setup the loader is visible and no dialog exists, because paused frames have
        // not moved the splash on.
        assertEquals(View.VISIBLE, home.loader.visibility)
        assertNull(latestDialog())

        // Each check moves the main looper on by 100 ms, giving up after 10000, until the add-card
        // prompt is showing.
        waitFor(10000) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            latestDialog()?.isShowing == true
        }
        ShadowChoreographer.setPaused(false)
        assertEquals(View.GONE, home.loader.visibility)
        assertEquals(View.VISIBLE, home.rlHomeContent.visibility)
        val prompt = latestDialog()!!
        assertEquals(app.getString(R.string.add_card_popup_desc), prompt.message())
        // The positive button of the prompt must lead to AddCardActivity once the looper has run
        // the click's work.
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        assertEquals(AddCardActivity::class.java.name, nextStarted(home).component!!.className)
    }

    @Test
    fun firstSessionSkipsTheSplashAndTheTabsSwitchPages() {
        signIn()
        grantLocation(48.86, 2.35)
        val home = openHome()
        assertEquals(View.GONE, home.loader.visibility)
        assertEquals(View.VISIBLE, home.rlHomeContent.visibility)
        // Explorer is page 0 and Profile page 1, and the tapped tab's label takes colorAccent.
        assertEquals(0, home.viewpager_container.currentItem)

        home.llProfile.performClick()
        assertEquals(1, home.viewpager_container.currentItem)
        assertEquals(app.getColor(R.color.colorAccent), home.tvProfile.currentTextColor)
        home.llExporer.performClick()
        assertEquals(0, home.viewpager_container.currentItem)
        assertEquals(app.getColor(R.color.colorAccent), home.tvExplorer.currentTextColor)
    }

    @Test
    fun refusedLocationShowsTheOverlayThenTheDefaultCity() {
        signIn()
        val home = openHome()
        // With no permission granted the overlay shows, and its title names the signed-in user.
        assertEquals(View.VISIBLE, home.rlLocation.visibility)
        assertEquals("Ada, allow location access to find the bars around you", home.tvLocationTitle.text.toString())
        val dialog = latestDialog()!!
        assertEquals(app.getString(R.string.popup_location_message), dialog.message())

        // The positive button starts a permission request, which Robolectric does not answer, so
        // the test calls onRequestPermissionsResult itself with DENIED for every permission asked.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val asked = shadowOf(home).lastRequestedPermission
        assertTrue(Manifest.permission.ACCESS_FINE_LOCATION in asked.requestedPermissions)
        home.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                IntArray(asked.requestedPermissions.size) { PackageManager.PERMISSION_DENIED })

        // A refusal hides the overlay instead of leaving it up.
        assertEquals(View.GONE, home.rlLocation.visibility)
        // The default city of the configuration (Paris) is what the explorer then shows.
        waitFor { home.mainSelection.findViewById<TextView>(R.id.tvTitle)!!.text.toString() == "Best cocktails in Paris" }
    }

    @Test
    fun grantedLocationIsUsedForTheExplorer() {
        signIn()
        // This position gives a title other than the Paris default, so the match shows the granted
        // position was used.
        grantLocation(45.76, 4.83)
        val home = openHome()
        assertEquals(View.GONE, home.rlLocation.visibility)
        waitFor { home.mainSelection.findViewById<TextView>(R.id.tvTitle)!!.text.toString() == "Lyon by night" }
    }

    @Test
    fun inactiveAccountIsSentBackToIntro() {
        val user = signIn()
        // The account is made inactive on the backend before Home opens, so Home's first profile
        // request already sees it.
        api(user).updateProfile(JsonObject().apply { addProperty("active", false) }).blockingGet()
        grantLocation(48.86, 2.35)
        // Home's profile request, sent at onStart, is then answered before the Profile tab's, sent once its page is laid out.
        requestsRunWhereMade()
        val home = openHome()

        // Home sends the user to IntroActivity with a toast, and once the looper has idled the
        // stored session is gone.
        assertEquals(IntroActivity::class.java.name, nextStarted(home).component!!.className)
        assertEquals(app.getString(R.string.message_account_inactive), ShadowToast.getTextOfLatestToast())
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(dataStore().getSession())
    }

    @Test
    fun fcmTokenReachesTheBackend() {
        val user = signIn()
        // The token embeds the user id, so only this test's upload can match on the server.
        FirebaseInstanceId.getInstance().setToken("fcm-token-${user.id}")
        grantLocation(48.86, 2.35)
        openHome()
        waitFor { server.deviceToken(user.id) == "fcm-token-${user.id}" }
    }

    @Test
    fun guestTappingPayIsAskedToCreateAnAccount() {
        // With no signIn, Home runs as a guest.
        grantLocation(48.86, 2.35)
        val home = openHome()
        // The bar's pay button (the explorer has a tvPay of its own).
        (home.llProfile.parent as View).findViewById<View>(R.id.tvPay)!!.performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == app.getString(R.string.pay_warning_no_account) }
        // The guest is warned by a toast only and no screen is opened.
        assertNull(shadowOf(home).nextStartedActivity)
    }
}
