/*
 * Shows a horizontal strip of places for the last-visits section, and hides itself when there is
 * nothing to show. Every constructor runs the same init block. That block injects dependencies,
 * inflates the shared horizontal layout and wires a MiniVenueAdapter in VISITS mode. The host then
 * supplies data through setPlaces.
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
import com.jalnolin.barnaby.api.WebserviceRepository
import com.jalnolin.barnaby.models.PlaceDetail
import com.jalnolin.barnaby.ui.venue.adapter.MiniVenueAdapter
import com.jalnolin.barnaby.ui.venue.list.Etype
import io.reactivex.disposables.CompositeDisposable
import kotlinx.android.synthetic.main.custom_hor_places.view.*
import javax.inject.Inject

class LastVisitsView : LinearLayout {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)

    @Inject
    lateinit var repository: WebserviceRepository

    private lateinit var adapter: MiniVenueAdapter
    private val disposables = CompositeDisposable()

    init {
        init()
    }

    private fun init() {
        // Runs inside the constructor, so the lateinit repository is assigned before any caller
        // can reach this view.
        BarnabyApplication.barnabyComponent.inject(this)
        View.inflate(context, R.layout.custom_hor_places, this)
        val linearLayoutManager = LinearLayoutManager(context, LinearLayout.HORIZONTAL, false)
        recyclerView.layoutManager = linearLayoutManager
        val itemAnimator = DefaultItemAnimator()
        recyclerView.itemAnimator = itemAnimator
        adapter = MiniVenueAdapter(Etype.VISITS)
        recyclerView.adapter = adapter
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        disposables.dispose()
    }


    /**
     * An empty list collapses the view with GONE so it takes no layout space. A non-empty list
     * sets the title, shows the view and passes false as the second update argument, whereas
     * RecentlySeenView computes that flag from its total count.
     */
    fun setPlaces(places: List<PlaceDetail>) {
        if (places.isNotEmpty()) {
            tvTitle.text = resources.getString(R.string.last_visits)
            visibility = View.VISIBLE
            adapter.update(places, false)
        } else {
            visibility = View.GONE
        }
    }

}
