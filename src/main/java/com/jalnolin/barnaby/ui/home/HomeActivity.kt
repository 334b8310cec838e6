/*
 * Runs the main screen: a two-page pager switched by bottom tabs, a chain of payment popups, a
 * startup loader animation and a location permission prompt. onCreate picks between the loader and
 * an immediate start from the intent extras, then subscribes to the view model, whose states reach
 * render and decide which popup opens. The popup callbacks link the steps: confirmation bar, then
 * pay QR code, then confirmed payment, then rating. The popup views and viewModel are lateinit, so
 * they must be set before any callback, render or loader frame uses them.
 */
package com.jalnolin.barnaby.ui.home

import android.Manifest
import android.animation.ValueAnimator
import android.arch.lifecycle.ViewModelProviders
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat
import android.support.v7.app.AlertDialog
import android.util.Log
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator

import com.batch.android.Batch
import com.batch.android.BatchMessage
import com.jalnolin.barnaby.R
import com.jalnolin.barnaby.base.BasePopupActivity
import com.jalnolin.barnaby.manager.ConfigurationManager
import com.jalnolin.barnaby.manager.TrackerManager
import com.jalnolin.barnaby.models.NotificationPayload
import com.jalnolin.barnaby.ui.card.add.AddCardActivity
import com.jalnolin.barnaby.ui.custom.popup.ConfirmationCallback
import com.jalnolin.barnaby.ui.custom.popup.RatingView
import com.jalnolin.barnaby.ui.custom.popup.payment.ConfirmationBarAcceptPaymentCallback
import com.jalnolin.barnaby.ui.custom.popup.payment.ConfirmationBarAcceptPaymentView
import com.jalnolin.barnaby.ui.custom.popup.payment.ConfirmedPaymentCallback
import com.jalnolin.barnaby.ui.custom.popup.payment.ConfirmedPaymentView
import com.jalnolin.barnaby.ui.custom.popup.payment.NotificationCallback
import com.jalnolin.barnaby.ui.custom.popup.payment.PayQrcodeView
import com.jalnolin.barnaby.ui.custom.popup.privatise.PrivatiseView
import com.jalnolin.barnaby.ui.home.HomeViewState.HomeActions.*
import com.jalnolin.barnaby.ui.intro.IntroActivity
import com.mixpanel.android.mpmetrics.MixpanelAPI

import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.support.HasSupportFragmentInjector

import es.dmoral.toasty.Toasty

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.activity_home.*

import javax.inject.Inject

class HomeActivity : BasePopupActivity(), HasSupportFragmentInjector {

    companion object {

        /**
         * Request code that onRequestPermissionsResult matches to find the location request.
         */
        private const val PERMISSION_REQUEST_LOCATION = 1
        /**
         * Intent extra key. startFirstSession and startWithoutLoader set it to true, and onCreate
         * reads it to skip the loader.
         */
        private const val FIRST_SESSION = "first_session"

        /**
         * Clears the task so this activity becomes its root, and marks a first session so no
         * loader plays.
         */
        fun startFirstSession(context: Context) {
            val intent = Intent(context, HomeActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            intent.putExtra(FIRST_SESSION, true)
            context.startActivity(intent)
        }

        /**
         * Keeps the current task and turns off the transition animation, and sets the same flag so
         * the loader is skipped too.
         */
        fun startWithoutLoader(context: Context) {
            val intent = Intent(context, HomeActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
            intent.putExtra(FIRST_SESSION, true)
            context.startActivity(intent)
        }

        /**
         * Clears the task. A payload is stored under "notif_obj", and onCreate treats it as a
         * payment notification only if its amount is non-null.
         */
        fun start(context: Context, notif: NotificationPayload? = null) {
            val intent = Intent(context, HomeActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            if (notif != null) {
                intent.putExtra("notif_obj", notif)
            }
            context.startActivity(intent)
        }
    }

    @Inject lateinit var viewModelFactory : HomeViewModel.Factory
    @Inject lateinit var fragmentInjector : DispatchingAndroidInjector<Fragment>

    private lateinit var viewModel : HomeViewModel
    private lateinit var pagerAdapter: HomePageAdapter

    private lateinit var privatiseView : PrivatiseView
    private lateinit var payQrCodeView : PayQrcodeView
    private lateinit var confirmedPaymentView : ConfirmedPaymentView
    private lateinit var confirmationBarAcceptPaymentView : ConfirmationBarAcceptPaymentView
    private lateinit var ratingView : RatingView


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home)
        // With no extras the value falls back to false, so a plain start plays the loader.
        val isFirstSession = intent.extras?.getBoolean(FIRST_SESSION, false) ?: false

        TrackerManager.setMixpanel(MixpanelAPI.getInstance(this, "YOUR_MIXPANEL_TOKEN"))

        // Init loader
        val comingFromPaymentNotif = checkIfComingFromPaymentAcceptedNotification()
        // The loader plays only for a normal start. Otherwise the post-splash Batch step runs at
        // once and the loader view is hidden.
        if (!isFirstSession && !comingFromPaymentNotif)
            initLoader()
        else {
            splashScreenDismissed()
            findViewById<View>(R.id.loader).visibility = View.GONE
        }

        // The loader listener reads viewModel, but only on animation frames after onCreate
        // returns, and by then initViewModel has run.
        initViewModel()
        initPopups()
        initListeners()
        initView()
        animationPayBtn()

        TrackerManager.trackEvent("explorer_views")

        // Runs after initPopups, because it adds confirmedPaymentView to the popup host.
        if (comingFromPaymentNotif)
            displayPaymentAcceptedNotification()
    }

    /**
     * A payload whose amount is null counts as no notification, so the loader still plays.
     */
    private fun checkIfComingFromPaymentAcceptedNotification(): Boolean {
        val notif_obj = intent.extras?.get("notif_obj") as NotificationPayload?
        return (notif_obj != null && notif_obj.amount != null)
    }

    /**
     * The extras are removed after display so this intent no longer holds the payload, and a later
     * check of it finds nothing to show.
     */
    private fun displayPaymentAcceptedNotification() {
        val notif_obj = intent.extras!!.get("notif_obj") as NotificationPayload?
        if (notif_obj != null && notif_obj.amount != null) {
            displayConfirmationPaymentView(notif_obj)
            intent.removeExtra("notif_obj")
            intent.removeExtra("user_balance")
            intent.removeExtra("visit_id")
        }
    }

    /**
     * init is inherited from BasePopupActivity and gets the host views before any popup view is
     * added.
     */
    private fun initPopups() {
        init(container, slideView, dim)

        privatiseView = PrivatiseView(this)
        payQrCodeView = PayQrcodeView(this)
        confirmedPaymentView = ConfirmedPaymentView(this)
        confirmationBarAcceptPaymentView = ConfirmationBarAcceptPaymentView(this)
        ratingView = RatingView(this)

        // When the QR view reports a payment notification, the QR view is disposed and the
        // confirmed-payment popup opens with that payload.
        payQrCodeView.setCallback(object : NotificationCallback{
            override fun notificationSuccess(content: NotificationPayload) {
                payQrCodeView.dispose()
                displayConfirmationPaymentView(content)
            }

        })

        // Confirming on the bar opens the QR pay view, so the bar is the step before paying.
        confirmationBarAcceptPaymentView.setCallback(object : ConfirmationBarAcceptPaymentCallback {
            override fun confirm() {
                displayPayView()
            }

            override fun cancel() {
                closePopup()
            }

        })

        confirmedPaymentView.setCallback(object : ConfirmedPaymentCallback {
            // Closing with a place and visit opens the rating popup for that visit right after the
            // current popup closes.
            override fun closeWithVisit(placeId: Int, visitId: Int) {
                closePopup()
                openRatingView(placeId, visitId)
            }

            override fun close() {
                closePopup()
            }


        })

        ratingView.setCallback(
                object : ConfirmationCallback {
                    override fun cancel() {
                        closePopup()
                    }

                    override fun confirm() {
                        closePopup()
                    }

                })


        pagerAdapter = HomePageAdapter(supportFragmentManager)
        viewpager_container.adapter = pagerAdapter
        // Swiping is off, so the page changes only through selectExplorer and selectProfile.
        viewpager_container.setPagingEnabled(false)
    }


    /**
     * The amount is set on the view before it is added and shown.
     */
    private fun displayConfirmationPaymentView(notif_obj: NotificationPayload) {
        confirmedPaymentView.updateAmount(notif_obj)
        addPopupView(confirmedPaymentView)
        openPopup()
    }

    private fun displayConfirmationBarAcceptPaymentView() {
        addPopupView(confirmationBarAcceptPaymentView)
        openPopup()
    }

    /**
     * The QR view is opened before the popup container opens.
     */
    private fun displayPayView() {
        addPopupView(payQrCodeView)
        payQrCodeView.open()
        openPopup()
    }

    private fun openRatingView(placeId: Int, visitId: Int) {
        ratingView.setRatingPopup(placeId, visitId)
        addPopupView(ratingView)
        openPopup()
    }

    private fun initView() {
        selectExplorer()
    }


    private fun initViewModel() {
        // The factory builds a view model kept for this activity, and adding it as a lifecycle
        // observer lets it react to lifecycle events.
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(HomeViewModel::class.java)
        lifecycle.addObserver(viewModel)
        // The subscription joins the inherited disposables. After an error RxJava ends the stream,
        // so the stack trace is printed and no more states are rendered.
        disposables.add(
                viewModel.viewStateObservable
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                {
                                    render(it)
                                },
                                {
                                    it.printStackTrace()
                                }
                        )
        )
    }

    /**
     * Every state rewrites the permission title and the offline banner. An inactive account gets a
     * toast and IntroActivity starts, but rendering still carries on.
     */
    private fun render(state: HomeViewState) {
        initViewPermission(state)
        if (!state.isActive) {
            Toasty.info(this, getString(R.string.message_account_inactive)).show()
            IntroActivity.startWithNoHistory(this)
        }
        llNoInternet.visibility = if (state.hasInternet) View.GONE else View.VISIBLE
        // The pay button depends on ConfigurationManager, not on the state.
        tvPay.visibility = if (ConfigurationManager.isPaymentAvailable()) View.VISIBLE else View.GONE
        // For example, ACTION_OPEN_PAY_VIEW goes straight to the QR view and skips the
        // confirmation bar. Any other action does nothing.
        when (state.actions) {
            ACTION_ADD_CARD_POPUP -> displayAddCardPopup()
            ACTION_OPEN_PAY_VIEW -> displayPayView()
            ACTION_OPEN_CONFIRMATION_PAY_VIEW -> displayConfirmationBarAcceptPaymentView()
            NEED_CREATION_ACCOUNT -> Toasty.info(this, getString(R.string.pay_warning_no_account)).show()
            else -> Unit
        }
    }

    private fun addCardView() = AddCardActivity.start(this)

    /**
     * Yes opens AddCardActivity and then dismisses the dialog. No only dismisses it.
     */
    private fun displayAddCardPopup() {
        AlertDialog.Builder(this)
                .setTitle(getString(R.string.add_card_popup_title))
                .setMessage(getString(R.string.add_card_popup_desc))
                .setPositiveButton(android.R.string.yes) { dialog, _ ->
                    addCardView()
                    dialog.dismiss()
                }
                .setNegativeButton(android.R.string.no) { dialog, _ ->
                    dialog.dismiss()
                }
                .show()
    }

    /**
     * With a first name, the logged-user title is formatted with that name. Otherwise the generic
     * title is used.
     */
    private fun initViewPermission(state: HomeViewState) {
        tvLocationTitle.text = if (state.firstName != null) {
            String.format(getString(R.string.ask_permission_location_title_logged_user), state.firstName) ?: getString(R.string.ask_permission_location_title)
        } else {
            getString(R.string.ask_permission_location_title)
        }
    }


    /**
     * Tab clicks are handled here. Pay and restart go to the view model, which replies through
     * state actions handled in render.
     */
    private fun initListeners() {
        llExporer.setOnClickListener {
            selectExplorer()
        }

        llProfile.setOnClickListener {
            selectProfile()
        }

        tvPay.setOnClickListener {
            viewModel.onClickPayBtn()
        }

        tvRestart.setOnClickListener {
            viewModel.onRestartClicked()
        }
    }

    /**
     * Explorer is page 0. The tracking event fires on every selection, including the first one
     * from initView.
     */
    private fun selectExplorer() {
        tvExplorer.setTextColor(ContextCompat.getColor(this, R.color.colorAccent))
        tvProfile.setTextColor(Color.BLACK)
        TrackerManager.trackEvent("discover_button")
        ivExplorer.setImageResource(R.drawable.explorer_selected)
        ivProfile.setImageResource(R.drawable.profile_unselected)

        viewpager_container.currentItem = 0
    }

    /**
     * Profile is page 1, and its colors and icons mirror selectExplorer.
     */
    private fun selectProfile() {
        TrackerManager.trackEvent("my_barnaby_button")
        tvProfile.setTextColor(ContextCompat.getColor(this, R.color.colorAccent))
        tvExplorer.setTextColor(Color.BLACK)
        ivExplorer.setImageResource(R.drawable.explorer_unselected)
        ivProfile.setImageResource(R.drawable.profile_selected)
        viewpager_container.currentItem = 1
    }

    /**
     * The location panel stays visible while the permission request is pending.
     */
    private fun showLocationPopupView() {
        rlLocation.visibility = View.VISIBLE
    }

    /**
     * Called from onRequestPermissionsResult whether permission was granted or not.
     */
    private fun hideLocationPopupView() {
        rlLocation.visibility = View.GONE
    }

    /**
     * Home content is hidden until the first animation frame shows it. Once the animated value
     * reaches 0.99 the loader hides, the Batch step runs and the view model checks whether the
     * add-card step is needed.
     */
    private fun initLoader() {
        rlHomeContent.visibility = View.GONE
        loader.addAnimatorUpdateListener(ValueAnimator.AnimatorUpdateListener {
            val currentAnimationValue: Float? = it.animatedValue as Float?
            rlHomeContent.visibility = View.VISIBLE
            if (currentAnimationValue != null && currentAnimationValue >= 0.99f) {
                loader.visibility = View.GONE
                splashScreenDismissed()

                viewModel.checkAddCardPageIsNeeded()
            }
        })
        loader.playAnimation()
    }

    /**
     * Turns Batch do-not-disturb off and shows a message it held back, if there is one.
     */
    private fun splashScreenDismissed() {
        Batch.Messaging.setDoNotDisturbEnabled(false)
        val msg: BatchMessage? = Batch.Messaging.popPendingMessage()
        if (msg != null) {
            Batch.Messaging.show(this, msg)
        }
    }

    /**
     * Pop-in effect: after a 100 ms delay the button grows from 0.2 to full scale over 300 ms.
     */
    private fun animationPayBtn() {
        tvPay.scaleX = 0.2f
        tvPay.scaleY = 0.2f
        tvPay.animate().setStartDelay(100)
                .scaleX(1f)
                .scaleY(1f)
                .setInterpolator(AccelerateDecelerateInterpolator())
                .setDuration(300)
                .start()
    }

    /**
     * Runs on every start, so coming back to the screen asks again while location is still denied.
     */
    override fun onStart() {
        super.onStart()

        // Check location permission
        checkPermissions()
    }


    /**
     * Does nothing when the activity is finishing. From Marshmallow on, if either location
     * permission is missing, the panel and a dialog appear, and the system request is sent only
     * when the dialog is dismissed. onStart ignores the return value.
     */
    private fun checkPermissions(): Boolean {
        if (isFinishing) {
            return false
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    || checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                val builder = AlertDialog.Builder(this)

                showLocationPopupView()
                builder.setTitle(getString(R.string.popup_location_title))
                builder.setMessage(getString(R.string.popup_location_message))
                builder.setPositiveButton(android.R.string.ok, null)
                builder.setOnDismissListener {
                    requestPermissions(
                            arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION),
                            PERMISSION_REQUEST_LOCATION
                    )
                }

                builder.show()
                return false
            }

            // Location permission already granted
            return false
        } else {
            // Pre-Marshmallow
            return true
        }
    }


    /**
     * Only the first result, coarse location, is checked. An empty result, as on a cancelled
     * request, or a denial loads the discover page with default coordinates.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        when (requestCode) {
            PERMISSION_REQUEST_LOCATION -> {
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Log.d("BaseActivity", "coarse location permission granted")
                } else {
                    pagerAdapter.loadDiscoverWithDefaultCoordination()
                }
                hideLocationPopupView()
            }
        }
    }

    /**
     * Lets Dagger inject fragments hosted by this activity.
     */
    override fun supportFragmentInjector(): AndroidInjector<Fragment> {
        return fragmentInjector
    }

    /**
     * The QR view is disposed on every back press, after the default handling, whether or not it
     * was showing.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        payQrCodeView.dispose()
    }
}
