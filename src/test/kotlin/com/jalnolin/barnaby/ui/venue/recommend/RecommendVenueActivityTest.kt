/*
 * Covers the recommend-a-venue form. A place picked through the Places autocomplete fills the
 * address fields from a geocoder result, and submitting sends a proposal that the test server
 * records. Other tests cover a geocoder that throws, a failed pick, the signed-in user's email
 * filled in, and the order in which required fields are checked before the backend refuses.
 * submitShows clicks submit, waits for the expected toast, then clears the toasts so the next
 * check cannot match a stale one.
 */
package com.jalnolin.barnaby.ui.venue.recommend

import android.app.Activity
import android.content.Intent
import android.location.Address
import android.location.Geocoder
import android.support.v7.widget.AppCompatCheckBox
import android.view.View
import android.widget.EditText
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import com.google.android.gms.location.places.ui.PlaceAutocomplete
import com.jalnolin.barnaby.AppTest
import com.jalnolin.barnaby.R
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowToast
import java.io.IOException
import java.util.Locale

class RecommendVenueActivityTest : AppTest() {

    private fun open() = Robolectric.buildActivity(RecommendVenueActivity::class.java).setup().get()

    private fun Activity.field(id: Int) = findViewById<EditText>(id)

    private fun Activity.submitShows(message: Int) {
        findViewById<View>(R.id.tvSubmit).performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == app.getString(message) }
        ShadowToast.reset()
    }

    @Test
    fun thePickedPlaceFillsTheFormAndTheProposalIsSent() {
        val recommend = open()
        // The activity's private mGeocoder field is read by reflection so that its Robolectric
        // shadow can be given the address that reverse geocoding will return.
        val geocoder = RecommendVenueActivity::class.java.getDeclaredField("mGeocoder")
            .apply { isAccessible = true }.get(recommend) as Geocoder
        shadowOf(geocoder).setFromLocation(listOf(Address(Locale.FRANCE).apply {
            featureName = "12"; thoroughfare = "Rue Oberkampf"; postalCode = "75011"; locality = "Paris"; countryName = "France"
        }))

        recommend.findViewById<View>(R.id.searchContainer).performClick()
        val pick = shadowOf(recommend).nextStartedActivityForResult
        assertEquals(PlaceAutocomplete.ACTION_PICK_PLACE, pick.intent.action)
        // Replies to the pick request as the autocomplete screen would, with a name and
        // coordinates in Paris. The address fields come from the shadow geocoder and the name
        // field from this reply.
        shadowOf(recommend).receiveResult(pick.intent, Activity.RESULT_OK, Intent()
            .putExtra(PlaceAutocomplete.EXTRA_PLACE_NAME, "Le Nouveau Bar")
            .putExtra(PlaceAutocomplete.EXTRA_PLACE_LATITUDE, 48.865)
            .putExtra(PlaceAutocomplete.EXTRA_PLACE_LONGITUDE, 2.378))
        assertEquals(listOf("12", "Rue Oberkampf", "75011", "Paris", "France", "Le Nouveau Bar"),
            listOf(R.id.tvNumero, R.id.tvStreet, R.id.tvPostalCode, R.id.tvCity, R.id.tvCountry, R.id.tvPlaceName)
                .map { recommend.field(it).text.toString() })

        recommend.field(R.id.email).setText("ada@example.com")
        recommend.field(R.id.edInfo).setText("Great cocktails")
        recommend.findViewById<AppCompatCheckBox>(R.id.workHere).isChecked = true
        recommend.submitShows(R.string.proposal_sent)
        waitFor { recommend.isFinishing }

        val sent = server.proposals().last()
        assertEquals("Le Nouveau Bar", sent["place_name"].asString)
        // The street number, shown as the text "12", is sent as a number, while the zip code is
        // sent as a string.
        assertEquals(12, sent["street_number"].asInt)
        assertEquals("Rue Oberkampf", sent["street"].asString)
        assertEquals("75011", sent["zip_code"].asString)
        assertEquals("ada@example.com", sent["email"].asString)
        assertEquals("Great cocktails", sent["additional_infos"].asString)
        assertEquals(true, sent["works_there"].asBoolean)
    }

    /** The device's geocoder when its service or the network is unavailable. */
    @Implements(Geocoder::class)
    class UnavailableGeocoder {
        /**
         * Replaces Geocoder.getFromLocation in the test configured with this shadow, so every
         * reverse lookup throws IOException.
         */
        @Implementation
        fun getFromLocation(latitude: Double, longitude: Double, maxResults: Int): List<Address> =
            throw IOException("Service not available")
    }

    @Test
    @Config(shadows = [UnavailableGeocoder::class])
    fun anUnavailableGeocoderOrAFailedSearchLeavesTheFormAsItIs() {
        val recommend = open()
        recommend.findViewById<View>(R.id.searchContainer).performClick()
        val pick = shadowOf(recommend).nextStartedActivityForResult
        shadowOf(recommend).receiveResult(pick.intent, Activity.RESULT_OK, Intent()
            .putExtra(PlaceAutocomplete.EXTRA_PLACE_NAME, "Le Nouveau Bar")
            .putExtra(PlaceAutocomplete.EXTRA_PLACE_LATITUDE, 48.865)
            .putExtra(PlaceAutocomplete.EXTRA_PLACE_LONGITUDE, 2.378))
        // A second reply, with RESULT_ERROR and an internal-error status, must also leave the
        // screen open and unchanged.
        shadowOf(recommend).receiveResult(pick.intent, PlaceAutocomplete.RESULT_ERROR,
            Intent().putExtra(PlaceAutocomplete.EXTRA_STATUS, Status(CommonStatusCodes.INTERNAL_ERROR)))

        assertFalse(recommend.isFinishing)
        // The place name stays empty, although the first reply carried one.
        assertEquals("", recommend.field(R.id.tvPlaceName).text.toString())
    }

    @Test
    fun opensWithTheSignedInUsersEmail() {
        val email = signIn().email
        val recommend = open()
        // The email is filled in after the screen opens, so it is polled rather than read once.
        waitFor { recommend.field(R.id.email).text.toString() == email }
    }

    @Test
    fun emailNameCityAndCountryAreCheckedInTurnAndARefusedProposalSaysSo() {
        val recommend = open()
        // Each submit shows one error, in this order: empty email, invalid email, empty place,
        // empty city, empty country. Each field is filled only after its error appears, and the
        // invalid email stays as typed.
        recommend.submitShows(R.string.error_email_empty)
        recommend.field(R.id.email).setText("ada@")
        recommend.submitShows(R.string.error_email_not_valid)
        assertEquals("ada@", recommend.field(R.id.email).text.toString())
        recommend.field(R.id.email).setText("ada@example.com")
        recommend.submitShows(R.string.error_place_empty)
        recommend.field(R.id.tvPlaceName).setText("Le Nouveau Bar")
        recommend.submitShows(R.string.error_city_empty)
        recommend.field(R.id.tvCity).setText("Paris")
        recommend.submitShows(R.string.error_empty_country)
        assertEquals("ada@example.com", recommend.field(R.id.email).text.toString())

        // Without a street the backend refuses the proposal and the form stays open.
        recommend.field(R.id.tvCountry).setText("France")
        recommend.submitShows(R.string.error_generic_msg)
        assertFalse(recommend.isFinishing)
    }
}
