package com.jalnolin.barnaby.ui.deeplink

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.jalnolin.barnaby.AppTest
import com.jalnolin.barnaby.ui.card.add.AddCardActivity
import com.jalnolin.barnaby.ui.home.HomeActivity
import com.jalnolin.barnaby.ui.story.StoryActivity
import com.jalnolin.barnaby.ui.venue.detail.VenueDetailActivity
import kotlinx.android.synthetic.main.activity_story.*
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class DeepLinkActivityTest : AppTest() {

    /** Opens the link as the system does: resolved through the manifest, then started. */
    private fun follow(link: String): Activity {
        // BROWSABLE and the app's package make the query match what a tapped link would resolve to
        // within this app.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE).setPackage(app.packageName)
        val resolved = app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name
        assertEquals(DeepLinkActivity::class.java.name, resolved)
        @Suppress("UNCHECKED_CAST")
        return Robolectric.buildActivity(Class.forName(resolved) as Class<Activity>, intent).setup().get()
    }

    // Robolectric hands the started intents back latest first.
    private fun started(a: Activity) = generateSequence { shadowOf(a).nextStartedActivity }.toList().reversed()

    @Test
    fun eachHostOpensHomeThenItsScreen() {
        signIn()
        val story = follow("barnaby://story/1")
        // Destructuring needs at least two started intents; with fewer, component2 throws.
        val (home, storyIntent) = started(story)
        assertEquals(HomeActivity::class.java.name, home.component!!.className)
        assertTrue(home.getBooleanExtra("first_session", false))
        assertEquals(StoryActivity::class.java.name, storyIntent.component!!.className)
        assertTrue(story.isFinishing)
        val storyScreen = Robolectric.buildActivity(StoryActivity::class.java, storyIntent).setup().get()
        // The story screen built from that intent loads story 1, checked by its name.
        waitFor { storyScreen.tvStoryName.text.toString() == "Five terraces for the summer" }

        val place = follow("barnaby://place/2")
        val placeIntents = started(place)
        assertEquals(listOf(HomeActivity::class.java.name, VenueDetailActivity::class.java.name), placeIntents.map { it.component!!.className })
        // The id 2 from the path arrives as the place_id extra.
        assertEquals(2, placeIntents[1].getIntExtra("place_id", 0))

        val card = follow("barnaby://add-credit-card")
        assertEquals(listOf(HomeActivity::class.java.name, AddCardActivity::class.java.name), started(card).map { it.component!!.className })
        assertTrue(card.isFinishing)
    }

    @Test
    fun linkWithoutAnIdOpensNothing() {
        val a = follow("barnaby://place/abc")
        assertNull(shadowOf(a).nextStartedActivity)
    }
}
