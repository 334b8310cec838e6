/*
 * Opens the direction screen for the repository's first place, passing the place and its address
 * as extras. It then checks the title, the single map pin and its zoom, and the link that each
 * navigation button starts. The map arrives through a callback, so the test polls until the pin is
 * drawn before it reads the pin.
 */
package com.jalnolin.barnaby.ui.venue.direction

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.jalnolin.barnaby.AppTest
import com.jalnolin.barnaby.R
import com.jalnolin.barnaby.repository
import com.jalnolin.barnaby.ui.venue.*
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.Robolectric

class DirectionActivityTest : AppTest() {

    @Test
    fun showsThePinAndEachButtonOpensItsApp() {
        val place = repository().getPlace(1).blockingGet()
        val direction = Robolectric.buildActivity(DirectionActivity::class.java,
            Intent(app, DirectionActivity::class.java).putExtra("place", place).putExtra("addr", place.display_address))
            .setup().get()
        assertEquals("Le Comptoir du Canal", direction.findViewById<TextView>(R.id.tvTitle).text.toString())
        var map: GoogleMap? = null
        // getMapAsync hands the map over in a callback. The result is kept in a local and read
        // only after waitFor sees it set with exactly one marker.
        direction.findViewById<MapView>(R.id.mapView).getMapAsync { map = it }
        waitFor { map != null && map!!.markers.size == 1 }
        assertEquals(48.8718, map!!.markers[0].position.latitude, 1e-9)
        assertEquals(14f, map!!.cameraPosition.zoom)

        // Clicks one button and returns the data URI of the activity it started. The non-null
        // assertion fails the test if that intent carries no data.
        fun open(id: Int): String {
            direction.findViewById<View>(id).performClick()
            return nextStarted(direction).dataString!!
        }
        assertEquals("https://citymapper.com/directions?endcoord=48.8718,2.3633", open(R.id.citymapper))
        assertTrue(open(R.id.map).startsWith("geo:48.8718,2.3633"))
        assertEquals("https://www.waze.com/ul?ll=48.8718,2.3633&navigate=yes", open(R.id.waze))
        // Uber is not installed here, so its store page opens.
        assertEquals("market://details?id=com.ubercab", open(R.id.uber))
    }
}
