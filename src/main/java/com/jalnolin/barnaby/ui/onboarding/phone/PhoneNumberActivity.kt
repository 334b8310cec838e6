/*
 * Runs the phone number step of onboarding, where the user edits a prefix and a number that are
 * forwarded to PhoneViewModel. The view model publishes PhoneViewState objects on an observable,
 * and render applies each one on the main thread: first the fields and the next button, then a
 * one-off action such as an error, progress or hiding the keyboard. The view model is created in
 * onCreate before any listener can call it.
 */
package com.jalnolin.barnaby.ui.onboarding.phone

import android.arch.lifecycle.ViewModelProviders
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.jalnolin.barnaby.R
import com.jalnolin.barnaby.base.BaseActivity
import com.jalnolin.barnaby.utils.hideKeyboard
import com.jalnolin.barnaby.utils.onTextChanged
import es.dmoral.toasty.Toasty
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_phone_number.*
import javax.inject.Inject

class PhoneNumberActivity : BaseActivity() {

    /**
     * Must be set before onCreate reaches initViewModel, which passes it to ViewModelProviders.
     */
    @Inject
    lateinit var viewModelFactory: PhoneViewModel.Factory

    private lateinit var viewModel: PhoneViewModel

    companion object {
        /**
         * Launches this screen from any Context with a plain explicit Intent.
         */
        fun start(context: Context) = context.startActivity(Intent(context, PhoneNumberActivity::class.java))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_phone_number)
        // Runs before initView because the text and click listeners call viewModel, which is
        // lateinit and would throw if read first.
        initViewModel()
        initView()
        initState()
        activateBackButton(toolbar)
    }

    private fun initView() {
        edPrefix.onTextChanged { viewModel.onPrefixUpdated(it) }
        edPhoneNumber.onTextChanged {
            // Typing in the number field re-highlights its container before the new text is
            // forwarded.
            selectedContainer(findViewById(R.id.phoneContainer))
            viewModel.onPhoneNumberUpdated(it)
        }
        edPhoneNumber.requestFocus()
        tvNext.setOnClickListener {
            viewModel.onNextClicked()
        }
        edPrefix.setOnFocusChangeListener { _, hasFocus ->
            if(hasFocus) selectedContainer(findViewById(R.id.prefixContainer))
        }
        edPhoneNumber.setOnFocusChangeListener { _, hasFocus ->
            if(hasFocus) selectedContainer(findViewById(R.id.phoneContainer))
        }
    }

    /**
     * Registers viewModel as a lifecycle observer so it receives this activity's lifecycle events,
     * then subscribes to its states. The subscription goes into disposables, and stream errors are
     * only printed, so the screen stops updating after one.
     */
    private fun initViewModel() {
        viewModel = ViewModelProviders
                .of(this, viewModelFactory)
                .get(PhoneViewModel::class.java)

        lifecycle.addObserver(viewModel)

        disposables.add(viewModel.viewStateObservable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { viewState ->
                            render(viewState)
                        },
                        { error ->
                            error.printStackTrace()
                        }
                ))

    }

    private fun render(viewState: PhoneViewState) {
        renderView(viewState)

        // renderView runs first and hides tvError, so an action below can show an error that
        // outlasts the reset.
        when (viewState.actions) {
            PhoneViewState.PhoneActions.ACTION_NONE -> initState()

            PhoneViewState.PhoneActions.ACTION_INCORRECT_PREFIX -> {
                findViewById<LinearLayout>(R.id.prefixContainer).setBackgroundResource(R.drawable.btn_empty_error)
                displayError(getString(R.string.phone_nb_prefix_invalid))
            }


            // A valid prefix moves the highlight and focus on to the number field.
            PhoneViewState.PhoneActions.ACTION_CORRECT_PREFIX -> selectedContainer(findViewById(R.id.phoneContainer))

            PhoneViewState.PhoneActions.ACTION_SHOW_PROGRESS -> showProgress()

            PhoneViewState.PhoneActions.ACTION_ERROR_UPDATE -> {
                hideProgress()
                Toasty.error(this, getString(R.string.update_phone_error_msg)).show()
            }

            PhoneViewState.PhoneActions.ACTION_CORRECT_PHONE -> {
                hideKeyboard(edPhoneNumber)
            }
            else -> {}
        }


    }

    private fun renderView(viewState: PhoneViewState) {
        tvError.visibility = View.GONE

        // Writes only when the text differs, so a state that echoes what the user just typed
        // doesn't rewrite the field.
        if (edPrefix.text.toString() != viewState.prefix) edPrefix.setText(viewState.prefix)
        if (edPhoneNumber.text.toString() != viewState.phone) edPhoneNumber.setText(viewState.phone)

        if (viewState.isValidPhoneNumber()) {
            findViewById<TextView>(R.id.tvNext).visibility = View.VISIBLE
            ivTick.visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.phoneContainer).setBackgroundResource(R.drawable.form_selected)
        } else {
            ivTick.visibility = View.GONE
            tvNext.visibility = View.GONE
        }
    }

    private fun initState() {
        tvNext.visibility = View.GONE
        tvError.visibility = View.GONE
        selectedContainer(findViewById(R.id.phoneContainer))
    }

    /**
     * Passes both containers to displayNoContainer, then gives only the given view the accent
     * background and focus. With null, focus and the accent are not moved to either container.
     */
    private fun selectedContainer(view: View? = null) {
        displayNoContainer(findViewById(R.id.prefixContainer))
        displayNoContainer(findViewById(R.id.phoneContainer))

        view?.setBackgroundResource(R.drawable.btn_empty_accent)
        view?.requestFocus()
    }

    private fun displayError(errorMsg: String) {
        tvError.text = errorMsg
        tvError.visibility = View.VISIBLE
    }
}
