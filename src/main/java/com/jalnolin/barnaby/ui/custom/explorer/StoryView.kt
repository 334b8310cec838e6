/*
 * Shows a horizontal, scrollable row of stories that stays hidden until it has something to show.
 * Each constructor runs the same setup: inject dependencies, inflate the layout, then attach a
 * horizontal LinearLayoutManager and a StoryAdapter to the RecyclerView. Callers then pass a list
 * to initStoriesView. That makes the row visible only for a non-empty list and always forwards the
 * list to the adapter. Detaching from the window disposes the subscription container.
 */
package com.jalnolin.barnaby.ui.custom.explorer

import android.content.Context
import android.support.v7.widget.DefaultItemAnimator
import android.support.v7.widget.LinearLayoutManager
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

import com.jalnolin.barnaby.BarnabyApplication
import com.jalnolin.barnaby.R
import com.jalnolin.barnaby.manager.ConfigurationManager
import com.jalnolin.barnaby.manager.ProfileManager
import com.jalnolin.barnaby.models.Filters
import com.jalnolin.barnaby.models.Story
import com.jalnolin.barnaby.ui.home.explorer.adapter.StoryAdapter

import io.reactivex.disposables.CompositeDisposable

import javax.inject.Inject

import kotlinx.android.synthetic.main.custom_story.view.*

class StoryView : LinearLayout {

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        init()
    }

    @Inject
    lateinit var filters: Filters
    @Inject
    lateinit var profileManager : ProfileManager
    private val disposables = CompositeDisposable()

    private lateinit var storyAdapter: StoryAdapter

    // Inflation must come before any use of recyclerStory, because the synthetic property looks
    // the view up inside the inflated layout.
    private fun init() {
        BarnabyApplication.barnabyComponent.inject(this)
        inflate(context, R.layout.custom_story, this)

        val layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        recyclerStory.layoutManager = layoutManager
        recyclerStory.itemAnimator = DefaultItemAnimator()

        storyAdapter = StoryAdapter()
        recyclerStory.adapter = storyAdapter
        // Starts as GONE, so nothing takes space before initStoriesView is called.
        visibility = View.GONE
    }

    fun initStoriesView(stories: List<Story>) {
        if (stories.isEmpty()) {
            hideStories()
        } else {
            showStories()
        }
        // The adapter is updated even for an empty list, so old stories are replaced. When
        // ConfigurationManager.urls or its blog value is null, an empty string is passed instead.
        storyAdapter.update(stories, ConfigurationManager.urls?.blog ?: "")
    }

    private fun showStories() {
        visibility = View.VISIBLE
    }

    private fun hideStories() {
        visibility = View.GONE
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        disposables.dispose()
    }
}
