/*
 * Shows the intro screen: a swipeable image tutorial with page dots and a description per page,
 * plus buttons kept hidden until the view model decides. onCreate builds the pager, hides the
 * buttons, then subscribes to IntroViewModel's view states. render turns each state into going
 * home, opening the terms link, or revealing the buttons. Images and descriptions come from two
 * array resources indexed by the same page position, and each page change fades in the matching
 * description.
 */
package com.jalnolin.barnaby.ui.intro

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.arch.lifecycle.ViewModelProviders
import android.support.v4.view.ViewPager
import android.view.View
import android.view.animation.AlphaAnimation

import com.jalnolin.barnaby.R
import com.jalnolin.barnaby.base.BaseActivity
import com.jalnolin.barnaby.manager.ConfigurationManager
import com.jalnolin.barnaby.manager.TrackerManager
import com.jalnolin.barnaby.models.NotificationPayload
import com.jalnolin.barnaby.ui.home.HomeActivity
import com.jalnolin.barnaby.ui.onboarding.register.RegisterActivity
import com.jalnolin.barnaby.utils.IntentBasics

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.ArrayList

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_intro.*

class IntroActivity : BaseActivity(), ViewPager.OnPageChangeListener {

    companion object {
        fun startWithNoHistory(context: Context) {
            context.startActivity(Intent(context, IntroActivity::class.java).apply {
                // Clear-task plus new-task makes this the only activity in a fresh task, so back
                // cannot return to the screen that started it.
                flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            })
        }
    }


    // Variables
    private lateinit var viewModel: IntroViewModel
    // One animation instance is reused for every page change; initTutorial sets its duration and
    // fillAfter before any page can be selected.
    private val fadeIn = AlphaAnimation(0f, 1f)
    // Page descriptions, indexed by the same position as the pager images.
    private val description: ArrayList<String> = ArrayList()

    // Injection
    @Inject
    lateinit var viewModelFactory: IntroViewModel.Factory


    // Lifecycle
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_intro)

        initTutorial()
        // Must run after initTutorial, which makes tvDesc visible; the text and buttons stay
        // hidden until the view model emits ACTION_DISPLAY_BUTTONS.
        hideButtons()

        initViewModel()
        initListeners()
    }


    // Initialisation
    private fun initTutorial() {
        viewPager.adapter = ImageViewPagerAdapter(this, getArrayDrawable())
        viewPager.addOnPageChangeListener(this)
        tabDots.setupWithViewPager(viewPager)
        // Tabs exist only after setupWithViewPager, so each dot's selector icon is set afterwards.
        for (i in 0 until tabDots.tabCount) {
            tabDots.getTabAt(i)?.setIcon(R.drawable.tab_selector)
        }

        tvDesc.visibility = View.VISIBLE
        fadeIn.duration = 500
        fadeIn.fillAfter = true

        description.clear()
        description.addAll(getDescriptions())
        // The first page's text; later ones are set on each page change.
        tvDesc.text = description.firstOrNull()
    }

    private fun getDescriptions() : Collection<String> {

        val array = resources.obtainTypedArray(R.array.intro_desc)
        // Entries that read as null are removed by filterNotNull, so the returned list can be
        // shorter than the array.
        val descs : Array<String?> = Array(array.length()){array.getString(it)}
        // Recycled only once every entry has been copied out, since a recycled TypedArray must not
        // be read.
        array.recycle()

        return descs.filterNotNull()
    }

    private fun getArrayDrawable() : IntArray {
        val array = resources.obtainTypedArray(R.array.img_id_arr)
        // An entry with no resource id becomes 0.
        val ids =  IntArray(array.length()) {array.getResourceId(it, 0)}
        array.recycle()

        return ids
    }

    private fun initViewModel() {
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(IntroViewModel::class.java)
        // As a lifecycle observer, the view model's onStart checks the session every time this
        // activity starts.
        lifecycle.addObserver(viewModel)

        // Work is subscribed on the io scheduler, but render runs on the main thread because it
        // touches views.
        disposables.add(viewModel.viewStateObservable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ render(it) }, { it.printStackTrace() }))
    }

    private fun render(viewState: IntroViewState) {

        // ACTION_NONE falls to else and changes nothing.
        when (viewState.actions) {
            IntroViewState.IntroActions.ACTION_HOMEPAGE -> goToHomePage()
            IntroViewState.IntroActions.ACTION_CGU -> IntentBasics.showActionView(this, viewState.cgu)
            IntroViewState.IntroActions.ACTION_DISPLAY_BUTTONS -> displayButtons()

            else -> Unit
        }
    }

    private fun displayButtons() {
        llButtons.visibility = View.VISIBLE
        tvDesc.visibility = View.VISIBLE
    }

    private fun hideButtons() {
        llButtons.visibility = View.GONE
        tvDesc.visibility = View.GONE
    }

    private fun goToHomePage() {

        // Extras are first parsed as a remote notification. If that payload is empty, the object
        // under "notif_obj" is passed instead, which is null when the extra is absent.
        val remotePayload = NotificationPayload.create(intent.extras ?: Bundle())
        val localPayLoad = intent.extras?.get("notif_obj") as NotificationPayload?

        HomeActivity.start(this, if (remotePayload.isEmpty()) localPayLoad else remotePayload)
    }

    private fun initListeners() {

        // CGU
        tvCGU.setOnClickListener { IntentBasics.showActionView(this, ConfigurationManager.urls?.cgu) }
        tvLetsGo.setOnClickListener {
            TrackerManager.trackEvent("lets_go_button")
            RegisterActivity.start(this)
        }
    }

    // View Pager

    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    // Each selection restarts the fade from fully transparent, and fillAfter then keeps the text
    // opaque.
    override fun onPageSelected(pos: Int) {
        tvDesc.startAnimation(fadeIn)
        tvDesc.text = description[pos]
    }

}
