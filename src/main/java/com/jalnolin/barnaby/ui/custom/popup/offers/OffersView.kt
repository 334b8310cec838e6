/*
 * Shows a place's offers as a horizontally scrolling row of cards that snap to the start edge.
 * Every constructor calls init, which builds the list and subscribes to the adapter's clicks.
 * initOffers must run before any tap, because the click handler reads place.
 */
package com.jalnolin.barnaby.ui.custom.popup.offers

import android.content.Context
import android.support.v7.widget.DefaultItemAnimator
import android.support.v7.widget.LinearLayoutManager
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout

import com.github.rubensousa.gravitysnaphelper.GravitySnapHelper
import com.jalnolin.barnaby.R
import com.jalnolin.barnaby.manager.TrackerManager
import com.jalnolin.barnaby.models.PlaceDetail
import com.jalnolin.barnaby.ui.offer.OfferDetailActivity

import io.reactivex.disposables.CompositeDisposable

import kotlinx.android.synthetic.main.layout_offers.view.*

class OffersView : LinearLayout {

    // Set only by initOffers; a tap before that would throw when the handler reads it.
    private lateinit var place: PlaceDetail

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        init()
    }

    private lateinit var adapter: OffersAdapter

    // Already set when init runs, because Kotlin runs property initializers right after the super
    // call and before the secondary constructor bodies.
    private val disposables = CompositeDisposable()

    private fun init() {
        View.inflate(context, R.layout.layout_offers, this)
        val linearLayoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        recycler.layoutManager = linearLayoutManager
        recycler.itemAnimator = DefaultItemAnimator()

        val gravitySnapHelper = GravitySnapHelper(Gravity.START)
        gravitySnapHelper.attachToRecyclerView(recycler)

        adapter = OffersAdapter()
        recycler.adapter = adapter
        // Each tap logs a tracking event, then opens the detail screen with the tapped offer and
        // the stored place.
        disposables.add(adapter.clickEvent.subscribe {
            TrackerManager.trackEvent("deal_click")
            OfferDetailActivity.start(context, it, place)
        })
    }

    override fun detachAllViewsFromParent() {
        super.detachAllViewsFromParent()
        // Disposing ends the click subscription, so taps no longer open the detail screen.
        disposables.dispose()
    }

    fun initOffers(place: PlaceDetail) {
        this.place = place
        // The adapter copies this list, so the rows always match the latest call.
        adapter.update(place.offers)
    }
}
