/*
 * Checks what OfferDetailActivity shows for an offer and its place. The offer and place are passed
 * as "offer" and "place" extras. The place comes from the repository, and the sold-out offer comes
 * straight from the API. The first test reads each text view by id and compares it with the seeded
 * data or a formatted string resource. It also checks the seven weekday badges through the
 * drawable they were built from, and the products list. The second test checks that a sold-out
 * offer hides both the quantity and its label.
 */
package com.jalnolin.barnaby.ui.offer

import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.jalnolin.barnaby.AppTest
import com.jalnolin.barnaby.R
import com.jalnolin.barnaby.models.Offer
import com.jalnolin.barnaby.models.PlaceDetail
import com.jalnolin.barnaby.repository
import com.jalnolin.barnaby.ui.venue.*
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class OfferDetailActivityTest : AppTest() {

    private fun open(offer: Offer, place: PlaceDetail) = Robolectric.buildActivity(OfferDetailActivity::class.java,
        Intent(app, OfferDetailActivity::class.java).putExtra("offer", offer).putExtra("place", place)).setup().get()

    /**
     * Reads a TextView's current text by id, so assertions compare plain strings.
     */
    private fun OfferDetailActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun showsValidityQuantityWeekdaysAndProducts() {
        // Place 1 is expected to carry exactly one offer; single() fails otherwise.
        val place = repository().getPlace(1).blockingGet()
        val offer = place.offers.single()
        // Whole days until end_date, using 86 400 000 ms per day. The integer division truncates:
        // 2.7 days left gives 2.
        val daysLeft = ((offer.end_date.time - System.currentTimeMillis()) / 86400000).toInt()
        val detail = open(offer, place)

        assertEquals("Le Comptoir du Canal", detail.text(R.id.tvTitle))
        assertEquals("Happy hour pints", detail.text(R.id.offer_title))
        assertEquals("Any pint at half price.", detail.text(R.id.description))
        assertEquals("12 quai de Valmy, 75010 Paris", detail.text(R.id.address))
        // Either daysLeft−1 or daysLeft is accepted, so a count taken a moment apart on either
        // side of a day boundary still passes.
        assertTrue(detail.text(R.id.validity) in (daysLeft - 1..daysLeft).map { app.getString(R.string.offer_day_remainings, it) })
        assertEquals(app.getString(R.string.offer_validity_with_limit, "17:00", "20:00"), detail.text(R.id.validityMessage))
        assertEquals(app.getString(R.string.restants, 42), detail.text(R.id.quantity))

        val days = detail.findViewById<LinearLayout>(R.id.llDay)
        assertEquals(7, days.childCount)
        // Each day's open or closed state shows only as the drawable of its tvText background, so
        // the resource id it was created from is compared.
        val open = (0 until 7).map { shadowOf(days.getChildAt(it).findViewById<View>(R.id.tvText).background).createdFromResId }
        // Expected pattern: the first five badges open and the last two closed.
        assertEquals(List(5) { R.drawable.rounded_up_weekday_open } + List(2) { R.drawable.rounded_up_weekday_closed }, open)

        val products = detail.findViewById<RecyclerView>(R.id.recyclerDetail)
        assertEquals(2, products.adapter!!.itemCount)
        // Throws if no row shows that product name, which confirms the list content and not only
        // its size.
        rowShowing(products, "Pint of lager")
    }

    @Test
    fun aSoldOutOfferHidesItsQuantity() {
        val place = repository().getPlace(6).blockingGet()
        // The offer is fetched with the coordinates the API expects. Place 6 supplies the venue
        // details for it.
        val soldOut = api().getOffer(3, 48.8566, 2.3522).blockingGet()
        val detail = open(soldOut, place)
        assertEquals("Match night burger", detail.text(R.id.offer_title))
        assertEquals(View.GONE, detail.findViewById<View>(R.id.quantity).visibility)
        assertEquals(View.GONE, detail.findViewById<View>(R.id.tvQtyTitle).visibility)
    }
}
