/*
 * Screen where a user enters an email address to ask for a password reset. onCreate inflates the
 * layout, obtains the view model and subscribes to its state stream, then wires the input
 * listeners. Tapping send hands the typed email to the view model. The view model emits
 * PasswordViewState values, and render turns their action into an error toast, a progress change,
 * or a success toast followed by closing the screen.
 */
package com.jalnolin.barnaby.ui.profile.password.forgot

import android.arch.lifecycle.ViewModelProviders
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.WindowManager
import android.widget.Toast

import com.jalnolin.barnaby.R
import com.jalnolin.barnaby.base.BaseActivity
import com.jalnolin.barnaby.ui.profile.password.forgot.PasswordViewState.PasswordAction.*
import com.jalnolin.barnaby.utils.onTextChanged
import com.jalnolin.barnaby.utils.value

import es.dmoral.toasty.Toasty

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_forgotten_password.*

class ForgottenPasswordActivity : BaseActivity() {

    private lateinit var viewModel: ForgottenPasswordViewModel

    @Inject
    lateinit var viewModelFactory: ForgottenPasswordViewModel.Factory


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_forgotten_password)

        initViewModel()
        initListeners()

        activateBackButton(toolbar)


        // Opens the soft keyboard when the window gains focus, so the email field can be typed
        // into at once.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
    }

    private fun initListeners() {
        tvSend.setOnClickListener {
            viewModel.onClickSendBtn(email.value())
        }

        // Typing, tapping the container and focusing the field all switch the email container to
        // its selected look, replacing any error look set by displayError.
        email.onTextChanged {
            displaySelectedContainer(emailContainer)
        }

        emailContainer.setOnClickListener {
            displaySelectedContainer(emailContainer)
        }

        email.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                displaySelectedContainer(emailContainer)
            }
        }
    }

    private fun initViewModel() {
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(ForgottenPasswordViewModel::class.java)
        // The subscription goes into disposables alongside the activity's other subscriptions.
        // States are observed on the main thread because render touches views. An error only
        // prints a stack trace, and in RxJava an error ends the stream, so no later states arrive.
        disposables.add(
            viewModel
                .viewStateObservable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { render(it) },
                    { it.printStackTrace() }
                )
        )
    }

    private fun render(state: PasswordViewState) {
        when(state.actions) {
            ACTION_EMPTY_EMAIL -> {
                displayError(getString(R.string.error_no_email_addr))
            }
            ACTION_INCORRECT_EMAIL -> {
                displayError(getString(R.string.error_email_not_valid))
            }
            ACTION_SHOW_PROGRESS -> {
                showProgress()
            }
            ACTION_HIDE_PROGRESS -> {
                hideProgress()
            }
            // A neutral state also hides progress, so no spinner is left showing.
            ACTION_NONE -> hideProgress()
            ACTION_EMAIL_SENT -> emailSent()
            ACTION_EMAIL_FAILED -> emailNotSent()
        }
    }

    // Every validation failure both shows a toast and puts the email container into its error
    // look.
    private fun displayError(errorMsg: String) {
        Toasty.error(this, errorMsg).show()
        displayErrorContainer(emailContainer)
    }

    // Success closes the screen right after the toast, returning to whatever started it.
    private fun emailSent(){
        Toasty.success(this, getString(R.string.forgotten_password_email_sent), Toast.LENGTH_SHORT, true).show()
        finish()
    }

    // Failure keeps the screen open with the email still entered, so the user can send again.
    private fun emailNotSent(){
        Toasty.error(this, getString(R.string.forgotten_password_email_error), Toast.LENGTH_SHORT, true).show()
        hideProgress()
    }


    companion object {
        /**
         * Starts the screen with no extras, so it always opens with an empty form.
         */
        fun start(context: Context) {
            val intent = Intent(context, ForgottenPasswordActivity::class.java)
            context.startActivity(intent)
        }
    }
}
