/*
 * A popup body for rating a place with stars, up to two of five criteria and an optional comment.
 * setRatingPopup must be called first to set the place and visit; until then placeId stays 0.
 * Tapping tvClose runs submit(), which sends the rating through WebserviceRepository.ratings on an
 * IO thread. On success it logs tracking events, shows a toast and calls the optional
 * ConfirmationCallback. On failure it shows an error and keeps the view as it is. The loading
 * spinner's visibility also marks a request in flight and blocks a second submit.
 */
package com.jalnolin.barnaby.ui.custom.popup

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.jalnolin.barnaby.BarnabyApplication
import com.jalnolin.barnaby.R
import com.jalnolin.barnaby.api.RetrofitApiService
import com.jalnolin.barnaby.api.WebserviceRepository
import com.jalnolin.barnaby.manager.TrackerManager

import es.dmoral.toasty.Toasty

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

import kotlinx.android.synthetic.main.layout_rating.view.*

class RatingView : LinearLayout {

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
    lateinit var webService : WebserviceRepository
    @Inject
    lateinit var retrofitApiService: RetrofitApiService

    private var placeId = 0
    private var visitId: Int? = null
    private var ratingGiven = 5
    private var ambianceSelected = false
    private var personelSelected = false
    private var productSelected = false
    private var decoSelected = false
    private var locationSelected = false
    private val disposables = CompositeDisposable()
    private var callback: ConfirmationCallback? = null

    private fun init() {
        BarnabyApplication.barnabyComponent.inject(this)
        inflate(context, R.layout.layout_rating, this)
        initListeners()

        rating.numStars = ratingGiven
        // The float rating is cut to an Int, so 4.5 becomes 4. Only exactly 5 shows the five-star
        // question; every lower value shows the other prompt.
        rating.setOnRatingBarChangeListener { _, rating, _ ->
            this.ratingGiven = rating.toInt()
            if (ratingGiven == 5) {
                tvQuestion.text = context.resources.getString(R.string.rating_question_5_stars)
            } else {
                tvQuestion.text = context.resources.getString(R.string.rating_question_less_stars)
            }
        }

        // Despite its name, tvClose submits the rating; nothing in this class dismisses the view
        // itself.
        tvClose.setOnClickListener { submit() }
    }

    private fun initListeners() {
        // Every criterion button follows this pattern: toggle only if canStillSelected allows it,
        // then restyle the button to its new state.
        tvambiance.setOnClickListener {
            if (canStillSelected(ambianceSelected)) {
                ambianceSelected = !ambianceSelected
                displaySelectedItem(it as TextView, ambianceSelected)
            }
        }

        tvPersonel.setOnClickListener {
            if (canStillSelected(personelSelected)) {
                personelSelected = !personelSelected
                displaySelectedItem(it as TextView, personelSelected)
            }
        }


        tvProduct.setOnClickListener {
            if (canStillSelected(productSelected)) {
                productSelected = !productSelected
                displaySelectedItem(it as TextView, productSelected)
            }
        }

        tvDeco.setOnClickListener {
            if (canStillSelected(decoSelected)) {
                decoSelected = !decoSelected
                displaySelectedItem(it as TextView, decoSelected)
            }
        }

        tvLocation.setOnClickListener {
            if (canStillSelected(locationSelected)) {
                locationSelected = !locationSelected
                displaySelectedItem(it as TextView, locationSelected)
            }
        }
    }

    // At most two criteria can be selected; a selected one can always be toggled off
    private fun canStillSelected(isSelected: Boolean) = getCriterias().size != 2 || isSelected

    // White text on the accent background marks a selected criterion; black on white marks an
    // unselected one.
    private fun displaySelectedItem(v: TextView, selected: Boolean) {
        if (selected) {
            v.setTextColor(Color.WHITE)
            v.setBackgroundResource(R.drawable.btn_round_accent)
        } else {
            v.setTextColor(Color.BLACK)
            v.setBackgroundResource(R.drawable.btn_round_white)
        }
    }

    // Index codes sent to the server, always in this fixed order. For example, personel and deco
    // selected gives [1, 3]. The list size is what caps the selection at two.
    private fun getCriterias(): MutableList<Int> {
        val listCriterias = mutableListOf<Int>()
        if (this.ambianceSelected) {
            listCriterias.add(0)
        }
        if (this.personelSelected) {
            listCriterias.add(1)
        }
        if (this.productSelected) {
            listCriterias.add(2)
        }
        if (this.decoSelected) {
            listCriterias.add(3)
        }
        if (this.locationSelected) {
            listCriterias.add(4)
        }

        return listCriterias
    }

    // Tracking labels in the same order as getCriterias. deco is reported as "Cleanliness" and
    // location as "Price", so the earlier example becomes "Service", "Cleanliness".
    private fun getCriteriasForTracker(): MutableList<String> {
        val listCriterias = mutableListOf<String>()
        if (this.ambianceSelected) {
            listCriterias.add("Ambience")
        }
        if (this.personelSelected) {
            listCriterias.add("Service")
        }
        if (this.productSelected) {
            listCriterias.add("Products")
        }
        if (this.decoSelected) {
            listCriterias.add("Cleanliness")
        }
        if (this.locationSelected) {
            listCriterias.add("Price")
        }

        return listCriterias
    }

    private fun submit() {
            // A rating already on its way is not sent again.
            if (pbLoading.visibility == View.VISIBLE) return
            val criterias = getCriterias()
            // This is tracked before validation, so a tap with no criteria still counts.
            TrackerManager.trackEvent("experience_done")
            // With no criteria, only an info toast appears and no request is made.
            if (criterias.isEmpty()) {
                Toasty.info(context, "Please select at least one criteria.").show()
            } else {
                if (!edComment.text.isNullOrEmpty()) {
                    TrackerManager.trackEvent("comment_filled")
                }
                // The spinner is shown before subscribing, so a second tap hits the early return
                // at the top of submit.
                showProgress()
                // The string template turns the comment into a String; an empty field sends an
                // empty string. Results arrive on the main thread because both handlers touch
                // views.
                disposables.add(webService.ratings(placeId, "${edComment.text}", ratingGiven, criterias, visitId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ displaySuccessMsg() }, { displayError(it) })
                )
            }
    }

    // On failure the error is logged, told to the user and the spinner hidden. The callback is not
    // invoked, so the popup stays open for another attempt.
    private fun displayError(t: Throwable) {
        t.printStackTrace()
        Toasty.error(context, context.getString(R.string.error_generic_msg)).show()
        hideProgress()
    }

    private fun displaySuccessMsg() {
        // Selected criteria are sent as one comma-joined string, for example
        // "Service,Cleanliness".
        TrackerManager.trackEvent("criteria_notation_experience", getCriteriasForTracker().joinToString (","))
        TrackerManager.trackEvent("score_notation_experience", ratingGiven)

        Toasty.success(context, context.getString(R.string.rating_sent)).show()
        // If setCallback was never called, success shows only the toast.
        callback?.confirm()
        hideProgress()
    }

    // visitId is passed to ratings() unchanged, including null.
    fun setRatingPopup(placeId: Int, visitId: Int? = null) {
        this.visitId = visitId
        this.placeId = placeId

        // Each call logs a view event, so configuring the popup twice counts twice.
        TrackerManager.trackEvent("experience_views")
    }

    fun setCallback(callback: ConfirmationCallback) {
        this.callback = callback
    }

    private fun showProgress() {
        pbLoading.visibility = View.VISIBLE
        pbLoading.playAnimation()
    }

    private fun hideProgress() {
        pbLoading.visibility = View.GONE
    }

    // After dispose, the CompositeDisposable disposes anything added later right away, so a submit
    // after this point has its request disposed at once.
    override fun detachAllViewsFromParent() {
        super.detachAllViewsFromParent()
        disposables.dispose()
    }

}
