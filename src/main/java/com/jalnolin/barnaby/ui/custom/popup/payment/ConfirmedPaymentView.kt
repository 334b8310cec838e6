/*
 * Shows a payment confirmation with the bill, coupon, subvention and total amounts, and decides
 * what happens when the user taps next. updateAmount fills the views from a NotificationPayload,
 * sends tracking events and sets up the next button. With a numeric visit id, the button fetches
 * the visit, and checkFollowingPage either closes the popup or passes the place and visit ids to
 * the callback. init injects the repository that getVisit later uses. The request subscription is
 * kept in one CompositeDisposable, which is disposed in detachAllViewsFromParent.
 */
package com.jalnolin.barnaby.ui.custom.popup.payment

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.jalnolin.barnaby.BarnabyApplication
import com.jalnolin.barnaby.R
import com.jalnolin.barnaby.api.WebserviceRepository
import com.jalnolin.barnaby.manager.TrackerManager
import com.jalnolin.barnaby.models.NotificationPayload
import com.jalnolin.barnaby.models.Visit
import com.jalnolin.barnaby.utils.PriceUtils
import com.jalnolin.barnaby.utils.io
import io.reactivex.disposables.CompositeDisposable
import kotlinx.android.synthetic.main.layout_confirmed_payment.view.*
import javax.inject.Inject

class ConfirmedPaymentView : LinearLayout {

    /**
     * Holds the visit request subscription; once disposed, anything added later is disposed at
     * once.
     */
    private val disposables = CompositeDisposable()

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context : Context, attrs : AttributeSet) : super(context, attrs) {
        init()
    }

    constructor(context : Context, attrs : AttributeSet, defStyleAttr : Int) : super(context, attrs, defStyleAttr) {
        init()
    }

    private var callback : ConfirmedPaymentCallback? = null
    @Inject lateinit var repository: WebserviceRepository

    fun setCallback(callback : ConfirmedPaymentCallback) {
        this.callback = callback
    }

    private fun init() {
        // Fills the lateinit repository; without this, getVisit would throw on first use.
        BarnabyApplication.barnabyComponent.inject(this)

        inflate(context, R.layout.layout_confirmed_payment, this)
    }

    fun updateAmount(payment: NotificationPayload) {
        /**
         * Variables
         */
        val paymentAmount = payment.totalPrice()
        // A missing or non-numeric visit_id yields null, so the next button then just closes the
        // popup.
        val visitId = payment.visit_id?.toIntOrNull()

        /**
         * Initialisation
         */
        TrackerManager.adjustEvent("n7onlj")
        TrackerManager.trackEvent("payment_successful_views")

        if (payment.totalDiscount() == 0) {
            llDetail.visibility = View.GONE
        } else {
            llDetail.visibility = View.VISIBLE
        }
        if (payment.couponDiscount() > 0) {
            rlCoupon.visibility = View.VISIBLE
        } else {
            rlCoupon.visibility = View.GONE
        }
        if (payment.subventionDiscount() > 0) {
            // Amounts are in cents; e.g. a subvention of 250 is shown as 2.50 after the division
            // by 100f.
            tvSubventionAmount.text = String.format(context.getString(R.string.amount_euro), PriceUtils.format(payment.subventionDiscount() / 100f))
            rlSubvention.visibility = View.VISIBLE
        } else {
            rlSubvention.visibility = View.GONE
        }


        /**
         * Implementation
         */
        val amount = if (paymentAmount > 0) {
            paymentAmount / 100f
        } else {
            0f
        }

        // A null amount counts as 0, so the bill then shows 0.
        val amountBill = if ((payment.amount?.toInt() ?: 0) > 0) {
            (payment.amount?.toInt() ?: 0) / 100f
        } else {
            0f
        }
        tvAmountBill.text = String.format(context.getString(R.string.amount_euro), PriceUtils.format(amountBill))
        tvDiscount.text = String.format(context.getString(R.string.amount_euro), PriceUtils.format(payment.couponDiscount() / 100f))

        tvAmount.text = String.format(context.getString(R.string.amount_euro), PriceUtils.format(amount))

        tvNext.setOnClickListener {
            TrackerManager.trackEvent("payment_successful_next_button")
            // With no callback set, a tap only sends the tracking event.
            callback?.let {
                if (visitId != null) {
                    getVisit(visitId)
                } else {
                    it.close()
                }
            }
        }
    }

    private fun getVisit(visitId: Int) {
        val call = repository.getVisitsByID(visitId).io()
        // On failure the stack trace is printed and the popup closes, without the rating step.
        disposables.add(
                call.subscribe(
                        { visit ->
                            checkFollowingPage(visit)
                        },
                        { error ->
                            error.printStackTrace()
                            callback?.close()
                        }
                )
        )
    }

    private fun checkFollowingPage(visit: Visit) {

        // A visit that already has a rating skips the rating step and just closes.
        if (visit.rating != null) {
            callback?.close()
        } else {
            callback?.closeWithVisit(visit.place.id, visit.id)
        }
    }

    override fun detachAllViewsFromParent() {
        super.detachAllViewsFromParent()
        // Disposing here stops a pending visit request from reaching the callback afterwards.
        disposables.dispose()
    }
}
