/*
 * Runs the login screen. It gets a LoginViewModel, subscribes to its stream of LoginViewState
 * values, and turns each state's action into navigation, field highlighting, error messages or
 * progress visibility. The login button passes the current email and password text to the view
 * model, and the result comes back only through that stream. Typing, tapping a container or
 * focusing a field moves the highlight to that field's container.
 */
package com.jalnolin.barnaby.ui.onboarding.login

import android.arch.lifecycle.ViewModelProviders
import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.view.View
import com.jalnolin.barnaby.R
import com.jalnolin.barnaby.base.BaseActivity
import com.jalnolin.barnaby.manager.TrackerManager
import com.jalnolin.barnaby.ui.home.HomeActivity
import com.jalnolin.barnaby.ui.profile.password.forgot.ForgottenPasswordActivity
import com.jalnolin.barnaby.utils.hideKeyboard
import com.jalnolin.barnaby.utils.onTextChanged
import com.jalnolin.barnaby.utils.value
import es.dmoral.toasty.Toasty
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_login.*
import javax.inject.Inject

class LoginActivity : BaseActivity() {

    private lateinit var viewModel: LoginViewModel

    /**
     * initViewModel reads this factory, so it must be injected before onCreate reaches that call,
     * or the lateinit access throws.
     */
    @Inject lateinit var viewModelFactory: LoginViewModel.Factory

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, LoginActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)

        // The click listeners set up next read viewModel only when clicked, after this call has
        // assigned it.
        initViewModel()
        initListeners()

        activateBackButton(toolbar)
        hideProgress()
        // With no argument, this clears the highlight from both containers and leaves no container
        // selected.
        selectedContainer()
    }

    private fun initListeners() {
        tvLogin.setOnClickListener {
            hideKeyboard(it)
            // No input is checked here; empty or incorrect fields come back as actions handled in
            // render.
            viewModel.login(email.value(), password.value())
        }
        tvForgottenPassword.setOnClickListener {
            TrackerManager.trackEvent("password_forgotten_login_btn")
            ForgottenPasswordActivity.start(this)
        }

        // The OR adds underlining and keeps the TextView's other paint flags.
        tvForgottenPassword.paintFlags = tvForgottenPassword.paintFlags or Paint.UNDERLINE_TEXT_FLAG

        email.onTextChanged { displaySelectedContainer(emailContainer) }
        password.onTextChanged { displaySelectedContainer(passwordContainer) }
        emailContainer.setOnClickListener { selectedContainer(emailContainer) }
        passwordContainer.setOnClickListener { selectedContainer(passwordContainer) }
        // Losing focus (hasFocus false) changes nothing; only gaining focus moves the highlight.
        email.setOnFocusChangeListener { _, hasFocus -> if (hasFocus) selectedContainer(emailContainer) }
        password.setOnFocusChangeListener { _, hasFocus -> if (hasFocus) selectedContainer(passwordContainer) }
    }

    private fun initViewModel() {
        // ViewModelProviders gives this activity the same view model instance across configuration
        // changes, so a login in progress keeps emitting states.
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(LoginViewModel::class.java)
        // States are rendered on the main thread because render touches views. An error is only
        // printed, and under RxJava rules it also ends the subscription, so later states are not
        // rendered.
        disposables.add(
                viewModel.viewStateObservable
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                {
                                    render(it)
                                },
                                { it.printStackTrace() }
                        ))
    }

    private fun render(state: LoginViewState) {
        // Each field-error branch marks one container as an error and clears the other. For
        // example, an empty password marks passwordContainer and clears emailContainer. Actions
        // not listed fall through to the empty else.
        when (state.actions) {
            LoginViewState.LoginActions.ACTION_LOGIN_SUCCESS -> HomeActivity.start(this)
            LoginViewState.LoginActions.ACTION_LOGIN_FAILED -> displayErrorMsg(state.error)
            LoginViewState.LoginActions.ACTION_EMPTY_EMAIL -> {
                displayErrorContainer(emailContainer)
                displayNoContainer(passwordContainer)
                emptyEmail()
            }
            LoginViewState.LoginActions.ACTION_EMPTY_FORM -> {
                displayErrorContainer(emailContainer)
                displayErrorContainer(passwordContainer)

                displayErrorMsg(getString(R.string.error_msg_form_required))
            }
            LoginViewState.LoginActions.ACTION_EMPTY_PASSWORD -> {
                displayErrorContainer(passwordContainer)
                displayNoContainer(emailContainer)
                emptyPassword()
            }
            LoginViewState.LoginActions.ACTION_SHOW_PROGRESS -> showProgress()
            LoginViewState.LoginActions.ACTION_HIDE_PROGRESS -> hideProgress()
            // ACTION_NONE also hides progress, so an idle state never leaves the spinner visible.
            LoginViewState.LoginActions.ACTION_NONE -> hideProgress()
            LoginViewState.LoginActions.ACTION_INCORRECT_EMAIL -> {
                displayErrorContainer(emailContainer)
                displayNoContainer(passwordContainer)
                incorrectEmail()
            }
            LoginViewState.LoginActions.ACTION_INCORRECT_PASSWORD -> {
                displayErrorContainer(passwordContainer)
                displayNoContainer(emailContainer)
                incorrectPassword()
            }
            // Unlike ACTION_LOGIN_FAILED, this branch hides progress itself before showing the
            // toast.
            LoginViewState.LoginActions.ERROR_CANT_LOGGED_IN -> {
                hideProgress()
                Toasty.error(this, getString(R.string.login_impossible_error_msg)).show()
            }
            else -> {

            }
        }
    }

    // Clears both containers, then highlights and focuses the given one, if any
    private fun selectedContainer(view: View? = null) {
        displayNoContainer(emailContainer)
        displayNoContainer(passwordContainer)
        view?.setBackgroundResource(R.drawable.btn_empty_accent)
        view?.requestFocus()
    }
}
