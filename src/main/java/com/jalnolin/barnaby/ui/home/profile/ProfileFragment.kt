/*
 * Shows the user's profile screen: a header with picture and name, a list of past visits,
 * favorites, a payment card and a coupon button. On view creation it builds the view model, wires
 * the click listeners, sets up the visits list and starts in the logged-out layout. It then
 * subscribes to the view model's state stream and redraws the whole screen on each emitted state.
 * Each redraw first sets visibility from the state and the configuration flags, then fills in the
 * user, then handles the single action the state carries.
 */
package com.jalnolin.barnaby.ui.home.profile

import android.arch.lifecycle.ViewModelProviders
import android.os.Bundle
import android.support.v7.widget.DefaultItemAnimator
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.jalnolin.barnaby.R
import com.jalnolin.barnaby.base.BaseFragment
import com.jalnolin.barnaby.manager.ConfigurationManager
import com.jalnolin.barnaby.manager.TrackerManager
import com.jalnolin.barnaby.models.User
import com.jalnolin.barnaby.ui.card.add.AddCardActivity
import com.jalnolin.barnaby.ui.coupon.CouponActivity
import com.jalnolin.barnaby.ui.home.HomeviewListener
import com.jalnolin.barnaby.ui.home.profile.adapter.BookingAdapter
import com.jalnolin.barnaby.ui.home.profile.adapter.HistoricAdapter
import com.jalnolin.barnaby.ui.home.profile.adapter.LoyalityAdapter
import com.jalnolin.barnaby.ui.history.PaymentsHistoryActivity
import com.jalnolin.barnaby.ui.onboarding.register.RegisterActivity
import com.jalnolin.barnaby.ui.profile.edit.EditProfileActivity

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

import kotlinx.android.synthetic.main.fragment_profile.*

class ProfileFragment : BaseFragment() {

    // Set by the host through setCallback and null until then, so a reload action that arrives
    // before registration does nothing.
    private var callback: HomeviewListener? = null

    @Inject
    lateinit var viewModelFactory: ProfileViewModel.Factory

    private lateinit var viewModel: ProfileViewModel

    private lateinit var historicAdapter: HistoricAdapter
    private var loyalityAdapter: LoyalityAdapter? = null
    private var bookingAdapter: BookingAdapter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_profile, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initViewModel()
        initListeners()
        // States are delivered through the main-thread scheduler after this method returns, so the
        // lateinit historicAdapter exists before render first uses it.
        initRecyclerViews()
        // Starts in the not-connected layout; the first rendered state switches to the logged-in
        // layout if the user is logged in.
        hideProfile()

        TrackerManager.trackEvent("profile_page_views")
    }

    private fun initListeners() {
        seeMoreEvent.setOnClickListener {
            TrackerManager.trackEvent("profile_see_history_button")
            PaymentsHistoryActivity.start(it.context)
        }
        tvConnect.setOnClickListener {
            RegisterActivity.startWithNoHistory(tvConnect.context)
        }
        tvModifyProfile.setOnClickListener {
            TrackerManager.trackEvent("edit_profile_button")
            EditProfileActivity.start(tvModifyProfile.context)
        }
        rlHeader.setOnClickListener {
            context?.let { EditProfileActivity.start(it) }
        }
        tvCouponBtn.setOnClickListener {
            context?.let { CouponActivity.start(it) }
        }
    }

    fun setCallback(callback: HomeviewListener) {
        this.callback = callback
    }

    private fun initRecyclerViews() {
        recyclerHistoric.layoutManager = LinearLayoutManager(context)
        recyclerHistoric.itemAnimator = DefaultItemAnimator()
        historicAdapter = HistoricAdapter()
        recyclerHistoric.adapter = historicAdapter
    }

    private fun initViewModel() {
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(ProfileViewModel::class.java)
        // The view model and the profile image view both follow this fragment's lifecycle.
        lifecycle.addObserver(viewModel)
        ivProfile.registerLifecycle(lifecycle)

        // The subscription is added to the base class's disposables. Subscribing on the io
        // scheduler and observing on the main thread keeps every view update in render on the UI
        // thread; errors are only printed.
        disposables.add(viewModel.viewStateObservable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::render, Throwable::printStackTrace))
    }

    private fun render(state: ProfileViewState) {
        renderUI(state)
        state.user?.let {
            setProfile(it)
        }
        // The action is handled after the visibility updates. ACTION_NONE resets the scroll and
        // refreshes the card, ACTION_OPEN_RELOAD asks the host to show itself, and
        // ACTION_OPEN_ADD_CARD opens the add-card screen.
        when (state.actions) {
            ProfileViewState.ProfileActions.ACTION_NONE -> initView()
            ProfileViewState.ProfileActions.ACTION_OPEN_RELOAD -> callback?.show()
            ProfileViewState.ProfileActions.ACTION_OPEN_ADD_CARD -> {
                context?.let { AddCardActivity.start(it) }
            }
        }
    }

    private fun renderUI(state: ProfileViewState) {
        barnabyCard.updateView()
        // The see-more link is hidden on every render and shown again only when the total count
        // exceeds the listed visits. For example, 12 total with 5 listed shows the link, with 12
        // in its text.
        seeMoreEvent.visibility = View.GONE

        // The header and the logged-in layout both follow isLoggedIn, so a logged-out state hides
        // the header and shows the connect prompt.
        if (state.isLoggedIn) {
            rlHeader.visibility = View.VISIBLE
        } else {
            rlHeader.visibility = View.GONE
        }

        if (state.dashboard.visits.isEmpty()) {
            llHistoric.visibility = View.GONE
        } else {
            llHistoric.visibility = View.VISIBLE
            historicAdapter.update(state.dashboard.visits)
            if (state.dashboard.total_visits_count > state.dashboard.visits.size) {
                seeMoreEvent.visibility = View.VISIBLE
                seeMoreEvent.text = String.format(getString(R.string.see_more_events),
                        state.dashboard.total_visits_count)
            }
        }

        favoriteView.initFavorites(state.dashboard.favorites, state.dashboard.total_favorites_count)

        if (state.isLoggedIn) {
            showProfile()
        } else {
            hideProfile()
        }

        // Configuration flags are read on every render, so a change in configuration shows up on
        // the next emitted state.
        if (ConfigurationManager.isPaymentAvailable()) {
            barnabyCard.visibility = View.VISIBLE
        } else {
            barnabyCard.visibility = View.GONE
        }

        if (ConfigurationManager.displayCouponFeature()) {
            tvCouponBtn.visibility = View.VISIBLE
        } else {
            tvCouponBtn.visibility = View.GONE
        }
    }

    override fun onResume() {
        super.onResume()
        // Every time the screen comes back, it returns to the top and refreshes the card.
        viewLoggedIn.scrollTo(0, 0)
        barnabyCard.updateView()
    }

    private fun hideProfile() {
         ProfileNotConnected.visibility = View.VISIBLE
         viewLoggedIn.visibility = View.GONE
    }

    private fun showProfile() {
        viewLoggedIn.visibility = View.VISIBLE
        ProfileNotConnected.visibility = View.GONE
    }

    private fun initView() {
        viewLoggedIn.scrollTo(0, 0)
        barnabyCard.updateView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Uses a safe call because the synthetic view lookup can give null once the view is gone.
        ivProfile?.onDestroy()
    }

    private fun setProfile(user: User) {

        // The remote picture is loaded only when it is non-blank and an activity is attached,
        // which makes the !! below safe. Otherwise a male or female avatar is shown, based on
        // isMale.
        if (user.picture.isNullOrBlank() == false && activity != null) {
            ivProfile.loadURLWithCornerFromAmazon(user.picture!!, false)
        } else {
            displayAvatar(user.isMale())
        }

        // The first name is inserted into the profile_title format string.
        tvProfileName.text = String.format(getString(R.string.profile_title), user.first_name)
    }

    private fun displayAvatar(isMale: Boolean) {
        if (isMale) {
            ivProfile.setImageResource(R.drawable.pic_male)
        } else {
            ivProfile.setImageResource(R.drawable.pic_female)
        }
    }
}
