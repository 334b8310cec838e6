/*
 * Shows one story on a screen with a collapsing toolbar. The screen is opened either with a full
 * Story in the intent or with only its id, and the id path fetches the story from the repository
 * first. Both paths end in renderUI, which fills the views, records a page-view event and sets up
 * one action button that leads to a venue or a link. A "story_read" event is posted four seconds
 * after creation and removed in onDestroy, so it fires only if the screen lasts that long.
 */
package com.jalnolin.barnaby.ui.story

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.support.design.widget.AppBarLayout
import android.view.View
import com.jalnolin.barnaby.R
import com.jalnolin.barnaby.api.WebserviceRepository
import com.jalnolin.barnaby.base.BaseActivity
import com.jalnolin.barnaby.manager.TrackerManager
import com.jalnolin.barnaby.models.Story
import com.jalnolin.barnaby.ui.venue.detail.VenueDetailActivity
import com.jalnolin.barnaby.utils.IntentBasics
import com.jalnolin.barnaby.utils.io
import kotlinx.android.synthetic.main.activity_story.*
import java.text.SimpleDateFormat
import java.util.Date
import javax.inject.Inject

class StoryActivity : BaseActivity() {

    @Inject
    lateinit var repository: WebserviceRepository

    /**
     * The Runnable is kept in a field so that the same instance can be removed from the handler in
     * onDestroy.
     */
    private val runnable = Runnable { TrackerManager.trackEvent("story_read") }


    private val handler: Handler = Handler()

    companion object {
        private const val STORY = "story"
        private const val STORY_ID = "story_id"
        // Each starter writes a different extra, and onCreate checks both keys, so only the
        // matching path runs.
        fun start(context: Context, story: Story) {
            val intent = Intent(context, StoryActivity::class.java)
                    .putExtra(STORY, story)
            context.startActivity(intent)
        }

        fun start(context: Context, storyId: Int) {
            val intent = Intent(context, StoryActivity::class.java)
                    .putExtra(STORY_ID, storyId)
            context.startActivity(intent)
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_story)
        activateBackButton(anim_toolbar)
        (intent.extras.get(STORY) as Story?)?.let { renderUI(it) }
        (intent.extras.get(STORY_ID) as Int?)?.let { getStoryById(it) }
        sendEvent()
    }

    private fun sendEvent() {
        // The 4000 ms delay is the time the screen must stay open before the read event is sent.
        handler.postDelayed(runnable, 4000)
    }

    private fun getStoryById(id: Int) {
        // The subscription is added to disposables. On error the stack trace is printed and no
        // view is filled.
        disposables.add(repository.getStory(id)
                .io()
                .subscribe(
                        {
                            renderUI(it)
                        },
                        {
                            it.printStackTrace()
                        }
                )
        )
    }

    private fun renderUI(story: Story) {
        initView(story)
        TrackerManager.trackEvent("story_page_views", story.id)
        tvDescription.text = story.content
        tvStoryName.text = story.title
        if (story.photos.isNotEmpty())
            // Only the first photo is shown, and the image load is skipped when the list is empty.
            ivBackground.loadURL(story.photos[0].url)
        tvDate.text = formatDate(story.publication_date, "dd MMMM yyyy")
        tvCategory.text = story.type
        // The button starts hidden. A place takes precedence over a link, and when both are null
        // the button stays hidden.
        tvRecipe.visibility = View.GONE
        if (story.place != null) {
            tvRecipe.visibility = View.VISIBLE
            tvRecipe.text = getString(R.string.story_see_place)
            tvRecipe.setOnClickListener {
                TrackerManager.trackEvent("place_button", story.id)
                VenueDetailActivity.start(it.context, story.place.id)
            }
        } else if (story.link != null) {
            tvRecipe.visibility = View.VISIBLE
            tvRecipe.text = getString(R.string.see_recipe)
            tvRecipe.setOnClickListener {
                TrackerManager.trackEvent("link_button", story.id)
                IntentBasics.showActionView(this, story.link)
            }
        }
    }

    private fun formatDate(date: Date, formatNew: String?): String {
        // A null pattern falls back to "dd.MM.yyyy". The pattern used by renderUI gives a
        // two-digit day, the full month name in the default locale and a four-digit year.
        val format = formatNew ?: "dd.MM.yyyy"
        return SimpleDateFormat(format).format(date)
    }

    private fun initView(story: Story) {
        setSupportActionBar(findViewById(R.id.anim_toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        collapsing_toolbar.setExpandedTitleTextAppearance(R.style.ExpandedAppBar)
        collapsing_toolbar.setCollapsedTitleTextAppearance(R.style.CollapsedAppBar)

        appbar.addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
            // Show the title only while the app bar is fully collapsed
            override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
                // verticalOffset runs from 0 when the bar is expanded to -totalScrollRange when it
                // is collapsed. With a range of 300, an offset of -300 gives 0 and the title is
                // shown, while -120 gives -180 and the title is cleared.
                if (Math.abs(verticalOffset) - appBarLayout.totalScrollRange == 0) {
                    collapsing_toolbar.title = story.title

                } else {
                    collapsing_toolbar.title = ""
                }
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // This removes the pending read event if the four seconds have not yet passed.
        handler.removeCallbacks(runnable)
    }
}
