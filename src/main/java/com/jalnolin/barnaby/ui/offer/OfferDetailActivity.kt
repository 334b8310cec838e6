/*
 * Shows one offer and the place that hosts it, both passed in as intent extras by start. onCreate
 * inflates the layout, then getDataFromIntent reads the extras into the two lateinit fields before
 * any init method runs, because the header reads those fields. The screen fills a horizontal
 * product list, a header, the offer's text, validity and stock lines, and one weekday view per
 * day.
 */
package com.jalnolin.barnaby.ui.offer

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.jalnolin.barnaby.R
import com.jalnolin.barnaby.base.BaseActivity
import com.jalnolin.barnaby.manager.TrackerManager
import com.jalnolin.barnaby.models.Offer
import com.jalnolin.barnaby.models.OpeningHour
import com.jalnolin.barnaby.models.Place
import com.jalnolin.barnaby.models.PlaceDetail
import com.jalnolin.barnaby.ui.custom.GlideImageView
import com.jalnolin.barnaby.ui.custom.OfferWeekdayView
import com.jalnolin.barnaby.ui.custom.profile.FavoriteView

import java.util.Calendar

class OfferDetailActivity : BaseActivity() {
    /**
     * Both fields are set only in getDataFromIntent, and reading them before then throws because
     * they are lateinit.
     */
    private lateinit var offer: Offer
    private lateinit var placeDetail: Place

    companion object {
        /**
         * An end_time that contains this value is shown as having no time limit.
         */
        private const val NO_LIMITED_TIME = "23:59"
        private const val OFFER = "offer"
        private const val PLACE = "place"

        /**
         * The extras are stored under the OFFER and PLACE keys that getDataFromIntent reads back,
         * so the keys on both sides must match.
         */
        fun start(context: Context, offer: Offer, place: PlaceDetail) {
            val intent = Intent(context, OfferDetailActivity::class.java)
            intent.putExtra(OFFER, offer)
            intent.putExtra(PLACE, place)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_offer_detail)
        getDataFromIntent()
    }

    private fun getDataFromIntent() {
        // If the intent has no extras, no views are filled and both fields stay unset.
        intent?.let { intent ->
            intent.extras?.let { bundle ->
                TrackerManager.trackEvent("deal_pop_up_views")
                // These assignments must come before initHeader, which reads placeDetail.
                offer = bundle.get(OFFER) as Offer
                placeDetail = bundle.get(PLACE) as Place
                initRecyclerView(offer)
                findViewById<ImageView>(R.id.ivClose).setOnClickListener { finish() }
                initHeader()
                initOfferView(offer)
                setOpenWeekDay(offer.specific_days)
            }
        }
    }

    private fun initHeader() {
        findViewById<TextView>(R.id.tvAddr).text = placeDetail.display_address
        findViewById<TextView>(R.id.tvTitle).text = placeDetail.title
        findViewById<FavoriteView>(R.id.favorite).visibility = View.GONE
    }


    private fun initOfferView(offerData: Offer) {
        if (offerData.photos.isNotEmpty()) {
            val offerImageView = findViewById<GlideImageView>(R.id.ivBackground)
            offerImageView.loadURL(offerData.photos[0])
        }

        findViewById<TextView>(R.id.offer_title).text = offerData.title
        findViewById<TextView>(R.id.description).text = offerData.description
        findViewById<TextView>(R.id.address).text = offerData.address

        checkValidity(offerData)

        // A quantity below 2 uses the singular string: 1 gives restant and 5 gives restants. Zero
        // also takes the singular form but is hidden just below.
        if (offerData.remaining_quantity < 2) {
            findViewById<TextView>(R.id.quantity).text = String.format(getString(R.string.restant), offerData.remaining_quantity)
        } else {
            findViewById<TextView>(R.id.quantity).text = String.format(getString(R.string.restants), offerData.remaining_quantity)
        }

        if (offerData.remaining_quantity == 0) {
            findViewById<TextView>(R.id.tvQtyTitle).visibility = View.GONE
            findViewById<TextView>(R.id.quantity).visibility = View.GONE
        }
    }

    private fun checkValidity(offerData: Offer) {
        val date = Calendar.getInstance().time
        // The milliseconds left are divided by one day and truncated, so 36 hours left gives 1
        // day, while 20 hours gives 0 and falls through to the hours text.
        val diff = offerData.end_date.time - date.time
        val countdownDay = ((diff.toFloat() / 86400000).toInt())
        if (countdownDay > 0) {
            findViewById<TextView>(R.id.validity).text = String.format(getString(R.string.offer_day_remainings), countdownDay)
        } else {
            findViewById<TextView>(R.id.validity).text = String.format(getString(R.string.hours_remaining), offerData.hoursRemainings)
        }

        if (offerData.end_time.contains(NO_LIMITED_TIME)) {
            findViewById<TextView>(R.id.validityMessage).text = getString(R.string.offer_validity_no_limit)
        } else {
            findViewById<TextView>(R.id.validityMessage).text = String.format(getString(R.string.offer_validity_with_limit), offerData.start_time, offerData.end_time)
        }
    }

    /**
     * Days are matched by position, with the first DAYS constant counted as 1. A list holding 1
     * and 3 marks the first and third days open. Each call appends new views to llDay.
     */
    private fun setOpenWeekDay(weekdayOpen: List<Int>) {
        OpeningHour.DAYS.values().forEachIndexed { index, dayName ->
            val view = OfferWeekdayView(this)
            val isOpen = weekdayOpen.contains(index + 1)
            view.setView(dayName.name, isOpen)

            findViewById<LinearLayout>(R.id.llDay).addView(view)
        }
    }

    private fun initRecyclerView(data: Offer) {
        // Products scroll sideways, one row fed by the offer's product list.
        findViewById<RecyclerView>(R.id.recyclerDetail).layoutManager =
            LinearLayoutManager(this@OfferDetailActivity, LinearLayoutManager.HORIZONTAL, false)
        val offersProductAdapter = OffersProductAdapter(this@OfferDetailActivity, data.products)
        findViewById<RecyclerView>(R.id.recyclerDetail).adapter = offersProductAdapter
    }
}
