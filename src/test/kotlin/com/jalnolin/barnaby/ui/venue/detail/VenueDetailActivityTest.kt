/*
 * Exercises the venue detail screen for places served by the test backend, opened with a place_id
 * extra. Before each test, located sets the profile's position to PARIS and waits for booking to
 * be available, so the distance and the booking action can be checked. open waits until the name
 * is shown or the screen finishes, which covers both found and missing places. opens taps a view
 * and returns the intent it started. The tests cover opening hours, shown details, every action,
 * offers, failed loads, a place without payment and a recreated screen.
 */
package com.jalnolin.barnaby.ui.venue.detail

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.jalnolin.barnaby.AppTest
import com.jalnolin.barnaby.R
import com.jalnolin.barnaby.api.RetrofitApiService
import com.jalnolin.barnaby.manager.ConfigurationManager
import com.jalnolin.barnaby.models.Offer
import com.jalnolin.barnaby.repository
import com.jalnolin.barnaby.ui.custom.popup.offers.OffersAdapter
import com.jalnolin.barnaby.ui.custom.popup.offers.OffersView
import com.jalnolin.barnaby.ui.offer.OfferDetailActivity
import com.jalnolin.barnaby.ui.venue.*
import com.jalnolin.barnaby.ui.venue.direction.DirectionActivity
import com.jalnolin.barnaby.ui.venue.menu.WebviewActivity
import com.jalnolin.barnaby.ui.venue.opening.OpeningActivity
import kotlinx.android.synthetic.main.activity_venue_detail.*
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration
import java.time.LocalTime
import java.time.ZoneOffset
import java.util.TimeZone

class VenueDetailActivityTest : AppTest() {

    @Before
    fun located() {
        // The expected distance "1.9" below is measured from this position to place 1.
        profile().latestPosition = PARIS
        // The screen is opened only after ConfigurationManager reports booking available, so the
        // booking action tested below is present.
        waitFor { ConfigurationManager.isBookingAvailable() }
    }

    /**
     * Waiting on isFinishing as well lets open return for places the screen rejects, such as 999,
     * instead of waiting on a name that never comes.
     */
    private fun open(placeId: Int) = Robolectric.buildActivity(VenueDetailActivity::class.java,
        Intent(app, VenueDetailActivity::class.java).putExtra("place_id", placeId)).setup().get()
        .also { d -> waitFor { d.tvVenueName.text.isNotEmpty() || d.isFinishing } }

    private fun VenueDetailActivity.opens(row: View): Intent {
        row.performClick()
        return nextStarted(this)
    }

    @Test
    fun aBarOutsideItsHoursIsShownClosed() {
        // Noon on the device's clock, while Le Comptoir du Canal opens at 17h every day.
        val zone = TimeZone.getDefault()
        // The offset is 12 minus the current UTC hour, so local time reads noon: at 09:xx UTC the
        // zone is UTC+3, giving 12:xx; at 23:xx it is UTC-11. The offset stays between -11 and
        // +12, within what ofHours accepts.
        TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofHours(12 - LocalTime.now(ZoneOffset.UTC).hour)))
        try {
            assertEquals(app.getString(R.string.closed), open(1).OPeningTime.text.toString())
        } finally {
            // Restoring the default in finally keeps the shifted zone out of later tests, even
            // when the assertion fails.
            TimeZone.setDefault(zone)
        }
    }

    @Test
    fun showsThePlaceWithItsPhotosProsAndConsAndTheDescriptionOpens() {
        val d = open(1)
        assertEquals("Le Comptoir du Canal", d.tvVenueName.text.toString())
        assertEquals("Beer bar • €", d.tvCategory.text.toString())
        assertEquals(app.getString(R.string.venue_detail_distance, "1.9"), d.tvDistance.text.toString())
        assertEquals(app.getString(R.string.little_price_p), d.tvPriceRange.text.toString())
        assertEquals("12 quai de Valmy, 75010 Paris", d.tvAddr.text.toString())
        assertEquals("Le Comptoir du Canal: a beer bar at 12 quai de Valmy, 75010 Paris.", d.description.text.toString())
        // Place 1 has two photos in the pager.
        assertEquals(2, d.pager.adapter!!.count)
        assertEquals(listOf("• Terrace"), shownTexts(d.weLikeContent))
        assertEquals(listOf("• Crowded on Fridays"), shownTexts(d.weDontLikeContent))
        assertEquals(View.GONE, d.llTwitter.visibility)

        d.seeMore.performClick()
        assertEquals(app.getString(R.string.close), d.seeMore.text.toString())
        // Advances the main looper's clock by two seconds, so work the first tap posted with a
        // delay runs before the second tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        d.seeMore.performClick()
        assertEquals(app.getString(R.string.see_more), d.seeMore.text.toString())
    }

    @Test
    fun eachActionOpensItsScreenOrApp() {
        val d = open(1)
        // Each call taps one view and reads the intent it started, in order.
        assertEquals("tel:+33 1 40 00 01 03", d.opens(d.llTel).data.toString())
        assertArrayEquals(arrayOf("contact@bar1.example"), d.opens(d.llMail).getStringArrayExtra(Intent.EXTRA_EMAIL))
        assertEquals("https://bars.example/1", d.opens(d.llSite).data.toString())
        assertEquals("https://facebook.com/bar1", d.opens(d.llFacebook).data.toString())
        assertEquals("https://instagram.com/bar1", d.opens(d.llInstagram).data.toString())
        // The share tap starts a chooser; the actual share intent is carried inside it as
        // EXTRA_INTENT.
        val share = d.opens(d.tvShare).getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.startsWith("Le Comptoir du Canal +33 1 40 00 01 03"))

        val menu = d.opens(d.llBudget)
        assertEquals(WebviewActivity::class.java.name, menu.component!!.className)
        // Only the end of the menu url is fixed here.
        assertTrue(menu.getStringExtra("url")!!.endsWith("/images/menu-1.png"))
        assertEquals("https://www.youshould.eu/api/booking-bar/", d.opens(d.tvBook).getStringExtra("url"))
        assertEquals(OpeningActivity::class.java.name, d.opens(d.openingTime).component!!.className)
        assertEquals(DirectionActivity::class.java.name, d.opens(d.llDirection).component!!.className)

        d.tvReport.performClick()
        var report: Intent? = null
        // The click does not start the report intent at once, so the next started activity is
        // polled and kept once it appears.
        waitFor { shadowOf(app).nextStartedActivity.also { report = it } != null }
        assertEquals(Intent.ACTION_SENDTO, report!!.action)
        assertArrayEquals(arrayOf("contact@bars.example"), report!!.getStringArrayExtra(Intent.EXTRA_EMAIL))
        // The body is report_place_body formatted with the place's name and its id, 1.
        assertEquals(app.getString(R.string.report_place_body, "Le Comptoir du Canal", 1), report!!.getStringExtra(Intent.EXTRA_TEXT))

        d.tvGiveFeedback.performClick()
        // Feedback and payment start no activity; they put views into container, found here by id.
        assertTrue(d.container.findViewById<View>(R.id.tvQuestion) != null)
        d.tvPay.performClick()
        assertEquals(View.VISIBLE, d.tvPay.visibility)
        assertTrue(d.container.findViewById<View>(R.id.tvYes) != null)
    }

    @Test
    fun theOffersStripAndPopupOpenTheOfferDetail() {
        val d = open(1)
        // Place 1 has offers, so the strip is visible.
        assertEquals(View.VISIBLE, d.llOfer.visibility)
        // rowShowing waits for the row whose texts contain the title before it is tapped.
        rowShowing(d.recyclerOffers, "Happy hour pints").findViewById<View>(R.id.rlOfferContent).performClick()
        val fromStrip = nextStarted(d)
        assertEquals(OfferDetailActivity::class.java.name, fromStrip.component!!.className)
        assertEquals(1, (fromStrip.getParcelableExtra<Offer>("offer"))!!.id)

        // The same offer is reached through the popup, the only child of container once it is
        // shown.
        d.tvOffer.performClick()
        waitFor { d.container.childCount == 1 }
        val popup = d.container.getChildAt(0) as OffersView
        rowShowing(popup.findViewById(R.id.recycler), "Happy hour pints").findViewById<View>(R.id.rlOfferContent).performClick()
        assertEquals("Happy hour pints", nextStarted(d).getParcelableExtra<Offer>("offer")!!.title)

        // A row shown again for an offer without products keeps no earlier prices.
        val adapter = d.recyclerOffers.adapter as OffersAdapter
        // One holder is bound twice, as recycling does: first to an offer with products, then to a
        // copy with none.
        val row = adapter.onCreateViewHolder(d.recyclerOffers, 0)
        val offer = repository().getPlace(1).blockingGet().offers[0]
        adapter.update(listOf(offer, offer.copy(products = listOf())))
        adapter.onBindViewHolder(row, 0)
        assertTrue(row.itemView.findViewById<TextView>(R.id.tvPriceNormal).text.isNotEmpty())
        adapter.onBindViewHolder(row, 1)
        // The second bind must empty both price texts rather than keep the first offer's values.
        assertEquals("", row.itemView.findViewById<TextView>(R.id.tvPriceDiscount).text.toString())
        assertEquals("", row.itemView.findViewById<TextView>(R.id.tvPriceNormal).text.toString())
    }

    @Test
    fun aPlaceThatIsNoLongerListedOrCannotBeFetchedClosesWithAMessage() {
        // The backend does not list place 999, so the screen finishes with a toast.
        val d = open(999)
        assertTrue(d.isFinishing)
        assertEquals(app.getString(R.string.place_not_available), ShadowToast.getTextOfLatestToast())

        // Cleared so the toast checked next comes from the failed fetch, not from the 999 case.
        ShadowToast.reset()
        signIn()
        // The backend refuses the request.
        appSingleton<RetrofitApiService>("providesRetrofitApiServiceProvider").token = "revoked"
        // Place 1 exists, so only the refused request explains this second close.
        val failed = open(1)
        assertTrue(failed.isFinishing)
        assertEquals(app.getString(R.string.place_not_available), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aPlaceWithoutPaymentShowsNoPayButtonAndItsVideoOpensOnce() {
        // Waiting for payment availability means tvPay being gone is due to place 4 itself, not to
        // payment being unavailable.
        waitFor { ConfigurationManager.isPaymentAvailable() }
        val d = open(4)
        assertEquals(View.GONE, d.tvPay.visibility)
        // Another render of the same place, as any action gives.
        d.tvShare.performClick()
        // Consumes the share intent, so the later check of started activities begins empty.
        nextStarted(d)
        assertEquals(View.GONE, d.tvPay.visibility)

        // Place 4's pager has three items, and selecting the third opens its visit url.
        assertEquals(3, d.pager.adapter!!.count)
        d.pager.currentItem = 2
        assertEquals("https://bars.example/4/visit", nextStarted(d).getStringExtra("url"))
        // Delayed work runs during these two seconds; no second start and the pager back on the
        // first item show that the video opens once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertNull(shadowOf(d).nextStartedActivity)
        assertEquals(0, d.pager.currentItem)
    }

    @Test
    fun aRecreatedScreenStillShowsItsPictures() {
        // The recreated screen gets its kept place and the place fetched again before it is laid out.
        requestsRunWhereMade()
        val screen = Robolectric.buildActivity(VenueDetailActivity::class.java,
            Intent(app, VenueDetailActivity::class.java).putExtra("place_id", 1)).setup()
        // The place must be shown before recreating, so the new instance has a place to keep.
        waitFor { screen.get().tvVenueName.text.isNotEmpty() }
        screen.recreate()
        // recreate replaces the activity, so the lambda reads screen.get() each time instead of
        // holding the first instance.
        val picture = { screen.get().pager.findViewById<ImageView>(R.id.image)?.drawable }
        waitFor(15000) { picture() != null }
    }
}
