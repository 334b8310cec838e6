/*
 * Opens the story screen three ways and checks what it shows and where its action button leads.
 * open starts from a bare Activity, lets the given start call launch from it, and builds
 * StoryActivity with the captured intent, as the system would. One test goes through the story
 * cards of the home screen's explorer, one passes only a story id so the screen fetches the story,
 * and one passes a whole Story that has only a link. Each test ends by tapping tvRecipe and
 * checking the intent it starts.
 */
package com.jalnolin.barnaby.ui.story

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.support.v7.widget.RecyclerView
import android.view.View
import com.jalnolin.barnaby.AppTest
import com.jalnolin.barnaby.R
import com.jalnolin.barnaby.models.Story
import com.jalnolin.barnaby.ui.home.grantLocation
import com.jalnolin.barnaby.ui.home.openHome
import com.jalnolin.barnaby.ui.venue.detail.VenueDetailActivity
import kotlinx.android.synthetic.main.activity_story.*
import kotlinx.android.synthetic.main.fragment_explorer.storyView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import java.util.Date

class StoryActivityTest : AppTest() {

    /** The story screen as [start] opens it from another screen. */
    private fun open(start: (Activity) -> Unit): StoryActivity {
        val from = Robolectric.buildActivity(Activity::class.java).setup().get()
        start(from)
        return Robolectric.buildActivity(StoryActivity::class.java, nextStarted(from)).setup().get()
    }

    @Test
    fun storyCardOpensTheStoryAndItsPlace() {
        grantLocation(48.8712, 2.3540)
        val home = openHome()
        val cards = home.storyView.findViewById<RecyclerView>(R.id.recyclerStory)!!
        // findViewHolderForAdapterPosition returns null until that position is laid out, so the
        // card is waited for before it is tapped.
        waitFor { cards.findViewHolderForAdapterPosition(0) != null }
        cards.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.rlContent)!!.performClick()

        val story = Robolectric.buildActivity(StoryActivity::class.java, nextStarted(home)).setup().get()
        assertEquals("Cocktails made in France", story.tvStoryName.text.toString())
        assertEquals("Le Syndicat mixes only French spirits.", story.tvDescription.text.toString())
        assertEquals("place", story.tvCategory.text.toString())
        assertEquals(app.getString(R.string.story_see_place), story.tvRecipe.text.toString())
        story.tvRecipe.performClick()
        val place = nextStarted(story)
        assertEquals(VenueDetailActivity::class.java.name, place.component!!.className)
        // 0 as the default makes a missing place_id fail as well as a wrong one.
        assertEquals(3, place.getIntExtra("place_id", 0))

        // The last card leads to the blog.
        cards.scrollToPosition(2)
        // Scrolling lays out position 2, whose holder is null until then.
        waitFor { cards.findViewHolderForAdapterPosition(2) != null }
        cards.findViewHolderForAdapterPosition(2)!!.itemView.findViewById<View>(R.id.rlContent)!!.performClick()
        // Unlike the first card, this one starts no story screen: the home screen opens the blog
        // address directly.
        assertEquals(Uri.parse("https://blog.bars.example"), nextStarted(home).data)
    }

    @Test
    fun storyIdIsFetchedWithItsPictureAndTexts() {
        // Only an id is passed, so the texts come from the backend and the name is waited for
        // before anything is read.
        val story = open { StoryActivity.start(it, 1) }
        waitFor { story.tvStoryName.text.isNotEmpty() }
        assertEquals("Five terraces for the summer", story.tvStoryName.text.toString())
        // The date is shown as a two-digit day, the month name and the year.
        assertEquals("01 June 2019", story.tvDate.text.toString())
        assertEquals("article", story.tvCategory.text.toString())
        // The background picture arrives after the texts, so it gets its own wait.
        waitFor { story.ivBackground.drawable != null }
        // A place wins over a link.
        assertEquals(View.VISIBLE, story.tvRecipe.visibility)
        story.tvRecipe.performClick()
        assertEquals(1, nextStarted(story).getIntExtra("place_id", 0))
    }

    @Test
    fun storyWithOnlyALinkOpensTheLink() {
        // This overload takes a whole Story, so nothing is fetched and the texts can be read right
        // after setup.
        val story = open { StoryActivity.start(it, Story(9, "Gin tonic", "Two parts tonic.", Date(), link = "https://blog.bars.example/gin")) }
        // With a link and no place, the button reads see_recipe instead of story_see_place.
        assertEquals(app.getString(R.string.see_recipe), story.tvRecipe.text.toString())
        story.tvRecipe.performClick()
        val link = nextStarted(story)
        assertEquals(Intent.ACTION_VIEW, link.action)
        assertEquals(Uri.parse("https://blog.bars.example/gin"), link.data)
    }
}
