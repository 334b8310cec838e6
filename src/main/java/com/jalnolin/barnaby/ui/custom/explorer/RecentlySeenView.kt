/*
 * Shows a horizontal strip of recently viewed places and, on request, opens them in
 * ListVenueActivity. Initialization wires a MiniVenueAdapter in VIEWED mode and subscribes to the
 * adapter's clickSeeMore stream. The host supplies data through initViewed. A see-more click
 * triggers getAllViewed, which fetches viewed places from the repository and starts the list
 * screen. Subscriptions share one CompositeDisposable, which is disposed when the view is
 * detached.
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
import com.jalnolin.barnaby.manager.TrackerManager
import com.jalnolin.barnaby.models.Viewed
import com.jalnolin.barnaby.ui.venue.adapter.MiniVenueAdapter
import com.jalnolin.barnaby.ui.venue.list.Etype
import com.jalnolin.barnaby.ui.venue.list.ListVenueActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.custom_hor_places.view.*
import javax.inject.Inject

class RecentlySeenView : LinearLayout {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)

    @Inject
    lateinit var repository: WebserviceRepository

    private lateinit var adapter: MiniVenueAdapter
    private val disposables = CompositeDisposable()
    private var viewed: Viewed? = null

    init {
        init()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        disposables.dispose()
    }

    private fun init() {
        BarnabyApplication.barnabyComponent.inject(this)
        View.inflate(context, R.layout.custom_hor_places, this)

        val linearLayoutManager = LinearLayoutManager(context, LinearLayout.HORIZONTAL, false)
        recyclerView.layoutManager = linearLayoutManager
        val itemAnimator = DefaultItemAnimator()
        recyclerView.itemAnimator = itemAnimator
        adapter = MiniVenueAdapter(Etype.VIEWED)
        recyclerView.adapter = adapter

        // The click subscription is held in disposables, so detaching the view also stops it.
        disposables.add(
            adapter.clickSeeMore
                .subscribe { getAllViewed() }
        )
    }

    /**
     * Records the tap with the tracker before the request starts. The call runs on the io
     * scheduler, and its result arrives on the main thread, where the activity is started from
     * this view's context. Errors are only printed.
     */
    private fun getAllViewed() {
        TrackerManager.trackEvent("recently_seen_see_more_button")
        disposables.add(
            repository.getPlacesViewed()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe({ places ->

                    val title = resources.getString(R.string.viewed_place_title)
                    ListVenueActivity.start(context, title, places, Etype.VIEWED)

                }, { it.printStackTrace() })
        )
    }


    /**
     * Keeps the model in viewed and shows the strip only when it has places. The second update
     * argument is true while fewer places are listed than total_places_count: 5 of 12 gives true,
     * and 12 of 12 gives false.
     */
    fun initViewed(viewed: Viewed) {
        this.viewed = viewed
        if (viewed.places.isNotEmpty()) {
            tvTitle.text = resources.getString(R.string.viewed_place_title)
            visibility = View.VISIBLE
            adapter.update(viewed.places, viewed.places.size < viewed.total_places_count)
        } else {
            visibility = View.GONE
        }
    }

}
