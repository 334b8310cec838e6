/*
 * Shows a list of stories as card_story rows in a RecyclerView, plus one last card that opens the
 * blog URL. update replaces the list, stores the URL and appends Story.EMPTY, so after any update
 * the row count is the list size plus one. The view holder uses story.isEmpty() to pick the
 * see-more layout or the story layout.
 */
package com.jalnolin.barnaby.ui.home.explorer.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.jalnolin.barnaby.R
import com.jalnolin.barnaby.manager.TrackerManager
import com.jalnolin.barnaby.models.Story
import com.jalnolin.barnaby.ui.story.StoryActivity
import com.jalnolin.barnaby.utils.IntentBasics
import kotlinx.android.synthetic.main.card_story.view.*

class StoryAdapter : RecyclerView.Adapter<StoryAdapter.DiscoverViewHolder>() {

	private val items = ArrayList<Story>()
	// Empty until update runs; the see-more listener reads this field when clicked, not when
	// bound.
	private var blogUrl: String = ""

	// Inner so the click listener can read the adapter's blogUrl.
	inner class DiscoverViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
		fun update(story: Story) {
			with(itemView) {
				// Each branch sets the visibility of both views and replaces the rlContent
				// listener, because holders are reused across positions.
				if (story.isEmpty()) {
					cardView.visibility = View.GONE
					rlSeeMore.visibility = View.VISIBLE
					rlContent.setOnClickListener {
						TrackerManager.trackEvent("discover_story_see_more_button")
						IntentBasics.showActionView(rlContent.context, blogUrl)
					}
				} else {
					cardView.visibility = View.VISIBLE
					rlSeeMore.visibility = View.GONE
					ivImg.loadURL(story.picture)
					tvName.text = story.title
					// A null place sets null text rather than keeping the old category.
					tvCategory.text = story.place?.name
					rlContent.setOnClickListener {
						TrackerManager.trackEvent("discover_story_click")
						StoryActivity.start(rlContent.context, story)
					}
				}
			}
		}
	}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DiscoverViewHolder = DiscoverViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.card_story, parent, false))

	override fun onBindViewHolder(holder: DiscoverViewHolder, position: Int) = holder.update(items[position])

	override fun getItemCount(): Int = items.size

	fun update(list: List<Story>, blogUrl: String) {
		items.clear()
		items.addAll(list)
		this.blogUrl = blogUrl
		// Trailing empty story is shown as the "see more" card
		items.add(Story.EMPTY)
		// The whole list is replaced, so every row is redrawn.
		notifyDataSetChanged()
	}
}
