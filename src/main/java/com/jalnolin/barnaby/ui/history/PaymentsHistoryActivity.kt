/*
 * Shows the payment history list together with a panel of date filter chips, both fed by a view
 * model's view state. Each emitted state is rendered into the two adapters with the same filter. A
 * chip click is sent back to the view model through onFilterSelected, and the view model then
 * emits a new state. initViewModel must run before initRecyclerViews, because the chip-click
 * subscription reads viewModel.
 */
package com.jalnolin.barnaby.ui.history

import android.arch.lifecycle.ViewModelProviders
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.DefaultItemAnimator
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.LinearLayoutManager
import android.view.View

import com.jalnolin.barnaby.R
import com.jalnolin.barnaby.base.BaseActivity
import com.jalnolin.barnaby.manager.TrackerManager

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.activity_history.*

import javax.inject.Inject

class PaymentsHistoryActivity : BaseActivity() {
    companion object {
        fun start(context: Context) {
            val starter = Intent(context, PaymentsHistoryActivity::class.java)
            context.startActivity(starter)
        }
    }

    /**
     * Must be injected before onCreate calls initViewModel; reading it earlier throws because it
     * is lateinit.
     */
    @Inject
    lateinit var viewModelFactory: PaymentHistoryViewModel.Factory
    private lateinit var viewModel: PaymentHistoryViewModel
    private lateinit var adapter: PaymentHistoryAdapter
    private lateinit var adapterFilter: PaymentsFilterAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_history)
        activateBackButton(toolbar)
        initViewModel()
        initListeners()
        initRecyclerViews()
        TrackerManager.trackEvent("payments_page_views")
    }

    /**
     * The filter panel starts hidden. vClose and tvFilterBtn both hide it, and tvFilter shows it
     * and logs two tracking events.
     */
    private fun initListeners() {
        rlFilterContent.visibility = View.GONE
        vClose.setOnClickListener { rlFilterContent.visibility = View.GONE }
        tvFilter.setOnClickListener {
            TrackerManager.trackEvent("payments_sorted_button")
            TrackerManager.trackEvent("payments_sort_page_views")
            rlFilterContent.visibility = View.VISIBLE
        }

        tvFilterBtn.setOnClickListener { rlFilterContent.visibility = View.GONE }
    }

    private fun initRecyclerViews() {
        val layoutManager = LinearLayoutManager(this)
        recyclerView.layoutManager = layoutManager
        recyclerView.itemAnimator = DefaultItemAnimator()
        adapter = PaymentHistoryAdapter()
        recyclerView.adapter = adapter

        val layoutManagerDate = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        adapterFilter = PaymentsFilterAdapter()
        recyclerDate.adapter = adapterFilter
        recyclerDate.layoutManager = layoutManagerDate
        recyclerDate.itemAnimator = DefaultItemAnimator()

        // Clicking a chip hands the selected date, or the empty string for "all", to the view
        // model. The subscription is kept in disposables.
        disposables.add(adapterFilter.clickDate.subscribe { viewModel.onFilterSelected(it) })

        recyclerView.addItemDecoration(DividerItemDecoration(recyclerView.context, layoutManager.orientation))
    }

    private fun initViewModel() {
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(PaymentHistoryViewModel::class.java)
        // Registers the view model as a lifecycle observer so it receives this activity's
        // lifecycle events.
        lifecycle.addObserver(viewModel)
        // States are produced on the io scheduler and delivered on the main thread. render touches
        // views and the lateinit adapters, so it must run on the main thread.
        disposables.add(viewModel.getViewStateObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ viewState -> render(viewState) },
                        Throwable::printStackTrace))
    }

    private fun render(viewState: PaymentsHistoryViewState) {
        // Both adapters get the same payments and filter, so the list and the highlighted chip
        // stay in step.
        adapter.update(viewState.payments, viewState.filter)
        adapterFilter.update(viewState.payments, viewState.filter)
    }

}
