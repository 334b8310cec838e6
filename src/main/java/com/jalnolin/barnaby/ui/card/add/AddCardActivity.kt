/*
 * Runs a card-entry screen whose view model turns a typed card into view states, which this
 * activity renders as progress, toasts or leaving the screen. The onboarding flag from the
 * launching intent decides whether the skip button shows, and whether skip or success opens the
 * home screen's first session or just closes. initViewModel runs before initView because the
 * add-card click listener calls the view model.
 */
package com.jalnolin.barnaby.ui.card.add

import android.arch.lifecycle.ViewModelProviders
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View

import com.jalnolin.barnaby.R
import com.jalnolin.barnaby.base.BaseActivity
import com.jalnolin.barnaby.ui.home.HomeActivity

import es.dmoral.toasty.Toasty

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.activity_add_card.*

import javax.inject.Inject

class AddCardActivity : BaseActivity() {

    private lateinit var viewModel: AddCardViewModel

    @Inject
    lateinit var viewModelFactory: AddCardViewModel.Factory

    /**
     * Starts true and is overwritten in initView, so a launch with no extras bundle counts as
     * onboarding.
     */
    private var fromOnBoarding = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_card)
        initViewModel()
        initView()
    }

    private fun initView() {
        // If extras exist but lack FROM_ONBOARDING, getBoolean returns its default false. Only a
        // missing extras bundle gives true.
        fromOnBoarding = if (intent != null && intent.extras != null) {
            intent.extras?.getBoolean(FROM_ONBOARDING, false) ?: true
        } else {
            true
        }

        // Hidden first and shown again only for onboarding launches.
        tvSkip.visibility = View.GONE

        activateBackButton(toolbar)

        if (fromOnBoarding) {
            tvSkip.visibility = View.VISIBLE
        }

        // From onboarding, skip opens the home first session. Otherwise it only closes this
        // screen.
        tvSkip.setOnClickListener { if (fromOnBoarding) HomeActivity.startFirstSession(this) else finish() }

        // The widget's card can be null. The view model answers that with ACTION_INVALID_CARD.
        tvAddCard.setOnClickListener { viewModel.onAddCardClicked(card_input_widget.card) }
    }

    private fun initViewModel() {
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(AddCardViewModel::class.java)
        lifecycle.addObserver(viewModel)
        // States are observed on the main thread because render touches views and shows toasts.
        // The subscription goes into the inherited disposables.
        viewModel.viewStateObservable
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ render(it) }, { it.printStackTrace() })
            .let { disposables.add(it) }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // When the launch intent carries data, Up opens the home first session before
                // finishing. super still runs afterwards and its result is returned.
                if (intent.data != null) {
                    HomeActivity.startFirstSession(this)
                }
                finish()
            }
        }

        return super.onOptionsItemSelected(item)
    }

    private fun render(viewState: AddCardViewState) {
        // ACTION_NONE falls to the empty else branch. An invalid card shows a warning without
        // hiding progress.
        when (viewState.actions) {
            AddCardViewState.AddCardActions.ACTION_SHOW_PROGRESS -> showProgress()
            AddCardViewState.AddCardActions.ACTION_INVALID_CARD -> Toasty.warning(this, getString(R.string.add_card_invalid)).show()
            AddCardViewState.AddCardActions.ACTION_ADD_CARD_SUCCESS -> addCardSuccess()
            AddCardViewState.AddCardActions.ACTION_ADD_CARD_FAILED -> {
                hideProgress()
                Toasty.error(this, getString(R.string.add_card_error)).show()
            }
            else -> {}
        }
    }

    /**
     * Progress is hidden before leaving. Onboarding goes on to the home session with no toast,
     * otherwise a success toast shows, and both paths finish this activity.
     */
    private fun addCardSuccess() {
        hideProgress()
        if (fromOnBoarding) {
            HomeActivity.startFirstSession(this)
        } else {
            Toasty.success(this, getString(R.string.card_added_successfully)).show()
        }
        finish()
    }

    companion object {

        /**
         * Extra key read in initView. start puts false and startWithSkipBtnFromOnBoarding puts
         * true.
         */
        const val FROM_ONBOARDING = "from_register"

        fun start(context: Context) {
            val intent = Intent(context, AddCardActivity::class.java)
            intent.putExtra(FROM_ONBOARDING, false)
            context.startActivity(intent)
        }

        fun startWithSkipBtnFromOnBoarding(context: Context) {
            val intent = Intent(context, AddCardActivity::class.java)
            intent.putExtra(FROM_ONBOARDING, true)
            context.startActivity(intent)
        }
    }
}
