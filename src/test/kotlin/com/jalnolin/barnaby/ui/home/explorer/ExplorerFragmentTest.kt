/*
 * Tests of the Explorer tab inside Home. explorer grants a position and opens Home, then waits
 * until the main selection has a title, which marks the discover sections as loaded. Places
 * fetched, cards stored and charges made through the backend before Home opens decide what each
 * section shows. opened checks which activity a tap started, and venues lists the place names that
 * activity received.
 */
package com.jalnolin.barnaby.ui.home.explorer

import android.content.Intent
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.jalnolin.barnaby.AppTest
import com.jalnolin.barnaby.R
import com.jalnolin.barnaby.models.Place
import com.jalnolin.barnaby.ui.card.add.AddCardActivity
import com.jalnolin.barnaby.ui.home.HomeActivity
import com.jalnolin.barnaby.ui.home.api
import com.jalnolin.barnaby.ui.home.filter.FilterActivity
import com.jalnolin.barnaby.ui.home.grantLocation
import com.jalnolin.barnaby.ui.home.openHome
import com.jalnolin.barnaby.ui.home.search.SearchActivity
import com.jalnolin.barnaby.ui.venue.list.Etype
import com.jalnolin.barnaby.ui.venue.profile
import com.jalnolin.barnaby.ui.venue.list.ListVenueActivity
import com.jalnolin.barnaby.ui.venue.recommend.RecommendVenueActivity
import com.jalnolin.barnaby.venueCharges
import kotlinx.android.synthetic.main.fragment_explorer.*
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class ExplorerFragmentTest : AppTest() {

    /** Home with the explorer's discover shown, around Le Syndicat in Paris. */
    private fun explorer(): HomeActivity {
        grantLocation(48.8712, 2.3540)
        val home = openHome()
        // A non-empty title on the main selection is the sign that the discover data arrived.
        waitFor { home.mainSelection.findViewById<TextView>(R.id.tvTitle)!!.text.isNotEmpty() }
        return home
    }

    private fun HomeActivity.opened(expected: Class<*>): Intent =
        nextStarted(this).also { assertEquals(expected.name, it.component!!.className) }

    private fun Intent.venues() = getParcelableArrayListExtra<Place>("venues")!!.map { it.name }

    private fun RecyclerView.clickItem(position: Int, id: Int) {
        // The row is laid out only after scrolling, so the view holder is awaited before clicking
        // inside it.
        scrollToPosition(position)
        waitFor { findViewHolderForAdapterPosition(position) != null }
        findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(id).performClick()
    }

    @Test
    fun discoverSectionsComeFromTheBackend() {
        val user = signIn()
        // The place fetched here is expected in the recently seen section, and the charge at place
        // 8 fills the last visit section.
        api(user).getPlace(2).blockingGet()
        api(user).storeCard("tok_visa").blockingGet()
        venueCharges(user.id, 8, 1500)
        val home = explorer()

        assertEquals("What are you looking for, Ada?", home.tvExplorerTitle.text.toString())
        assertEquals("Best cocktails in Paris", home.mainSelection.findViewById<TextView>(R.id.tvTitle).text.toString())
        // Exactly one news section, titled Terraces, is expected.
        assertEquals(listOf("Terraces"), (0 until home.llNews.childCount).map {
            home.llNews.getChildAt(it).findViewById<TextView>(R.id.tvTitle).text.toString() })
        // Only a selection that holds more places than it lists offers to see more.
        assertEquals(View.VISIBLE, home.mainSelection.findViewById<View>(R.id.tvSeeMore).visibility)
        assertEquals(View.GONE, home.llNews.getChildAt(0).findViewById<View>(R.id.tvSeeMore).visibility)
        assertTrue("La Fine Mousse" in shownTexts(home.recentlySeen))
        assertTrue("Septime La Cave" in shownTexts(home.lastVisit))
        // The nearest place, at the granted position, comes first in the around-me list.
        assertEquals("Le Syndicat", home.aroundMe.findViewById<RecyclerView>(R.id.recyclerNearby)
                .findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.tvVenueName).text.toString())
        assertTrue(shownTexts(home.storyView).containsAll(listOf("Cocktails made in France", "Five terraces for the summer")))
        // The user has a card now, so the add-card button is gone.
        assertEquals(View.GONE, home.addCard.visibility)
    }

    @Test
    fun eachSeeMoreOpensItsVenueList() {
        val user = signIn()
        // Six places are viewed, one more than the recently seen row shows.
        for (id in 1..6) api(user).getPlace(id).blockingGet()
        val home = explorer()

        home.mainSelection.findViewById<View>(R.id.tvSeeMore).performClick()
        val selection = home.opened(ListVenueActivity::class.java)
        assertEquals("Best cocktails in Paris", selection.getStringExtra("TITLE"))
        assertEquals(listOf("Le Syndicat", "Candelaria", "Harry's Bar"), selection.venues())

        val aroundMe = home.aroundMe.findViewById<TextView>(R.id.tvSeeMore)
        // Around me reports 9 places in all, and its list still starts with the nearest one.
        assertEquals("See all 9 places", aroundMe.text.toString())
        aroundMe.performClick()
        val around = home.opened(ListVenueActivity::class.java)
        assertEquals(Etype.AROUND_ME, around.getSerializableExtra("type"))
        assertEquals("Le Syndicat", around.venues()[0])

        // Five of the six viewed places are shown, then the "see more" card.
        home.recentlySeen.findViewById<RecyclerView>(R.id.recyclerView).clickItem(5, R.id.ivNext)
        val viewed = home.opened(ListVenueActivity::class.java)
        assertEquals(app.getString(R.string.viewed_place_title), viewed.getStringExtra("TITLE"))
        assertEquals(6, viewed.venues().size)
    }

    @Test
    fun buttonsOpenTheirScreens() {
        signIn()
        val home = explorer()
        assertTrue(listOf(home.llBookTable, home.llPay, home.llOffers).all { it.visibility == View.VISIBLE })

        home.llPay.performClick()
        assertEquals(Etype.PAY, home.opened(ListVenueActivity::class.java).getSerializableExtra("type"))
        home.llOffers.performClick()
        assertEquals(Etype.OFFER, home.opened(ListVenueActivity::class.java).getSerializableExtra("type"))
        // After another list, booking still opens a list of its own places only, with no paging.
        home.llBookTable.performClick()
        val booking = home.opened(ListVenueActivity::class.java)
        assertEquals(app.getString(R.string.explorer_booking_btn), booking.getStringExtra("TITLE"))
        assertTrue(booking.venues().containsAll(listOf("La Fine Mousse", "Le Perchoir")))
        assertTrue("Le Comptoir du Canal" !in booking.venues())
        // Booking sends no type extra, unlike pay and offers.
        assertEquals(null, booking.getSerializableExtra("type"))

        home.tvAddBar.performClick()
        home.opened(RecommendVenueActivity::class.java)
        home.rlToolbar.performClick()
        assertTrue(home.opened(SearchActivity::class.java).getBooleanExtra("open_keyboard", false))
        home.ivSearch.performClick()
        assertTrue(!home.opened(SearchActivity::class.java).getBooleanExtra("open_keyboard", true))
        home.ivFilter.performClick()
        home.opened(FilterActivity::class.java)
        home.addCard.performClick()
        home.opened(AddCardActivity::class.java)
    }

    @Test
    fun pullToRefreshReloadsTheSections() {
        val user = signIn()
        val home = explorer()
        assertEquals(View.GONE, home.recentlySeen.visibility)

        api(user).getPlace(7).blockingGet()
        // The private mListener field of SwipeRefreshLayout is read by reflection, so the test can
        // trigger a refresh the way a swipe would. This depends on that field name.
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
                .get(home.pullToRefresh) as SwipeRefreshLayout.OnRefreshListener
        listener.onRefresh()
        // onRefresh sets the spinner at once and it stops when the reload ends, after which the
        // newly viewed place is listed.
        assertTrue(home.pullToRefresh.isRefreshing)
        waitFor { !home.pullToRefresh.isRefreshing }
        assertTrue("Le Perchoir" in shownTexts(home.recentlySeen))

        // With no known position nothing is fetched, and the spinner stops all the same.
        profile().latestPosition = null
        listener.onRefresh()
        waitFor { !home.pullToRefresh.isRefreshing }
    }

    @Test
    fun payBeforeAnyPositionIsKnownDoesNothing() {
        signIn()
        // No grantLocation here, so no position is known when pay is tapped.
        val home = openHome()
        home.llPay.performClick()
        waitFor { true }
        assertNull(shadowOf(home).nextStartedActivity)
    }
}
