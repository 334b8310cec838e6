/*
 * Runs a coupon screen with a coupon list, a horizontal filter strip, a code entry field and a
 * filter panel that can be shown or hidden. onCreate inflates the layout, builds the view model
 * from the injected factory, wires the click listeners and then sets up both recycler views. User
 * input goes one way into the view model, as a submitted code or a selected filter. The view
 * model's view-state stream comes back through render, which refreshes both adapters and shows a
 * toast for the state's action. Every Rx subscription is added to the inherited disposables
 * collection.
 */
package com.jalnolin.barnaby.ui.coupon

import android.arch.lifecycle.ViewModelProviders
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.DefaultItemAnimator
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.view.View
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView

import com.jalnolin.barnaby.R
import com.jalnolin.barnaby.base.BaseActivity

import es.dmoral.toasty.Toasty

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

class CouponActivity : BaseActivity() {

    /**
     * Must be injected before initViewModel reads it, or the lateinit access throws.
     */
    @Inject
    lateinit var viewModelFactory: CouponViewModel.Factory
    private lateinit var viewModel: CouponViewModel
    private lateinit var adapter: CouponAdapter
    private lateinit var adapterFilter: CouponFilterAdapter

    companion object {

        /**
         * Launches the screen with a plain intent that carries no extras.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, CouponActivity::class.java))
        }

    }

    /**
     * initViewModel runs first because the filter-click subscription in initRecyclerViews calls
     * viewModel. render uses the adapters, but states are delivered through the main-thread
     * scheduler, so they arrive after onCreate has returned and the adapters exist.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_coupon)
        activateBackButton(findViewById<Toolbar>(R.id.toolbar))
        initViewModel()
        initListeners()
        initRecyclerViews()
    }

    private fun initListeners() {
        // The filter panel starts hidden. tvFilter opens it, and both vClose and tvFilterBtn close
        // it.
        findViewById<RelativeLayout>(R.id.rlFilterContent).visibility = View.GONE

        findViewById<View>(R.id.vClose).setOnClickListener {
            findViewById<RelativeLayout>(R.id.rlFilterContent).visibility = View.GONE
        }

        findViewById<TextView>(R.id.tvFilter).setOnClickListener {
            findViewById<RelativeLayout>(R.id.rlFilterContent).visibility = View.VISIBLE
            hideKeyboard()
        }

        findViewById<TextView>(R.id.tvFilterBtn).setOnClickListener {
            findViewById<RelativeLayout>(R.id.rlFilterContent).visibility = View.GONE
        }

        findViewById<TextView>(R.id.tvSubmitCode).setOnClickListener {
            // The raw text is passed on unchanged, even when it is empty, so checking it is left
            // to the view model. render shows the resulting action, for example EMPTY_CODE.
            viewModel.onCouponSubmitted(findViewById<EditText>(R.id.edCode).text.toString())
        }
    }

    private fun initRecyclerViews() {

        val layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = layoutManager
        findViewById<RecyclerView>(R.id.recyclerView).itemAnimator = DefaultItemAnimator()
        adapter = CouponAdapter()
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter

        // SETUP DATE RECYCLERVIEW
        val layoutManagerData = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        adapterFilter = CouponFilterAdapter()
        findViewById<RecyclerView>(R.id.recyclerDate).adapter = adapterFilter
        findViewById<RecyclerView>(R.id.recyclerDate).layoutManager = layoutManagerData
        findViewById<RecyclerView>(R.id.recyclerDate).itemAnimator = DefaultItemAnimator()

        // Each filter tap is forwarded to the view model. The change then returns through a new
        // view state rather than being applied here.
        disposables.add(
                adapterFilter.clickDate.subscribe {
                    viewModel.onFilterSelected(it)
                }
        )


        // The divider takes its orientation from the vertical layout manager and is added only to
        // the main coupon list.
        val mDividerItemDecoration = DividerItemDecoration(findViewById<RecyclerView>(R.id.recyclerView).context, layoutManager.orientation)
        findViewById<RecyclerView>(R.id.recyclerView).addItemDecoration(mDividerItemDecoration)

    }

    private fun initViewModel() {
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(CouponViewModel::class.java)
        lifecycle.addObserver(viewModel)
        // Upstream work is subscribed on the io scheduler. Results are moved to the main thread
        // because render touches views. Errors are only printed, and under Rx rules the stream
        // then ends, so no further renders happen.
        disposables.add(viewModel.viewStateObservable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { render(it) },
                        { it.printStackTrace() }
                ))
    }

    /**
     * Both adapters get the same coupons and filter, which keeps the list and the filter strip in
     * step.
     */
    private fun render(viewState: CouponViewState) {
        adapter.update(viewState.coupons, viewState.filter)
        adapterFilter.update(viewState.coupons, viewState.filter)

        findViewById<View>(R.id.ivView).visibility = View.GONE
        // The filter toggle is hidden whenever there are no coupons. ivView is hidden on every
        // render.
        findViewById<TextView>(R.id.tvFilter).visibility = if (viewState.coupons.isEmpty()) View.GONE else View.VISIBLE

        // Each listed action maps to one warning toast. Any other action falls to the empty else
        // branch and shows nothing.
        when (viewState.action) {

            CouponViewState.CouponActions.EMPTY_CODE -> {
                Toasty.warning(this, getString(R.string.coupon_code_empty)).show()
            }

            // On success the code field is cleared and the keyboard is hidden, so the next code
            // starts from an empty field.
            CouponViewState.CouponActions.CODE_SUBMIT -> {
                Toasty.warning(this, getString(R.string.coupon_code_added)).show()
                findViewById<EditText>(R.id.edCode).setText("")
                hideKeyboard()
            }

            CouponViewState.CouponActions.CODE_INCORRECT -> {
                Toasty.warning(this, getString(R.string.coupon_code_invalid)).show()
            }

            CouponViewState.CouponActions.USER_ALREADY_SUBSCRIBED -> {
                Toasty.warning(this, getString(R.string.user_already_subscribed)).show()
            }

            CouponViewState.CouponActions.CAMPAIGN_ENDED -> {
                Toasty.warning(this, getString(R.string.campaign_has_ended)).show()
            }
            CouponViewState.CouponActions.CANT_FIND_CAMPAIGN -> {
                Toasty.warning(this, getString(R.string.cannot_find_campaign)).show()
            }
            CouponViewState.CouponActions.CANNOT_CREATED_COUPON -> {
                Toasty.warning(this, getString(R.string.cannot_create_coupon)).show()
            }

            CouponViewState.CouponActions.CAMPAIN_IS_FULL -> {
                Toasty.warning(this, getString(R.string.campaign_is_full)).show()
            }


            CouponViewState.CouponActions.CAMPAIGN_NOT_STARTED -> {
                Toasty.warning(this, getString(R.string.campaign_has_not_started_yet)).show()
            }

            else -> {
            }
        }


    }

}
