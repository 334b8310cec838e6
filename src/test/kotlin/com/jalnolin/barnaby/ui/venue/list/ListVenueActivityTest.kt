/*
 * Drives the venue list screen for each list type against the test backend. It covers page
 * loading, keeping the list across recreation, the screens that buttons and rows open, the
 * add-card prompt on pay lists, and favorite toggling. Every test starts from a Paris position
 * with requests run where they are made, so a page is in the adapter once the main looper is idle.
 * launch keeps the controller for tests that recreate the activity; open returns only the
 * activity.
 */
package com.jalnolin.barnaby.ui.venue.list

import android.content.DialogInterface
import android.content.Intent
import android.support.v7.app.AlertDialog
import android.view.View
import com.jalnolin.barnaby.AppTest
import com.jalnolin.barnaby.R
import com.jalnolin.barnaby.models.Coordinate
import com.jalnolin.barnaby.models.Place
import com.jalnolin.barnaby.repository
import com.jalnolin.barnaby.ui.card.add.AddCardActivity
import com.jalnolin.barnaby.ui.home.filter.FilterActivity
import com.jalnolin.barnaby.ui.home.search.SearchActivity
import com.jalnolin.barnaby.ui.venue.*
import com.jalnolin.barnaby.ui.venue.detail.VenueDetailActivity
import com.jalnolin.barnaby.ui.venue.map.MapActivity
import kotlinx.android.synthetic.main.activity_list_venue.*
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

class ListVenueActivityTest : AppTest() {

    /** Requests run where they are made, so a page has arrived once the main looper is idle. */
    @Before
    fun syncRequests() {
        requestsRunWhereMade()
        // Set before any screen opens, so a screen that reads the profile's latest position sees
        // Paris.
        profile().latestPosition = PARIS
    }

    /**
     * Builds the intent with every extra the list screen reads, including a preloaded venue list
     * (empty by default) and coordinates (Paris by default). It runs setup and then waits once so
     * a first page request can land before the caller reads the list.
     */
    private fun launch(type: Etype, venues: List<Place> = listOf(), at: Coordinate = PARIS) =
        Robolectric.buildActivity(ListVenueActivity::class.java, Intent(app, ListVenueActivity::class.java)
            .putExtra("TITLE", "Bars").putExtra("latitude", at.latitude).putExtra("longitude", at.longitude)
            .putExtra("type", type).putParcelableArrayListExtra("venues", ArrayList(venues))).setup()
            .also { waitFor { true } }

    private fun open(type: Etype, venues: List<Place> = listOf(), at: Coordinate = PARIS) = launch(type, venues, at).get()

    /**
     * Item count of the list's adapter. The non-null assertion fails the test if the screen has no
     * adapter.
     */
    private fun ListVenueActivity.count() = recyclerView.adapter!!.itemCount

    @Test
    fun eachListTypeLoadsItsPagesUntilAnEmptyOne() {
        // Around me is opened with the first page already fetched, as the explorer does.
        val firstPage = repository().getPlacesByLocation(PARIS.latitude, PARIS.longitude).blockingGet()
        // Opened with the 12 venues of the first page. After scrolling to the last row, index 11,
        // the count is still 12, so no further rows are added.
        val around = open(Etype.AROUND_ME, firstPage)
        assertEquals(12, around.count())
        rowShowing(around.recyclerView, "Frog & Rosbif")
        around.recyclerView.scrollToPosition(11)
        waitFor { true }
        assertEquals(12, around.count())
        assertEquals(View.VISIBLE, around.ivFilter.visibility)

        // Coordinates in Lyon instead of Paris. The city list shows its 12 venues and hides the
        // filter button, which the around-me list shows.
        val city = open(Etype.CITY, at = Coordinate(45.764, 4.8357))
        assertEquals(12, city.count())
        rowShowing(city.recyclerView, "L'Antiquaire")
        assertEquals(View.GONE, city.ivFilter.visibility)

        // A recreated screen keeps its list as it was.
        val offers = launch(Etype.OFFER)
        assertEquals(3, offers.get().count())
        // recreate tears the activity down and builds a new instance. The count must be the same 3
        // afterwards.
        offers.recreate()
        waitFor { true }
        assertEquals(3, offers.get().count())
        assertEquals(10, open(Etype.PAY).count())
    }

    @Test
    fun aPayListScrolledToItsEndHoldsEachVenueOnce() {
        // A page size of 7 against the 10 pay venues gives one full page and then 3 more. finally
        // restores 20 so later tests see that size even when an assertion fails.
        server.pageSize(7)
        try {
            val screen = launch(Etype.PAY)
            val pay = screen.get()
            assertEquals(7, pay.count())
            // Many scroll steps between two frames, as a fling gives, before each page arrives.
            repeat(5) {
                // Forty 10-pixel steps per round, with waitFor only after each round. Several
                // scroll callbacks can therefore ask for the next page before it arrives, yet the
                // count must end at 10, with each venue once.
                repeat(40) { pay.recyclerView.scrollBy(0, 10) }
                waitFor { true }
            }
            assertEquals(10, pay.count())
            screen.recreate()
            waitFor { true }
            assertEquals(10, screen.get().count())
        } finally {
            server.pageSize(20)
        }
    }

    @Test
    fun mapFilterSearchAndRowButtonsOpenTheirScreens() {
        val list = open(Etype.SEARCH)
        list.ivMap.performClick()
        val map = nextStarted(list)
        assertEquals(MapActivity::class.java.name, map.component!!.className)
        // The map screen receives the list's 12 venues, and the list's title under the name_fr
        // key.
        assertEquals(12, map.getParcelableArrayListExtra<Place>("venues")!!.size)
        assertEquals("Bars", map.getStringExtra("name_fr"))

        list.ivFilter.performClick()
        assertEquals(FilterActivity::class.java.name, nextStarted(list).component!!.className)
        list.tvSearch.performClick()
        assertEquals(SearchActivity::class.java.name, nextStarted(list).component!!.className)

        rowShowing(list.recyclerView, "Frog & Rosbif").findViewById<View>(R.id.placeView).performClick()
        val detail = nextStarted(list)
        assertEquals(VenueDetailActivity::class.java.name, detail.component!!.className)
        // The Frog & Rosbif row passes its id, 6, as place_id. 0 is only the default used when the
        // extra is absent.
        assertEquals(6, detail.getIntExtra("place_id", 0))

        list.ivClose.performClick()
        assertTrue(list.isFinishing)
    }

    @Test
    fun payListOffersToAddACardTwiceToAUserWithoutOne() {
        val pay = open(Etype.PAY)
        // A pay list opened by a user without a card shows an alert at once. Its positive button
        // leads to the add-card screen.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertEquals(AddCardActivity::class.java.name, nextStarted(pay).component!!.className)

        // On the second pay list the prompt is dismissed with its negative button. After the
        // recorded dialogs are reset, a third pay list shows none, and a city list shows none
        // either.
        open(Etype.PAY)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        ShadowDialog.reset()
        open(Etype.PAY)
        assertNull(ShadowDialog.getLatestDialog())
        open(Etype.CITY)
        assertNull(ShadowDialog.getLatestDialog())
    }

    @Test
    fun theHeartOnACardAddsThenRemovesTheFavoriteOnTheBackend() {
        // Signed in before the list opens, so the heart's favorite calls run for that user.
        signIn()
        val list = open(Etype.SEARCH)
        val heart = rowShowing(list.recyclerView, "Frog & Rosbif").findViewById<View>(R.id.spark_button)
        heart.performClick()
        assertEquals(app.getString(R.string.add_to_favorite), ShadowToast.getTextOfLatestToast())
        // The toast is checked right after the click. The backend's favorite ids are then polled
        // until they are exactly [6], and only after that must the local profile hold 6 too.
        waitFor { favoriteIds() == listOf(6) }
        assertTrue(profile().favorites.contains(6))

        heart.performClick()
        assertEquals(app.getString(R.string.remove_from_favorite), ShadowToast.getTextOfLatestToast())
        waitFor { favoriteIds().isEmpty() }
        assertFalse(profile().favorites.contains(6))
    }
}
