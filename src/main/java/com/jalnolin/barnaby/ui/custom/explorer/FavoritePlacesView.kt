/*
 * Shows the user's favorite venues in a horizontal strip whose see-more item loads all favorites
 * from the repository and opens them in a list screen. init injects the repository, inflates the
 * layout and subscribes to the adapter's see-more clicks. initFavorites feeds the strip, and every
 * subscription lives in one composite that is disposed on detach.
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
import com.jalnolin.barnaby.models.Place
import com.jalnolin.barnaby.ui.venue.adapter.MiniVenueAdapter
import com.jalnolin.barnaby.ui.venue.list.Etype
import com.jalnolin.barnaby.ui.venue.list.ListVenueActivity

import io.reactivex.disposables.CompositeDisposable

import javax.inject.Inject

import kotlinx.android.synthetic.main.custom_viewed_favorite_places.view.*

class FavoritePlacesView : LinearLayout {


    @Inject
    lateinit var repository: WebserviceRepository

    private lateinit var adapter: MiniVenueAdapter

    private val disposables = CompositeDisposable()

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        init()
    }

    private fun init() {
        BarnabyApplication.barnabyComponent.inject(this)
        View.inflate(context, R.layout.custom_viewed_favorite_places, this)

        val linearLayoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        recyclerView.layoutManager = linearLayoutManager
        recyclerView.itemAnimator = DefaultItemAnimator()

        adapter = MiniVenueAdapter(Etype.FAVORITE)
        recyclerView.adapter = adapter

        disposables.add(adapter.clickSeeMore.subscribe {
            getAllFavorites()
        })

    }

    private fun getAllFavorites() {
        // No scheduler is set here, so the work runs on whatever threads the repository's stream
        // uses. Failures are only printed.
        disposables.add(repository.getFavorites().subscribe({
            ListVenueActivity.start(context, resources.getString(R.string.my_favorites), it, Etype.FAVORITE)
        }, {
            it.printStackTrace()
        }))
    }

    // An empty list only hides the view and leaves the adapter's old items in place. The flag
    // passed to update is true when more favorites exist than were passed: 3 of 10 gives true, and
    // 10 of 10 gives false.
    fun initFavorites(places: List<Place>, total: Int) {
        if (places.isEmpty()) {
            visibility = View.GONE
        } else {
            visibility = View.VISIBLE
            adapter.update(places, places.size < total)
        }
    }


    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // After this call, any subscription added to the composite is disposed immediately,
        // including later see-more fetches.
        disposables.dispose()
    }
}
