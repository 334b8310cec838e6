/*
 * Shows a wallet screen with saved cards and recent payments inside a popup activity. onCreate
 * connects the view model first, then sets up views, click listeners, the slide container, the
 * back button and both lists. Each state the view model emits is delivered on the main thread,
 * refreshes both lists and then carries out the one action it holds. Card taps go from the cards
 * adapter back to the view model, and the buttons open the add-card or payment history screens.
 */
package com.jalnolin.barnaby.ui.profile.wallet

import android.arch.lifecycle.ViewModelProviders
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.DefaultItemAnimator
import android.support.v7.widget.LinearLayoutManager

import com.jalnolin.barnaby.R
import com.jalnolin.barnaby.base.BasePopupActivity
import com.jalnolin.barnaby.manager.TrackerManager
import com.jalnolin.barnaby.ui.card.add.AddCardActivity
import com.jalnolin.barnaby.ui.history.PaymentHistoryAdapter
import com.jalnolin.barnaby.ui.history.PaymentsHistoryActivity

import es.dmoral.toasty.Toasty

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_wallet.*

class WalletActivity : BasePopupActivity() {
    @Inject
    lateinit var viewModelFactory: WalletViewModel.Factory
    private lateinit var viewModel: WalletViewModel
    private lateinit var adapter: PaymentHistoryAdapter
    private lateinit var cardAdapter: CardsAdapter

    // The state subscription is made before the adapters exist. With subscribeOn(io) and
    // observeOn(main), render arrives as a later main-thread post, after onCreate has finished
    // assigning both lateinit adapters.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_wallet)
        initViewModel()
        initView()
        initListeners()
        initSlider()
        activateBackButton(toolbar)
        initRecyclerViews()
        TrackerManager.trackEvent("wallet_page_views")
    }

    private fun initRecyclerViews() {
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.itemAnimator = DefaultItemAnimator()
        adapter = PaymentHistoryAdapter()
        recyclerView.adapter = adapter
        recyclerViewCard.layoutManager = LinearLayoutManager(this)
        recyclerViewCard.itemAnimator = DefaultItemAnimator()
        cardAdapter = CardsAdapter()
        recyclerViewCard.adapter = cardAdapter

        // Card taps go back into the view model. The subscription is kept in disposables alongside
        // the state subscription.
        disposables.add(cardAdapter.clickCard.subscribe {
            viewModel.onCardClicked(it)
        })
    }

    private fun initSlider() {
        init(container, slideView, dim)
    }

    private fun initListeners() {
        tvAddCard.setOnClickListener {
            TrackerManager.trackEvent("wallet_add_card_button")
            AddCardActivity.start(this)
        }
        tvSeeAll.setOnClickListener {
            TrackerManager.trackEvent("wallet_all_payments_button")
            PaymentsHistoryActivity.start(this)
        }

    }

    private fun initViewModel() {
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(WalletViewModel::class.java)
        // Registering the view model as a lifecycle observer lets it react to this activity's
        // lifecycle events.
        lifecycle.addObserver(viewModel)

        // Errors are only printed. After an error the stream ends, so no further states are
        // rendered.
        disposables.add(
                viewModel.viewStateObservable.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                {
                                    render(it)
                                },
                                {it.printStackTrace()}
                        )
        )
    }

    private fun render(viewState: WalletViewState) {
        renderUI(viewState)
        // The delete outcomes call hideProgress to undo the spinner started by SHOW_PROGRESS
        // before they show their toast. ACTION_NONE hides the card view's wallet button again.
        when (viewState.actions) {
            WalletViewState.WalletActions.ACTION_NONE -> {
                initView()
            }
            WalletViewState.WalletActions.ACTION_CARD_DELETED -> {
                hideProgress()
                Toasty.success(this, getString(R.string.remove_card_success)).show()
            }
            WalletViewState.WalletActions.ACTION_DELETE_CARD_ERROR -> {
                hideProgress()
                Toasty.warning(this, getString(R.string.remove_card_error_msg)).show()
            }
            WalletViewState.WalletActions.ACTION_ADD_CARD -> {
                AddCardActivity.start(this)
            }
            WalletViewState.WalletActions.SHOW_PROGRESS -> {
                showProgress()
            }
        }
    }

    private fun renderUI(viewState: WalletViewState) {
        // Both lists show at most their first four entries. For example, seven payments display
        // four, and the full list is reached through tvSeeAll.
        adapter.update(viewState.payments.take(4))
        cardAdapter.update(viewState.cards.take(4))
        cardView.updateView()
    }

    private fun initView() {
        cardView.hideWalletBtn()
    }

    companion object {
        /**
         * Starts the screen with a plain intent that carries no extras.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, WalletActivity::class.java))
        }
    }


}
