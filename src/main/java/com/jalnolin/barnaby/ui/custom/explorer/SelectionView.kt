/*
 * Renders one selection as a titled two-column grid of places with an optional see-more link.
 * After initSelection fills the grid, the link appears only when the selection lists fewer places
 * than its total. Tapping the link fetches the selection by id and opens ListVenueActivity in
 * SELECTION mode. Requests go into a CompositeDisposable, which is disposed in
 * onDetachedFromWindow when the adapter is detached.
 */
package com.jalnolin.barnaby.ui.custom.explorer

import android.content.Context
import android.support.v7.widget.GridLayoutManager
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.jalnolin.barnaby.BarnabyApplication
import com.jalnolin.barnaby.R
import com.jalnolin.barnaby.api.WebserviceRepository
import com.jalnolin.barnaby.api.models.SelectionResponse
import com.jalnolin.barnaby.manager.ProfileManager
import com.jalnolin.barnaby.manager.TrackerManager
import com.jalnolin.barnaby.models.Selection
import com.jalnolin.barnaby.ui.venue.list.Etype
import com.jalnolin.barnaby.ui.venue.list.ListVenueActivity
import com.jalnolin.barnaby.ui.venue.map.SmallerVenueAdapter
import com.jalnolin.barnaby.utils.io
import io.reactivex.disposables.CompositeDisposable
import kotlinx.android.synthetic.main.custom_selection.view.*
import javax.inject.Inject

class SelectionView : LinearLayout {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)

    @Inject
    lateinit var repository: WebserviceRepository
    @Inject
    lateinit var profileManager: ProfileManager

    private lateinit var adapter: SmallerVenueAdapter

    private val disposables = CompositeDisposable()

    init {
        init()
    }

    private fun init() {
        BarnabyApplication.barnabyComponent.inject(this)
        View.inflate(context, R.layout.custom_selection, this)
        // Stays hidden until initSelection decides whether a see-more link applies.
        tvSeeMore.visibility = View.GONE
        // Two fixed columns, so the places fill the grid in pairs, row by row.
        val gridLayoutManager = GridLayoutManager(context, 2)
        recyclerView.layoutManager = gridLayoutManager
        adapter = SmallerVenueAdapter()
        recyclerView.adapter = adapter
    }

    /**
     * Disposes pending requests and detaches the adapter when this view leaves the window; the
     * composite accepts no new subscriptions afterwards.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        disposables.dispose()
        recyclerView.adapter = null
    }

    /**
     * Sets the title and hands the places to the adapter together with ProfileManager's latest
     * position. The link then depends on the counts: 4 places of 10 shows the see-more text
     * formatted with 10, while 10 of 10 hides it.
     */
    fun initSelection(selection: Selection) {
        tvTitle.text = selection.title
        val places = selection.places
        adapter.update(places, profileManager.getLatestPosition())
        // The see-more link shows only while the selection holds more places than it lists.
        if (selection.places.size >= selection.total_places_count) {
            tvSeeMore.visibility = View.GONE
        } else {
            tvSeeMore.text = String.format(resources.getString(R.string.see_more_places), selection.total_places_count)
            // The listener captures this selection, so each call to initSelection replaces it with
            // one bound to the newest selection's id.
            tvSeeMore.setOnClickListener { getAllSelections(selection) }
            tvSeeMore.visibility = View.VISIBLE
        }
    }


    /**
     * Tracks the tap, then requests the selection by id through the repository, applying the
     * project's io extension before subscribing. A success opens the list screen, and errors are
     * only printed.
     */
    private fun getAllSelections(selection: Selection) {
        TrackerManager.trackEvent("see_more_selection")
        disposables.add(
            repository.getSelection(selection.id)
                .io()
                .subscribe({ selectionSelected ->
                    openSelections(selectionSelected)
                }, { it.printStackTrace() })
        )
    }

    /**
     * Uses the fetched response's own title and places rather than those given to initSelection,
     * so the list screen shows what the repository returned.
     */
    private fun openSelections(selectionSelected: SelectionResponse) {
        ListVenueActivity.start(context, selectionSelected.title, selectionSelected.selection_places, Etype.SELECTION)
    }
}
