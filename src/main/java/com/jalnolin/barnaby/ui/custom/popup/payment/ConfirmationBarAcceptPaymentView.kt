/*
 * A confirmation bar that asks the user to accept a payment and passes the answer to a
 * ConfirmationBarAcceptPaymentCallback. Each constructor injects dependencies and inflates the
 * layout, wiring the no and yes buttons to cancel and confirm with a tracking event for each. Each
 * time its window becomes visible, it increments a persisted display counter while the counter is
 * below a configured threshold. Once the threshold is reached, it calls confirm at once without
 * waiting for a tap.
 */
package com.jalnolin.barnaby.ui.custom.popup.payment

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.jalnolin.barnaby.BarnabyApplication
import com.jalnolin.barnaby.R
import com.jalnolin.barnaby.manager.ConfigurationManager
import com.jalnolin.barnaby.manager.DataStore
import com.jalnolin.barnaby.manager.ProfileManager
import com.jalnolin.barnaby.manager.TrackerManager

import javax.inject.Inject

class ConfirmationBarAcceptPaymentView : LinearLayout {

    /**
     * Stays null until setCallback runs, and while it is null, button taps and the automatic
     * confirm do nothing.
     */
    private var barAcceptPaymentCallback: ConfirmationBarAcceptPaymentCallback? = null
    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        init()
    }

    /**
     * [DataStore] to save how many times the confirmation was displayed
     */
    @Inject lateinit var dataStore: DataStore

    @Inject lateinit var profileManager: ProfileManager

    /**
     * Set the callback to the view
     * @param barAcceptPaymentCallback : callback to set
     */
    fun setCallback(barAcceptPaymentCallback: ConfirmationBarAcceptPaymentCallback) {
        this.barAcceptPaymentCallback = barAcceptPaymentCallback
    }

    /**
     * Example with a threshold of 3 and a stored count of 0: the first three visible events store
     * 1, 2 and 3; on the fourth, 3 > 3 is false, so confirm fires straight away.
     */
    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)

        var nbConfirmationDisplayed = dataStore.nbConfirmationDisplayed
        if (visibility == View.VISIBLE) {
            TrackerManager.trackEvent("are_you_sure_pop_up_views")
            // Count the displays until the configured limit, then confirm directly
            if (ConfigurationManager.numberLaunchNeedToDisplayRating > nbConfirmationDisplayed) {
                // The pre-increment stores the new count, so the value saved is the one after this
                // display.
                dataStore.nbConfirmationDisplayed = ++nbConfirmationDisplayed
            } else {
                barAcceptPaymentCallback?.confirm()
            }
        }
    }

    /**
     * Set the view and set [OnClickListener]
     */
    private fun init() {
        // Injection runs here, before any window visibility callback, because that callback reads
        // the lateinit dataStore.
        BarnabyApplication.barnabyComponent.inject(this)
        // The layout is inflated into this view, so the findViewById lookups below find its
        // buttons.
        View.inflate(context, R.layout.layout_confirmation_payment, this)

        findViewById<TextView>(R.id.tvNope).setOnClickListener {
            TrackerManager.trackEvent("are_you_sure_pop_up_no_button")
            barAcceptPaymentCallback?.cancel()
        }

        findViewById<TextView>(R.id.tvYes).setOnClickListener {
            TrackerManager.trackEvent("are_you_sure_pop_up_yes_button")
            barAcceptPaymentCallback?.confirm()
        }
    }
}
