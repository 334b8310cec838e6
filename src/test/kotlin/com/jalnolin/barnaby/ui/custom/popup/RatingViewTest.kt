/*
 * Opens the rating popup from venue 2's detail screen. It checks that closing needs at least one
 * criterion chosen, then sends stars, criteria and a comment, which dismisses the popup.
 */
package com.jalnolin.barnaby.ui.custom.popup

import android.content.Intent
import android.graphics.Color
import android.widget.RatingBar
import android.widget.TextView
import com.jalnolin.barnaby.AppTest
import com.jalnolin.barnaby.R
import com.jalnolin.barnaby.popupOf
import com.jalnolin.barnaby.ui.venue.detail.VenueDetailActivity
import kotlinx.android.synthetic.main.activity_venue_detail.*
import kotlinx.android.synthetic.main.layout_rating.view.*
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowToast

/** The rating popup, as a venue's "give feedback" opens it. */
class RatingViewTest : AppTest() {

    @Test
    fun starsCriteriaAndACommentAreSent() {
        signIn()
        val venue = Robolectric.buildActivity(VenueDetailActivity::class.java,
            Intent(app, VenueDetailActivity::class.java).putExtra("place_id", 2)).setup().get()
        // The name shows once the venue has loaded, and only then is feedback opened.
        waitFor { venue.tvVenueName.text == "La Fine Mousse" }
        venue.tvGiveFeedback.performClick()
        val rating = popupOf(venue) as RatingView

        rating.tvClose.performClick()
        // Closing with nothing chosen shows a toast and keeps the popup open.
        assertEquals("Please select at least one criteria.", ShadowToast.getTextOfLatestToast())
        assertEquals(rating, popupOf(venue))

        rating.findViewById<RatingBar>(R.id.rating).rating = 3f
        // Three stars bring up the question asked for fewer stars.
        assertEquals(app.getString(R.string.rating_question_less_stars), rating.tvQuestion.text.toString())
        listOf(rating.tvambiance, rating.tvProduct, rating.tvDeco).forEach { it.performClick() }
        // After all three taps, only the first two show as selected, with white text.
        assertEquals(listOf(true, true, false), listOf(rating.tvambiance, rating.tvProduct, rating.tvDeco).map { it.currentTextColor == Color.WHITE })
        (rating.edComment as TextView).text = "Too loud"
        rating.tvClose.performClick()

        // The popup goes away once the rating is sent, and the sent toast follows.
        waitFor { popupOf(venue) == null }
        assertEquals(app.getString(R.string.rating_sent), ShadowToast.getTextOfLatestToast())
    }
}
