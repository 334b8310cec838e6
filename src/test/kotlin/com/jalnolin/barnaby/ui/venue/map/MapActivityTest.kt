/*
 * Checks the map screen built from a list of venues near Paris. Its pins match the venues, a
 * tapped pin selects its card and recentres the camera, the filter button opens its screen, and
 * "search this area" loads more places and clusters them. open waits for the map fragment to hand
 * its GoogleMap to the shared map field. settle advances the main looper's clock in 100 ms steps
 * between checks, so camera and pin animations can finish.
 */
package com.jalnolin.barnaby.ui.venue.map

import android.content.Intent
import android.os.Looper
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.Marker
import com.jalnolin.barnaby.AppTest
import com.jalnolin.barnaby.R
import com.jalnolin.barnaby.models.Place
import com.jalnolin.barnaby.repository
import com.jalnolin.barnaby.ui.home.filter.FilterActivity
import com.jalnolin.barnaby.ui.venue.*
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration

class MapActivityTest : AppTest() {

    private lateinit var map: GoogleMap
    private lateinit var places: List<Place>

    @Before
    fun located() {
        profile().latestPosition = PARIS
        // Fetched once per test from the first page around Paris. The tests pass only the first
        // two of these places to the screen.
        places = repository().getPlacesByLocation(PARIS.latitude, PARIS.longitude).blockingGet()
    }

    private fun open(venues: List<Place>): MapActivity {
        val activity = Robolectric.buildActivity(MapActivity::class.java, Intent(app, MapActivity::class.java)
            .putParcelableArrayListExtra("venues", ArrayList(venues)).putExtra("name_fr", "Bars")).setup().get()
        (activity.supportFragmentManager.findFragmentByTag("mapFragment") as SupportMapFragment).getMapAsync { map = it }
        // map is lateinit, so its initialisation is polled rather than reading the field before
        // the callback has run.
        settle { ::map.isInitialized }
        return activity
    }

    /** Like waitFor, but lets the main looper's clock run so the pin animations end. */
    private fun settle(done: () -> Boolean) = waitFor {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        done()
    }

    private fun MapActivity.cards() = findViewById<RecyclerView>(R.id.recycler_view)

    /** The venue name on the card shown without the overlay. */
    private fun MapActivity.selectedCard(): String? {
        val cards = cards()
        return (0 until cards.childCount).map { cards.getChildAt(it) }
            .firstOrNull { it.findViewById<View>(R.id.overlayView).visibility == View.GONE }
            ?.findViewById<TextView>(R.id.tvVenueName)?.text?.toString()
    }

    /**
     * Compares coordinates exactly, so a pin matches a venue only when it sits on that venue's own
     * coordinates unchanged.
     */
    private fun Marker.isAt(place: Place) =
        position.latitude == place.coordinates.latitude && position.longitude == place.coordinates.longitude

    @Test
    fun theListsPlacesArePinsAndATappedPinSelectsItsCard() {
        val activity = open(places.take(2))
        // Waits for both pins and for the camera zoom to pass 10 before it reads the title and the
        // cards.
        settle { map.markers.size == 2 && map.cameraPosition.zoom > 10 }
        assertEquals("Bars", activity.findViewById<TextView>(R.id.title).text.toString())
        assertEquals(2, activity.cards().adapter!!.itemCount)
        // Before any tap, the first venue's card is the selected one.
        assertEquals(places[0].name, activity.selectedCard())

        map.clickMarker(map.markers.first { it.isAt(places[1]) })
        settle { activity.selectedCard() == places[1].name }
        // The tapped pin also moves the camera onto its venue; the latitude is compared within
        // 1e-6.
        assertEquals(places[1].coordinates.latitude, map.cameraPosition.target.latitude, 1e-6)

        activity.findViewById<View>(R.id.rlFilter).performClick()
        assertEquals(FilterActivity::class.java.name, nextStarted(activity).component!!.className)
    }

    @Test
    fun searchThisAreaLoadsThePlacesAroundTheCentreAndClustersThem() {
        val activity = open(places.take(2))
        val searchArea = activity.findViewById<View>(R.id.tvSearchArea)
        settle { searchArea.visibility == View.VISIBLE }

        searchArea.performClick()
        // The search replaces the two cards with the 12 places loaded around the map centre.
        settle { activity.cards().adapter!!.itemCount == 12 }
        // Framing Paris, Lyon and Bordeaux puts the nine Paris bars under one pin.
        settle { map.cameraPosition.zoom < 9 && map.markers.count { it.position.latitude > 48 } == 1 }
        assertTrue(map.markers.size < 12)

        val zoom = map.cameraPosition.zoom
        map.clickMarker(map.markers.single { it.position.latitude > 48 })
        // Tapping the cluster pin zooms the camera in by exactly one level from the zoom recorded
        // before the tap.
        settle { map.cameraPosition.zoom == zoom + 1 }
    }
}
