/*
 * Shows the gender choice screen and sends taps on the female row, the male row and next to
 * GenderViewModel. The screen is redrawn from each state the view model emits. The view model
 * comes from ViewModelProviders with the injected factory, and its state stream is observed on the
 * main thread with the subscription kept in the activity's disposables. Each state first redraws
 * both checkboxes from isMale and then acts on its action: showing or hiding progress, or opening
 * the home screen for a first session.
 */
package com.jalnolin.barnaby.ui.onboarding.gender

import android.arch.lifecycle.ViewModelProviders
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.Toolbar
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.jalnolin.barnaby.R
import com.jalnolin.barnaby.base.BaseActivity
import com.jalnolin.barnaby.ui.home.HomeActivity
import com.jalnolin.barnaby.ui.onboarding.gender.GenderViewState.GenderAction

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

class GenderActivity : BaseActivity() {

    /**
     * This must be set before initViewModel runs, or reading the lateinit property throws.
     */
    @Inject
    lateinit var viewModelFactory: GenderViewModel.Factory

    private lateinit var viewModel: GenderViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_gender)

        // initViewModel runs before initListeners, so the lateinit viewModel is assigned before
        // any click listener refers to it.
        initViewModel()
        initListeners()

        activateBackButton(findViewById<Toolbar>(R.id.toolbar))
    }

    private fun initListeners () {
        findViewById<TextView>(R.id.tvNext).setOnClickListener {
            viewModel.onNextClicked()
        }

        findViewById<LinearLayout>(R.id.llFemale).setOnClickListener {
            viewModel.onGenderSelected(false)
        }

        findViewById<LinearLayout>(R.id.llMale).setOnClickListener {
            viewModel.onGenderSelected(true)
        }
    }

    private fun initViewModel() {
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(GenderViewModel::class.java)
        disposables.add(viewModel.getViewStateObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ render(it) },
                        {it.printStackTrace()}))
    }

    private fun render (viewState : GenderViewState){
        renderView(viewState.isMale)

        // Any other action only redraws the checkboxes.
        when(viewState.actions) {
            GenderAction.ACTION_NEXT -> goHomePage()
            GenderAction.SHOW_PROGRESS -> showProgress()
            GenderAction.HIDE_PROGRESS -> hideProgress()
            else -> {}
        }
    }

    private fun goHomePage() {
        HomeActivity.startFirstSession(this)
    }

    private fun renderView(isMale : Boolean) {
        // The two images are always opposite, so exactly one row looks selected; isMale false
        // selects the female row.
        findViewById<ImageView>(R.id.checkboxFemale).setImageResource(if(isMale) {R.drawable.checkbox_unselected}else{R.drawable.checkbox_selected})
        findViewById<ImageView>(R.id.checkboxMale).setImageResource(if(isMale) {R.drawable.checkbox_selected}else{R.drawable.checkbox_unselected})
    }

    companion object {

        /**
         * It starts the screen with a plain intent carrying no extras.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, GenderActivity::class.java))
        }
    }


}
