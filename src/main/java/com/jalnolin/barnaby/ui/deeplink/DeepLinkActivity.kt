/*
 * Turns an incoming deep-link URI into a screen: the host chooses between a story, a venue or the
 * add-card flow, and for the first two the path must be a slash followed by a numeric id. Each
 * route starts HomeActivity without its loader before the target, so the target opens on top of
 * home, and then finishes this activity. The tracking event is sent after the dispatch, whatever
 * the host was.
 */
package com.jalnolin.barnaby.ui.deeplink

import android.os.Bundle

import com.jalnolin.barnaby.base.BaseActivity
import com.jalnolin.barnaby.manager.TrackerManager
import com.jalnolin.barnaby.ui.card.add.AddCardActivity
import com.jalnolin.barnaby.ui.home.HomeActivity
import com.jalnolin.barnaby.ui.story.StoryActivity
import com.jalnolin.barnaby.ui.venue.detail.VenueDetailActivity

class DeepLinkActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val action = intent.data?.host
        val path = intent.data?.path
        when (action) {
            STORY -> openStory(path)
            PLACE -> openVenue(path)
            ADD_CARD -> addCard()
        }
        TrackerManager.trackEvent("notification_booking")
    }

    /**
     * Drops the leading slash and parses the rest, so "/42" gives 42, while "42", "/abc" or null
     * give null.
     */
    private fun getIdFromPath(path: String?): Int? {
        if (path != null && path.startsWith("/")) {
            try {
                return path.substring(1).toInt()
            } catch (e: Exception) {
                // path is not a numeric id
            }
        }
        return null
    }

    private fun openStory(path: String?) {
        val id = getIdFromPath(path)
        if (id != null) {
            HomeActivity.startWithoutLoader(this)
            StoryActivity.start(this, id)
            finish()
        }
    }

    private fun openVenue(path: String?) {
        val id = getIdFromPath(path)
        if (id != null) {
            HomeActivity.startWithoutLoader(this)
            VenueDetailActivity.start(this, id)
            finish()
        }

    }

    private fun addCard() {
        HomeActivity.startWithoutLoader(this)
        AddCardActivity.start(this)
        finish()
    }

    companion object {

        private const val STORY = "story"
        private const val PLACE = "place"
        private const val ADD_CARD = "add-credit-card"
    }
}
