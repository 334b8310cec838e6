/*
 * Shows the user's payment QR code and polls the server for a payment status until one arrives.
 * open() records a page view, starts polling through getStatusPayment() and draws the profile's
 * Base64 QR code. Each poll result goes to success(), which warns about a missing card, polls
 * again on an empty payload, or hands the payload to the NotificationCallback. One
 * CompositeDisposable holds the poll subscription and is cleared by dispose() or when the child
 * views are detached.
 */
package com.jalnolin.barnaby.ui.custom.popup.payment

import android.content.Context
import android.graphics.BitmapFactory
import android.util.AttributeSet
import android.util.Base64
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import com.jalnolin.barnaby.BarnabyApplication
import com.jalnolin.barnaby.R
import com.jalnolin.barnaby.api.RetrofitApiService
import com.jalnolin.barnaby.api.WebserviceRepository
import com.jalnolin.barnaby.manager.ConfigurationManager
import com.jalnolin.barnaby.manager.ProfileManager
import com.jalnolin.barnaby.manager.TrackerManager
import com.jalnolin.barnaby.models.NotificationPayload
import com.jalnolin.barnaby.utils.io

import es.dmoral.toasty.Toasty

import io.reactivex.disposables.CompositeDisposable

import java.util.concurrent.TimeUnit

import javax.inject.Inject

class PayQrcodeView : LinearLayout {

    /**
     * clear() disposes the pending poll but leaves the container usable, so a later open() can
     * poll again.
     */
    private val disposables = CompositeDisposable()

    @Inject
    lateinit var repository: WebserviceRepository

    @Inject
    lateinit var retrofitApiService: RetrofitApiService

    @Inject
    lateinit var profileManager: ProfileManager

    private var callback: NotificationCallback? = null

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init()
    }

    constructor(context: Context) : super(context) {
        init()
    }

    /**
     * All three constructors call this, so injection and inflation happen however the view is
     * built.
     */
    private fun init() {
        BarnabyApplication.barnabyComponent.inject(this)
        View.inflate(context, R.layout.layout_pay_qrcode, this)

        // The QR code message is shown only when the configuration enables the coupon feature.
        if (ConfigurationManager.displayCouponFeature()) {
            findViewById<TextView>(R.id.tvQrCodeMsg).visibility = View.VISIBLE
        } else {
            findViewById<TextView>(R.id.tvQrCodeMsg).visibility = View.GONE
        }
    }

    fun setCallback(callback: NotificationCallback) {
        this.callback = callback
    }

    /**
     * The result, or the error, is delayed by 3 seconds, so each round of polling starts at least
     * 3 seconds after the last one. An error is printed and polling goes on.
     */
    private fun getStatusPayment() {
        disposables.add(repository.getStatusPayment().delay(3, TimeUnit.SECONDS, true).io()
                .subscribe({ success(it) }, { it.printStackTrace(); getStatusPayment() }))
    }

    private fun success(content: NotificationPayload) {
        when {
            // A no-card payload shows a warning and ends polling without notifying the callback.
            content.hasNoCardError() -> Toasty.warning(context, context.getString(R.string.no_card_registered), Toast.LENGTH_SHORT).show()
            // No payment status yet: poll again
            content.isEmpty() -> getStatusPayment()
            else -> {
                // A non-empty payload ends polling; with no callback set, it is dropped.
                callback?.notificationSuccess(content)
            }
        }
    }

    /**
     * Clearing here disposes a pending poll, so no result reaches success() once the children are
     * detached.
     */
    override fun detachAllViewsFromParent() {
        super.detachAllViewsFromParent()
        disposables.clear()
    }

    fun dispose() {
        disposables.clear()
    }

    fun open() {
        TrackerManager.trackEvent("payment_qr_code_page_views")
        getStatusPayment()
        // With a null qrcode, the image view keeps whatever it showed before.
        profileManager.user.qrcode?.let {
            // If the string decodes to no bytes, the previous image is left in place.
            val imageBytes = Base64.decode(it, Base64.DEFAULT)

            if (imageBytes.isNotEmpty()) {
                // If the bytes are not a decodable image, decodeByteArray returns null and the
                // image is cleared.
                val bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.size)
                findViewById<ImageView>(R.id.qr_code).setImageBitmap(bitmap)
            }
        }
    }

}
