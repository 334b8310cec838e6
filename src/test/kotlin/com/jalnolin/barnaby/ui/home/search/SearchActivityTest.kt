/*
 * Drives the search screen through Robolectric and checks where each kind of row leads. Every
 * scenario opens a fresh SearchActivity, since a click that starts the next screen finishes the
 * search. With no text, the screen shows cities and suggestions. Typing replaces them with a
 * result list that puts the app's own places before Google predictions. Assertions read the Intent
 * handed to the next activity: its component, title, Etype and extras such as coordinates, a place
 * id or a venue list.
 */
package com.jalnolin.barnaby.ui.home.search

import android.content.Intent
import android.view.View
import com.jalnolin.barnaby.AppTest
import com.jalnolin.barnaby.R
import com.jalnolin.barnaby.models.Place
import com.jalnolin.barnaby.ui.venue.detail.VenueDetailActivity
import com.jalnolin.barnaby.ui.venue.list.Etype
import com.jalnolin.barnaby.ui.venue.list.ListVenueActivity
import com.jalnolin.barnaby.ui.venue.*
import kotlinx.android.synthetic.main.activity_search.*
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.Robolectric

class SearchActivityTest : AppTest() {

    /**
     * The "open_keyboard" extra is set on every launch, so each scenario starts from the same
     * state.
     */
    private fun open() = Robolectric.buildActivity(SearchActivity::class.java,
        Intent(app, SearchActivity::class.java).putExtra("open_keyboard", true)).setup().get()

    /**
     * Shared check for the three ways of reaching ListVenueActivity. Each way must set the "TITLE"
     * string and the serializable "type" extra, and the type must equal the Etype passed in.
     */
    private fun assertList(intent: Intent, title: String, type: Etype) {
        assertEquals(ListVenueActivity::class.java.name, intent.component!!.className)
        assertEquals(title, intent.getStringExtra("TITLE"))
        assertEquals(type, intent.getSerializableExtra("type"))
    }

    /**
     * Tapping a city image opens a CITY list titled by the city, with its coordinates, and
     * finishes the search. A second, fresh screen is needed for the suggestion row, because the
     * first one is already finishing.
     */
    @Test
    fun citiesAndSuggestionsAreShownAndEachOpensItsList() {
        val search = open()
        rowShowing(search.recyclerCity, "Lyon").findViewById<View>(R.id.ivCity).performClick()
        val city = nextStarted(search)
        assertList(city, "Lyon", Etype.CITY)
        // A delta of 1e-6 allows for double rounding but not for a different city. 45.764 must
        // come back within 0.000001.
        assertEquals(45.764, city.getDoubleExtra("latitude", 0.0), 1e-6)
        assertEquals(4.8357, city.getDoubleExtra("longitude", 0.0), 1e-6)
        assertTrue(search.isFinishing)

        val again = open()
        rowShowing(again.recyclerSuggestion, "Beer lovers").findViewById<View>(R.id.rlSelected).performClick()
        val suggestion = nextStarted(again)
        assertList(suggestion, "Beer lovers", Etype.SUGGESTION)
        // Compared as sets, so the order in which the suggestion lists its four venues does not
        // matter, but a missing or extra venue does.
        assertEquals(setOf("Le Comptoir du Canal", "La Fine Mousse", "Frog & Rosbif", "Le Chiopot"),
            suggestion.getParcelableArrayListExtra<Place>("venues")!!.map { it.name }.toSet())
    }

    /**
     * "comptoir" yields exactly two rows. The first is the app's own place with its full text. The
     * second is a prediction whose text begins with that same label followed by a comma. Tapping
     * the own place opens its detail with place_id 1. A prediction row ("Bordeaux, France")
     * instead opens a SEARCH list titled through title_around_place.
     */
    @Test
    fun typingListsOwnPlacesBeforeGooglePredictionsAndEachRowOpens() {
        val search = open()
        search.edSearch.setText("comptoir")
        // Results arrive asynchronously, so the test waits for the row count before reading
        // visibility or child views.
        waitFor { search.recyclerViewResponse.adapter!!.itemCount == 2 }
        assertEquals(View.GONE, search.scrollView.visibility)
        assertEquals(View.VISIBLE, search.recyclerViewResponse.visibility)
        // single() fails if a row shows more than one text, which keeps row layouts to one label.
        val rows = (0 until 2).map { shownTexts(search.recyclerViewResponse.getChildAt(it)).single() }
        assertEquals("Le Comptoir du Canal, 12 quai de Valmy, 75010 Paris", rows[0])
        assertTrue(rows[1].startsWith("Le Comptoir du Canal, 12 quai de Valmy, 75010 Paris,"))

        search.recyclerViewResponse.getChildAt(0).performClick()
        val detail = nextStarted(search)
        assertEquals(VenueDetailActivity::class.java.name, detail.component!!.className)
        assertEquals(1, detail.getIntExtra("place_id", 0))

        val again = open()
        again.edSearch.setText("bordeaux")
        rowShowing(again.recyclerViewResponse, "Bordeaux, France").performClick()
        val around = nextStarted(again)
        assertList(around, app.getString(R.string.title_around_place, "Bordeaux, France"), Etype.SEARCH)
        assertEquals(44.8378, around.getDoubleExtra("latitude", 0.0), 1e-6)
    }

    /**
     * A query with no match must restore the default view. Results are first made visible with
     * "comptoir", so the later GONE really comes from "zzzz" and not from the starting state. The
     * city list still holds its 4 rows afterwards.
     */
    @Test
    fun aSearchWithNoMatchFallsBackToCitiesAndSuggestions() {
        val search = open()
        search.edSearch.setText("comptoir")
        waitFor { search.recyclerViewResponse.visibility == View.VISIBLE }
        search.edSearch.setText("zzzz")
        waitFor { search.recyclerViewResponse.visibility == View.GONE }
        assertEquals(View.VISIBLE, search.scrollView.visibility)
        assertEquals(4, search.recyclerCity.adapter!!.itemCount)
    }
}
