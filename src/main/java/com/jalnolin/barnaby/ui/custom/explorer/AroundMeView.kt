/*
 * Shows venues near the user in a vertical list, plus a link that fetches every venue around a
 * location and opens them in a full list screen. Each constructor runs init, which injects
 * dependencies, inflates the layout, wires the adapter and hides the view until initPlacesAroundMe
 * supplies data. Venue clicks are tracked and open a detail screen. All subscriptions share one
 * composite that is disposed when the view leaves the window.
 */
package com.jalnolin.barnaby.ui.custom.explorer

import android.content.Context
import android.support.v7.widget.DefaultItemAnimator
import android.support.v7.widget.LinearLayoutManager
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

import com.google.android.gms.maps.model.LatLng
import com.jalnolin.barnaby.BarnabyApplication
import com.jalnolin.barnaby.R
import com.jalnolin.barnaby.api.WebserviceRepository
import com.jalnolin.barnaby.manager.ProfileManager
import com.jalnolin.barnaby.manager.TrackerManager
import com.jalnolin.barnaby.models.PlaceDetail
import com.jalnolin.barnaby.ui.venue.detail.VenueDetailActivity
import com.jalnolin.barnaby.ui.venue.list.Etype
import com.jalnolin.barnaby.ui.venue.list.ListVenueActivity
import com.jalnolin.barnaby.ui.venue.list.ListVenuesAdapter

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

import kotlinx.android.synthetic.main.custom_around_me.view.*

class AroundMeView : LinearLayout {

    // Filled by the inject call in init, so it cannot be read before that call runs.
    @Inject
    lateinit var repository: WebserviceRepository

    @Inject
    lateinit var profileManager: ProfileManager

    private val disposables: CompositeDisposable = CompositeDisposable()

    private lateinit var aroundMeVenueAdapter: ListVenuesAdapter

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
        // recyclerNearby and tvSeeMore are synthetic lookups into this inflated layout, so
        // inflation has to come before the steps below.
        View.inflate(context, R.layout.custom_around_me, this)

        recyclerNearby.layoutManager = LinearLayoutManager(context)
        recyclerNearby.itemAnimator = DefaultItemAnimator()

        // The view starts hidden, and only initPlacesAroundMe with a non-empty list makes it
        // visible.
        visibility = View.GONE

        aroundMeVenueAdapter = ListVenuesAdapter(Etype.AROUND_ME)
        recyclerNearby.adapter = aroundMeVenueAdapter

        disposables.add(aroundMeVenueAdapter.clickEvent.subscribe { placeFav ->
            TrackerManager.trackEvent("near_me_venue_click", placeFav.id)
            context?.let {
                VenueDetailActivity.start(it, placeFav.id)
            }
        })

    }


    // Visibility follows the list, and the link appears only when the list is a partial set. For
    // example, 5 places with totalPlacesCount 12 shows the link labelled with 12, while 12 of 12
    // hides it.
    fun initPlacesAroundMe(places: List<PlaceDetail>, location: LatLng?, totalPlacesCount: Int) {
        if (places.isEmpty()) {
            visibility = View.GONE
        } else {
            visibility = View.VISIBLE
        }

        aroundMeVenueAdapter.update(places, location)

        if (places.size < totalPlacesCount) {
            tvSeeMore.text = String.format(resources.getString(R.string.see_more_places), totalPlacesCount)
            // The listener captures this call's location. When that location is null, the link is
            // still shown but a tap does nothing. Each call replaces the previous listener.
            tvSeeMore.setOnClickListener {
                location?.let {
                    getAllPlaces(it)
                }
            }
            tvSeeMore.visibility = View.VISIBLE
        } else {
            tvSeeMore.visibility = View.GONE
        }
    }

    private fun getAllPlaces(location: LatLng) {
        TrackerManager.trackEvent("around_me_see_more_button")
        // The fetch runs on the io scheduler and results return on the main thread because
        // openPlaces starts an activity. Errors are only printed, so the user gets no
        // feedback.
        disposables.add(repository.getPlacesByLocation(location.latitude, location.longitude)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe({
                    openPlaces(it, location)
                }, {
                    it.printStackTrace()
                }))
    }

    private fun openPlaces(places: List<PlaceDetail>, location: LatLng) {
        ListVenueActivity.start(context, resources.getString(R.string.around_me), places, location.latitude, location.longitude, Etype.AROUND_ME)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // A disposed composite also disposes anything added to it later, so clicks and fetches
        // subscribed after this are cancelled at once.
        disposables.dispose()
    }
}
