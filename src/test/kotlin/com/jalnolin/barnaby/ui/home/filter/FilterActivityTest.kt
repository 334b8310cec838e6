/*
 * Tests of FilterActivity: each choice updates the result count on tvDisplay, tvDisplay opens the
 * results as a list, saved filters come back when the screen is reopened, and reset and close
 * clear them. located sets the profile's position before each test, so counts are taken around
 * PARIS. pick waits once, then finds a row by its text through rowShowing and clicks it.
 */
package com.jalnolin.barnaby.ui.home.filter

import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.jalnolin.barnaby.AppTest
import com.jalnolin.barnaby.R
import com.jalnolin.barnaby.models.Place
import com.jalnolin.barnaby.ui.venue.*
import com.jalnolin.barnaby.ui.venue.list.Etype
import com.jalnolin.barnaby.ui.venue.list.ListVenueActivity
import kotlinx.android.synthetic.main.activity_filter.*
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric

class FilterActivityTest : AppTest() {

    @Before
    fun located() {
        profile().latestPosition = PARIS
    }

    /**
     * open passes reset = true. reopenedFromAListItShowsTheSavedFilters builds without it and
     * finds the earlier choice kept.
     */
    private fun open() = Robolectric.buildActivity(FilterActivity::class.java,
        Intent(app, FilterActivity::class.java).putExtra("reset", true)).setup().get()

    /**
     * label(n) is the button text for n places, for example label(3) once only the beer-bar type
     * is chosen.
     */
    private fun label(n: Int) = app.getString(R.string.btn_display_total_places, n)

    private fun pick(f: FilterActivity, name: String, clickable: Int = R.id.llContainer) {
        waitFor { true }
        // Type tiles react on rlSelected, while the other rows use llContainer, the default.
        rowShowing(f.findViewById<RecyclerView>(R.id.recycler), name).findViewById<View>(clickable).performClick()
    }

    @Test
    fun withoutAKnownPositionTheResultsButtonLeavesNoProgress() {
        profile().latestPosition = null
        val filter = open()
        filter.tvDisplay.performClick()
        waitFor { true }
        val content = filter.findViewById<ViewGroup>(android.R.id.content)
        // Every view added to the content after the first is hidden, so no progress is left
        // showing, and the screen stays open.
        assertTrue(content.childCount > 1)
        assertTrue((1 until content.childCount).all { content.getChildAt(it).visibility == View.GONE })
        assertFalse(filter.isFinishing)
    }

    @Test
    fun typeAndBudgetUpdateTheCountThenTheResultsOpenAsAList() {
        val filter = open()
        assertEquals(app.getString(R.string.display_all_places), filter.tvDisplay.text.toString())
        val tiles = filter.findViewById<RecyclerView>(R.id.recycler)
        // The test waits until every tile has its image before picking, so the rows exist.
        waitFor { tiles.childCount > 0 && (0 until tiles.childCount).all { tiles.getChildAt(it).findViewById<ImageView>(R.id.ivImg).drawable != null } }
        pick(filter, "Bar à bières", R.id.rlSelected)
        // Choosing the beer-bar type brings the count to 3, and the cheapest budget brings it to
        // 2.
        waitFor { filter.tvDisplay.text.toString() == label(3) }
        assertEquals(View.VISIBLE, filter.ivTypeSelected.visibility)

        filter.rlBudget.performClick()
        waitFor { filter.findViewById<View>(R.id.tvPrice1) != null }
        filter.findViewById<View>(R.id.tvPrice1).performClick()
        waitFor { filter.tvDisplay.text.toString() == label(2) }
        assertEquals(View.VISIBLE, filter.ivBudgetSelected.visibility)

        filter.tvDisplay.performClick()
        val list = nextStarted(filter)
        assertEquals(ListVenueActivity::class.java.name, list.component!!.className)
        assertEquals(Etype.FILTER, list.getSerializableExtra("type"))
        // The two results travel to the list as Place extras, in this order, and the filter screen
        // closes.
        assertEquals(listOf("Le Comptoir du Canal", "Le Chiopot"),
            list.getParcelableArrayListExtra<Place>("venues")!!.map { it.name })
        assertTrue(filter.isFinishing)
    }

    @Test
    fun reopenedFromAListItShowsTheSavedFilters() {
        val first = open()
        pick(first, "Bar à bières", R.id.rlSelected)
        waitFor { first.tvDisplay.text.toString() == label(3) }

        // Built without the reset extra, the new screen shows the type chosen on the first screen.
        val again = Robolectric.buildActivity(FilterActivity::class.java).setup().get()
        waitFor { again.ivTypeSelected.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, again.tvReset.visibility)
    }

    @Test
    fun resetClearsTheChoicesAndCloseLeavesNoFilter() {
        val filter = open()
        filter.rlAmbiance.performClick()
        pick(filter, "Romantique")
        // Romantique alone gives 5 places and shows tvReset.
        waitFor { filter.tvDisplay.text.toString() == label(5) }
        assertEquals(View.VISIBLE, filter.tvReset.visibility)

        filter.tvReset.performClick()
        waitFor { filter.tvDisplay.text.toString() == app.getString(R.string.display_all_places) }
        assertEquals(View.GONE, filter.ivAmbianceSelected.visibility)
        assertEquals(View.GONE, filter.tvReset.visibility)
        // Reset clears the saved filters, not just the screen, so countFilters is 0.
        assertEquals(0, profile().countFilters())

        filter.rlOther.performClick()
        pick(filter, "Terrasse")
        waitFor { filter.tvDisplay.text.toString() == label(4) }
        filter.ivClose.performClick()
        // Closing after picking Terrasse (4 places) saves nothing, so countFilters stays 0.
        assertTrue(filter.isFinishing)
        assertEquals(0, profile().countFilters())
    }
}
