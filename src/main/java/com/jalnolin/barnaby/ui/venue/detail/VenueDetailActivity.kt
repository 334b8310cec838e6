/*
 * Shows one place's details on a screen driven by a view model's state stream, with popups for
 * rating, payment and offers. start() puts a place id and an optional venue id into the intent,
 * and onCreate reads them and finishes at once if there are no extras. initViewModel subscribes to
 * viewStateObservable, and every state goes to render, which fills the views through renderUI when
 * a place is present and then acts on the state's action. Share, offer, book and report clicks go
 * to the view model, and their results return as actions in later states. The rating, payment and
 * QR popups are built once in initPopups and reused, while an offers popup is built for each
 * request; all are shown through the inherited addPopupView and openPopup.
 */
package com.jalnolin.barnaby.ui.venue.detail

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.support.design.widget.AppBarLayout
import android.support.v4.view.ViewPager
import android.support.v7.widget.DefaultItemAnimator
import android.support.v7.widget.LinearLayoutManager
import android.arch.lifecycle.ViewModelProviders
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.animation.OvershootInterpolator
import android.widget.TextView

import com.github.rubensousa.gravitysnaphelper.GravitySnapHelper
import com.jalnolin.barnaby.R
import com.jalnolin.barnaby.base.BasePopupActivity
import com.jalnolin.barnaby.manager.ConfigurationManager
import com.jalnolin.barnaby.manager.TrackerManager
import com.jalnolin.barnaby.models.Filters
import com.jalnolin.barnaby.models.NotificationPayload
import com.jalnolin.barnaby.models.PlaceDetail
import com.jalnolin.barnaby.ui.custom.popup.ConfirmationCallback
import com.jalnolin.barnaby.ui.custom.popup.RatingView
import com.jalnolin.barnaby.ui.custom.popup.offers.OffersAdapter
import com.jalnolin.barnaby.ui.custom.popup.offers.OffersView
import com.jalnolin.barnaby.ui.custom.popup.payment.ConfirmationBarAcceptPaymentCallback
import com.jalnolin.barnaby.ui.custom.popup.payment.ConfirmationBarAcceptPaymentView
import com.jalnolin.barnaby.ui.custom.popup.payment.PayQrcodeView
import com.jalnolin.barnaby.ui.custom.popup.payment.NotificationCallback
import com.jalnolin.barnaby.ui.home.HomeActivity
import com.jalnolin.barnaby.ui.offer.OfferDetailActivity
import com.jalnolin.barnaby.ui.venue.direction.DirectionActivity
import com.jalnolin.barnaby.ui.venue.menu.WebviewActivity
import com.jalnolin.barnaby.ui.venue.opening.OpeningActivity
import com.jalnolin.barnaby.utils.IntentBasics

import es.dmoral.toasty.Toasty

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.text.DecimalFormat

import javax.inject.Inject

import kotlin.jvm.JvmStatic

import kotlinx.android.synthetic.main.activity_venue_detail.*

class VenueDetailActivity : BasePopupActivity() {


    //region Properties
    private lateinit var viewModel: VenueDetailViewModel

    // Used only in initViewModel to get the VenueDetailViewModel tied to this activity.
    @Inject
    lateinit var viewModelFactory: VenueDetailViewModel.Factory

    // Turns a place into the category text shown in tvCategory.
    @Inject
    lateinit var filters: Filters


    private var socialAdapter: SocialAdapter? = null
    private lateinit var offersAdapter: OffersAdapter
    // The current subscription to the offers adapter's click stream; renderUI replaces it on each
    // render that has a place.
    private var offersClick: Disposable? = null
    // The last picture list given to the pager, which initCarrousel compares against to skip
    // rebuilding unchanged pages.
    private var carrouselPictures: List<String>? = null

    // The three popup views are created once in initPopups and added to the popup container each
    // time they are shown.
    private lateinit var ratingView: RatingView
    private lateinit var confirmationBarAcceptPaymentView: ConfirmationBarAcceptPaymentView
    private lateinit var payQrView: PayQrcodeView

    // Stays 0 if the extras lack PLACE_ID, since getInt returns 0 for a missing key.
    private var placeId: Int = 0

    // Null unless start() was given a venue id; it is passed to the rating popup as visitId.
    private var venueId: Int? = null

    //endregion

    //region Activity Override Methods
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_venue_detail)

        val extras = intent.extras
        if (extras != null) {
            placeId = extras.getInt(PLACE_ID)
            // get() returns an untyped value, and the cast to Int? keeps null when the key is
            // absent.
            venueId = extras.get(VENUE_ID) as Int?

            initViewModel()
            // The click listeners only read viewModel when clicked, and initViewModel has already
            // set it by then.
            initListeners()
            initOffersList()
            initPopups()
            TrackerManager.trackEvent("venue_page_views")
        } else {
            // Without extras there is no place id to load, so the screen closes.
            finish()
        }

    }

    //endregion


    private fun initPopups() {
        description.setInterpolator(OvershootInterpolator())
        // Passes the layout's container, slideView and dim views to the inherited init before any
        // popup is added.
        init(container, slideView, dim)

        confirmationBarAcceptPaymentView = ConfirmationBarAcceptPaymentView(this)

        payQrView = PayQrcodeView(this)
        // The QR popup is bound to the same place id that the view model loads.
        payQrView.setId(placeId)
        // A payment found by the QR popup's polling is shown by Home, as when it comes by push.
        payQrView.setCallback(object : NotificationCallback {
            override fun notificationSuccess(content: NotificationPayload) = HomeActivity.start(this@VenueDetailActivity, content)
        })

        ratingView = RatingView(this)
        // visitId may be null when the screen was started without a venue id.
        ratingView.setRatingPopup(placeId = placeId, visitId = venueId)

        // Both confirming and cancelling a rating simply close the popup.
        ratingView.setCallback(object : ConfirmationCallback {
            override fun confirm() {
                closePopup()
            }

            override fun cancel() {
                closePopup()
            }
        })


        // Confirming the payment bar leads on to the QR pay popup, while cancelling closes it.
        confirmationBarAcceptPaymentView.setCallback(object :
            ConfirmationBarAcceptPaymentCallback {
            override fun confirm() {
                displayPayView()

            }

            override fun cancel() {
                closePopup()
            }
        })


    }


    private fun displayPayView() {

        // The QR view is added and opened before the container popup opens, so it shows its opened
        // state when the popup appears.
        addPopupView(payQrView)
        payQrView.open()
        openPopup()
    }

    private fun displayRatingPopup() {
        TrackerManager.trackEvent("add_notation_button")
        addPopupView(ratingView)
        openPopup()
    }


    private fun displayConfirmationBarAcceptPaymentView() {

        TrackerManager.trackEvent("venue_pay_button")

        addPopupView(confirmationBarAcceptPaymentView)
        openPopup()
    }


    // A new OffersView is built for each request, unlike the reused popups built in initPopups.
    private fun displayOfferPopup(place: PlaceDetail) {

        val offersView = OffersView(context = this)
        offersView.initOffers(place = place)
        addPopupView(offersView)
        openPopup()
    }


    private fun initCollapsingView(place: PlaceDetail) {

        setSupportActionBar(findViewById(R.id.anim_toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        collapsing_toolbar.setExpandedTitleTextAppearance(R.style.ExpandedAppBar)
        collapsing_toolbar.setCollapsedTitleTextAppearance(R.style.CollapsedAppBar)
        appbar.addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
            override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
                // The title is shown only when fully collapsed: with a scroll range of 300, an
                // offset of -300 gives 300 - 300 = 0 and shows the name, while an offset of -150
                // gives -150 and clears it.
                if (Math.abs(verticalOffset) - appBarLayout.totalScrollRange == 0) {
                    collapsing_toolbar.title = place.name
                } else {
                    collapsing_toolbar.title = ""
                }
            }
        })
    }


    private fun initView(placeDetail: PlaceDetail) {

        tvCategory.text = filters.getFilters(placeDetail)
        val df = DecimalFormat("0.0")
        // The distance is divided by 1000 and printed with exactly one decimal place by the "0.0"
        // pattern.
        tvDistance.text =
            String.format(getString(R.string.venue_detail_distance), df.format(placeDetail.distance/1000))
        description.text = placeDetail.description
        OPeningTime.text = placeDetail.openUntil(this)
        // The favorite control is tied to this place's id.
        favorite.setPlace(placeDetail.id)
        tvAddr.text = placeDetail.display_address
        tvVenueName.text = placeDetail.name
        tvPriceRange.text =
            getString(getPriceRange(placeDetail.budgetType))


        openingTime.setOnClickListener {
            TrackerManager.trackEvent("opening_hours_button")
            OpeningActivity.start(this, placeDetail, placeDetail.display_address)
        }

        llDirection.setOnClickListener {
            TrackerManager.trackEvent("go_there_button")
            DirectionActivity.start(this, placeDetail, placeDetail.display_address)
        }

        llBudget.setOnClickListener {

            // Only the first menu entry is opened, and an empty menu list shows a toast instead.
            if (placeDetail.menu.isEmpty()) {
                Toasty.info(this, getString(R.string.venue_detail_menu_not_available)).show()
            } else {
                WebviewActivity.start(this, placeDetail.menu[0])
            }
        }

        // render sets tvPay's visibility again after this, taking the configuration flag into
        // account.
        if (!placeDetail.is_payment_available) {
            tvPay.visibility = View.GONE
        } else {
            tvPay.visibility = View.VISIBLE

        }

        if (!placeDetail.has_opened_offers) {
            tvOffer.visibility = View.GONE
        } else {
            tvOffer.visibility = View.VISIBLE

        }


        // Booking visibility depends only on the app configuration, not on the place.
        if (ConfigurationManager.isBookingAvailable()) {
            tvBook.visibility = View.VISIBLE

        } else {
            tvBook.visibility = View.GONE
        }

    }


    private fun initListeners() {

        // These four clicks go through the view model, and any response comes back as an action
        // handled in render.
        tvOffer.setOnClickListener {
            viewModel.onOfferClicked()
        }
        tvShare.setOnClickListener {
            viewModel.onSharedClicked()
        }
        tvBook.setOnClickListener {
            viewModel.onBookClicked()
        }

        tvReport.setOnClickListener {
            Log.e("initListeners", "initListeners")
            viewModel.onReportClicked()
        }
        // Paying, expanding the description and giving feedback are handled directly here, without
        // the view model.
        tvPay.setOnClickListener {
            displayConfirmationBarAcceptPaymentView()
        }

        seeMore.setOnClickListener {
            showDescription()
        }
        tvGiveFeedback.setOnClickListener {
            displayRatingPopup()
        }
    }


    private fun initOffersList() {
        val offersLayoutManager = LinearLayoutManager(
            this, LinearLayoutManager.HORIZONTAL, false
        )


        recyclerOffers.layoutManager = offersLayoutManager
        recyclerOffers.itemAnimator = DefaultItemAnimator()

        // Snaps each scroll so that an offer card lines up at the start edge.
        val snapHelper = GravitySnapHelper(Gravity.START)
        snapHelper.attachToRecyclerView(recyclerOffers)
        offersAdapter =
                OffersAdapter()
        recyclerOffers.adapter = offersAdapter

    }


    private fun initViewModel() {
        viewModel = ViewModelProviders.of(this, viewModelFactory)
            .get(VenueDetailViewModel::class.java)

        // The place id is handed to the view model before the state stream is subscribed below.
        viewModel.setPlaceId(placeId)

        // The subscription is added to the inherited disposables. An error is only printed, and
        // after onError the stream delivers no more states.
        with(disposables) {
            add(
                viewModel.viewStateObservable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ render(it) }, { it.printStackTrace() })
            )
        }
    }


    private fun initContact(placeDetail: PlaceDetail) {

        // Each contact row is hidden when its value is null or empty. None of these rows is made
        // visible again here, except llMail.
        if (placeDetail.phoneNumber.isNullOrEmpty())
            llTel.visibility = View.GONE

        // A non-null but empty email first shows llMail here and is then hidden by the
        // isNullOrEmpty check below.
        if (placeDetail.email != null) {
            llMail.visibility = View.VISIBLE
        } else {
            llMail.visibility = View.GONE
        }


        llTel.setOnClickListener {
            TrackerManager.trackEvent("phone_button", placeDetail.id)
            IntentBasics.dialPhoneNumber(this, placeDetail.phoneNumber)
        }

        if (placeDetail.email.isNullOrEmpty())
            llMail.visibility = View.GONE

        llMail.setOnClickListener {
            TrackerManager.trackEvent("mail_button", placeDetail.id)
            IntentBasics.composeEmail(this, arrayOf<String>(placeDetail.email), "Barnaby")

        }

        if (placeDetail.webURL.isNullOrEmpty())
            llSite.visibility = View.GONE

        llSite.setOnClickListener {
            // The website and social links are tracked with the place name, while phone and mail
            // clicks are tracked with the id.
            TrackerManager.trackEvent("website_button", placeDetail.name)
            IntentBasics.showActionView(this, placeDetail.webURL)
        }

        if (placeDetail.facebook_url.isNullOrEmpty())
            llFacebook.visibility = View.GONE

        llFacebook.setOnClickListener {
            TrackerManager.trackEvent("facebook_button", placeDetail.name)
            IntentBasics.showActionView(this, placeDetail.facebook_url)
        }


        if (placeDetail.twitter_url.isNullOrEmpty())
            llTwitter.visibility = View.GONE


        llTwitter.setOnClickListener {
            TrackerManager.trackEvent("twitter_button", placeDetail.name)
            IntentBasics.showActionView(this, placeDetail.twitter_url)
        }


        if (placeDetail.instagram_url.isNullOrEmpty())
            llInstagram.visibility = View.GONE


        llInstagram.setOnClickListener {
            TrackerManager.trackEvent("instagram_button", placeDetail.name)
            IntentBasics.showActionView(this, placeDetail.instagram_url)
        }
    }


    private fun initSocialImages(placeDetail: PlaceDetail) {
    }


    //region Events

    private fun render(viewState: VenueDetailViewState) {
        // A state without a place skips renderUI but still updates tvPay and handles the action.
        if (viewState.place != null) {
            renderUI(viewState.place)
        }

        // This runs after renderUI(), so the configuration flag can still hide tvPay; a loaded
        // place that takes no payment keeps it hidden, as initView() chose.
        if (ConfigurationManager.isPaymentAvailable() && viewState.place?.is_payment_available != false) {
            // With the flag on, a null place gives null != false, which is true, so the button is
            // visible. A place without payment gives false != false, which is false, so the button
            // is hidden.
            tvPay.visibility = View.VISIBLE
        } else {
            tvPay.visibility = View.GONE
        }


        // The action is acted on for every state delivered, so a state that carries the same
        // action again repeats it. ACTION_NONE does nothing.
        when (viewState.actions) {
            VenueDetailViewState.VenueActions.ACTION_OPEN_REPORT -> {
                openReport(viewState)
            }
            VenueDetailViewState.VenueActions.ACTION_PLACE_NOT_AVAILABLE -> {
                // Shows a toast and closes the screen.
                placeNotAvailable()
            }
            VenueDetailViewState.VenueActions.ACTION_SHARE -> {
                if (viewState.place != null) {
                    share(viewState.place)
                }
            }

            VenueDetailViewState.VenueActions.ACTION_DISPLAY_OFFERS_POPUP -> {

                if (viewState.place != null) {
                    displayOfferPopup(viewState.place)
                }
            }

            VenueDetailViewState.VenueActions.ACTION_OPEN_WEBVIEW -> {
                // Opens whatever URL the view model put in the state.
                WebviewActivity.start(this, viewState.url)
            }

            VenueDetailViewState.VenueActions.ACTION_NONE -> {

            }
        }




    }

    private fun placeNotAvailable() {
        Toasty.normal(this@VenueDetailActivity, getString(R.string.place_not_available)).show()
        finish()
    }

    private fun openReport(viewState: VenueDetailViewState) {
        val place = viewState.place
        // The report mail is composed only once a place has loaded, and it is sent to the
        // configured contact address, which may be null.
        if (place != null) {
            val body = String.format(getString(R.string.report_place_body), place.name, place.id)
            val subject = String.format(getString(R.string.report_place_subject), place.name)
            TrackerManager.trackEvent("report_problem_button", placeId.toString())
            IntentBasics.composeEmailWithBody(applicationContext, ConfigurationManager.urls?.contact_mail, subject, body)
        }
    }

    // Rebuilds every section from the place each time a state carries one.
    private fun renderUI(placeDetail: PlaceDetail) {
        initView(placeDetail)
        initCollapsingView(placeDetail)
        initSocialImages(placeDetail)
        initContact(placeDetail)
        initCarrousel(placeDetail)
        updateOfferView(placeDetail)
        displayPros(placeDetail)
        displayCons(placeDetail)


        // Each render with a place replaces the subscription to the offer click stream, held in
        // disposables.
        offersClick?.dispose()
        offersClick = offersAdapter.clickEvent.subscribe { offer ->
            TrackerManager.trackEvent("venue_page_offer_click")
            OfferDetailActivity.start(this, offer, placeDetail)
        }
        // offersClick was assigned just above, so the !! cannot throw here.
        disposables.add(offersClick!!)
    }

    private fun updateOfferView(placeDetail: PlaceDetail) {

        // The adapter gets the list even when it is empty, and the whole offers block is then
        // hidden.
        offersAdapter.update(placeDetail.offers)
        if (placeDetail.offers.isEmpty()) {
            llOfer.visibility = View.GONE
        } else {
            llOfer.visibility = View.VISIBLE
        }
    }

    private fun displayPros(placeDetail: PlaceDetail) {
        rlLike.visibility = if (placeDetail.pros.isEmpty()) {
            View.GONE
        } else {
            View.VISIBLE
        }

        // Old bullets are removed first so that repeated renders do not stack duplicates.
        weLikeContent.removeAllViews()

        for (like in placeDetail.pros) {
            val tV = TextView(this)
            // Each pro becomes its own TextView prefixed with a bullet.
            tV.text = "• $like"
            weLikeContent.addView(tV)
        }
    }

    private fun displayCons(placeDetail: PlaceDetail) {
        rlDontLike.visibility = if (placeDetail.cons.isEmpty()) {
            View.GONE
        } else {
            View.VISIBLE
        }

        // Same clearing and bullet-per-entry steps as displayPros, applied to the cons list.
        weDontLikeContent.removeAllViews()

        for (dontLike in placeDetail.cons) {
            val tV = TextView(this)
            tV.text = "• $dontLike"
            weDontLikeContent.addView(tV)
        }
    }


    private fun share(placeDetail: PlaceDetail) {
        TrackerManager.trackEvent("share_button", placeDetail.id)
        // The shared text is the name and phone on one line, then the discovery text and the store
        // link joined by " : ".
        IntentBasics.share(this,  placeDetail.name + " " +  placeDetail.phoneNumber + "\n" + getString(R.string.discover_by_barnaby) + " : " + getString(
                R.string.play_store_link))
    }


    private fun showDescription() {
        description.toggle()
        // isExpanded is read after toggle(), so it reflects the new state, and the read is tracked
        // only when it is false.
        if (description.isExpanded) {
            vTransp.visibility = View.VISIBLE
            seeMore.text = getString(R.string.see_more)
        } else {
            vTransp.visibility = View.GONE
            seeMore.text = getString(R.string.close)
            TrackerManager.trackEvent("description_reads", placeId)
        }
    }


    private fun initCarrousel(place: PlaceDetail) {

        val pictureList = place.getPictureUrls()

        // An extra page is added for the video when one is available
        val totalImgCount: Int
        // For example, 4 pictures and a video give 5 pages, with the video at index 4.
        totalImgCount = if (place.video_url.isNullOrEmpty()) {
            pictureList.size
        } else {
            pictureList.size + 1
        }


        // The same pages keep their adapter: a new one, set before a recreated screen's first
        // layout, would drop the pages that the screen restored.
        if (pictureList == carrouselPictures && pager.adapter?.count == totalImgCount) return
        carrouselPictures = pictureList

        // The adapter is given both the picture list and the page count that includes the video
        // page.
        val adapter = PlaceImagePagerAdapter(supportFragmentManager, pictureList, totalImgCount)

        pager.adapter = adapter
        // Each new adapter comes with its own page listener below, so the earlier ones go first.
        pager.clearOnPageChangeListeners()
        tabDots.setupWithViewPager(pager)



        // Every tab first gets the dot selector icon.
        for (i in 0..tabDots.tabCount - 1) {
            tabDots.getTabAt(i)?.setIcon(R.drawable.tab_selector)
        }

        // The extra tab at index pictureList.size, for example tab 4 of 5, gets the street view
        // icon for the video page.
        if (pictureList.size < totalImgCount) {
            tabDots.getTabAt(pictureList.size)?.setIcon(R.drawable.street_view)
        }


        pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(i: Int, v: Float, i1: Int) {}

            override fun onPageSelected(i: Int) {
                // Selecting the video page opens it and then returns to the first picture
                if (pictureList.size < totalImgCount) {
                    // Only the last page, the one beyond the pictures, is treated as the video
                    // page.
                    if (i == totalImgCount - 1) {
                        if (place.video_url.isNotEmpty()) {
                            openImmersive(place)
                            // After 1000 ms the pager jumps back to the first picture, so the
                            // video page does not stay selected when the user returns.
                            Handler().postDelayed({ pager.currentItem = 0 }, 1000)
                        }
                    }
                }
            }

            override fun onPageScrollStateChanged(i: Int) {}
        })
    }

    // Opens the place's video URL in the web view screen.
    fun openImmersive(placeDetail: PlaceDetail) {
        WebviewActivity.start(this, placeDetail.video_url)
    }

    private fun getPriceRange(budgetId: Int): Int {
        // Budget types 1 to 4 pick their own label, and any other value, such as 0 or 5, falls
        // back to the lowest price label.
        when (budgetId) {
            1 -> return R.string.little_price_p

            2 -> return R.string.reasonnable_price

            3 -> return R.string.average_price

            4 -> return R.string.luxe_price

        }
        return R.string.little_price_p
    }


    //endregion

    companion object {
        /**
         * The extra keys shared by start() and onCreate.
         */
        private const val PLACE_ID = "place_id"
        private const val VENUE_ID = "venue_id"

        @JvmStatic
        fun start(context: Context, placeId: Int, venueId: Int? = null) {
            val intent = Intent(context, VenueDetailActivity::class.java)
            intent.putExtra(PLACE_ID, placeId)
            // The venue extra is written only when given, so onCreate reads null otherwise.
            if (venueId != null) intent.putExtra(VENUE_ID, venueId)
            context.startActivity(intent)
        }
    }
}
