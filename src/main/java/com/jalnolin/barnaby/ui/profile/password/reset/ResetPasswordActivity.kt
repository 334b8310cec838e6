/*
 * Lets a user set a new password after opening a reset link. onCreate builds the view model, wires
 * the field listeners and then reads the reset token from the launching intent's data. The reset
 * button sends both field values and that token to the view model. The view model's state stream
 * is observed on the main thread, and render turns each action into a toast, a progress change or
 * a highlighted field. selectedContainer keeps at most one of the two field containers highlighted
 * at a time.
 */
package com.jalnolin.barnaby.ui.profile.password.reset

import android.arch.lifecycle.ViewModelProviders
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import com.jalnolin.barnaby.R
import com.jalnolin.barnaby.base.BaseActivity
import com.jalnolin.barnaby.ui.onboarding.login.LoginActivity
import com.jalnolin.barnaby.ui.profile.password.reset.ResetPasswordViewState.PasswordAction.*
import com.jalnolin.barnaby.utils.onTextChanged
import com.jalnolin.barnaby.utils.value
import es.dmoral.toasty.Toasty
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_reset_password.*
import javax.inject.Inject

class ResetPasswordActivity : BaseActivity() {


    companion object {
        /**
         * This intent carries no data URI, so resetToken stays empty when the screen is started
         * this way rather than from a link.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, ResetPasswordActivity::class.java))
        }
    }

    private lateinit var viewModel: ResetPasswordViewModel

    @Inject
    lateinit var viewModelFactory: ResetPasswordViewModel.Factory


    /**
     * Stays empty when the intent has no data or the link has no reset_token parameter, and is
     * still passed to the view model in that case.
     */
    private var resetToken = ""


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_reset_password)

        initViewModel()

        initListeners()

        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

        val data: Uri? = intent.data

        // The reset token comes from the opening link's query string
        resetToken = data?.getQueryParameter("reset_token") ?: ""

    }

    private fun initListeners() {
        tvReset.setOnClickListener {
            hideKeyboard()
            // The token is read when the button is clicked, so the value assigned at the end of
            // onCreate is the one sent, even though the listeners are registered before it.
            viewModel.onClickResetBtn(password.value(), confirmPassword.value(), resetToken)
        }

        password.onTextChanged {
            selectedContainer(passwordContainer)
        }
        passwordContainer.setOnClickListener {
            selectedContainer(passwordContainer)
        }
        password.setOnFocusChangeListener { _, hasFocus ->
            if(hasFocus) {
                selectedContainer(passwordContainer)
            }
        }

        confirmPassword.onTextChanged {
            // Hides the keyboard once the confirmation matches the password. For example, with
            // password "abc1", typing "abc1" into the confirmation hides it at the fourth
            // character.
            if (it == password.value()) {
                hideKeyboard()
            }
            selectedContainer(confirmPasswordContainer)
        }
        confirmPasswordContainer.setOnClickListener {
            selectedContainer(confirmPasswordContainer)
        }
        confirmPassword.setOnFocusChangeListener { _, hasFocus ->
            if(hasFocus) {
                selectedContainer(confirmPasswordContainer)
            }
        }

        // The password container starts out highlighted and focused.
        selectedContainer(passwordContainer)

    }

    /**
     * Clears both containers, then highlights and focuses the given view. With the default null,
     * both containers are left cleared.
     */
    private fun selectedContainer(view: View? = null) {
        displayNoContainer(passwordContainer)
        displayNoContainer(confirmPasswordContainer)
        view?.setBackgroundResource(R.drawable.btn_empty_accent)
        view?.requestFocus()
    }




    private fun initViewModel() {
        viewModel = ViewModelProviders.of(this, viewModelFactory)
                .get(ResetPasswordViewModel::class.java)

        // The subscription is added to disposables from BaseActivity. Results are observed on the
        // main thread because render touches views.
        disposables.add(viewModel.getViewStateObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(::render, Throwable::printStackTrace))
    }

    private fun render(state: ResetPasswordViewState) {

        // Runs for every state, including the progress actions.
        hideKeyboard()
        // Any action not listed here falls to else and changes nothing.
        when (state.actions) {
            ACTION_PASSWORD_RESET_OK -> {
                passwordResetSuccess()
            }
            ACTION_PASSWORD_RESET_FAILED -> {
                passwordResetFailed()
            }
            ACTION_INVALID_PASSWORD -> {
                displayError("Your password  is invalid", passwordContainer)
            }
            ACTION_INVALID_CONFIRM_PASSWORD -> {
                displayError("Your password confirmation is invalid", confirmPasswordContainer)
            }
            // A mismatch is reported on the first password field, not the confirmation.
            ACTION_DIFFERENT_PASSWORDS -> {
                displayError("Your passwords are different", passwordContainer)
            }
            ACTION_SHOW_PROGRESS -> {
                showProgress()
            }
            ACTION_HIDE_PROGRESS -> {
                hideProgress()
            }
            PASSWORD_EMPTY -> {
                displayError("Your password  is required", passwordContainer)
            }
            CONFIRM_PASSWORD_EMPTY -> {
                displayError("Your password confirmation is required", confirmPasswordContainer)
            }
            else -> {}
        }
    }

    private fun passwordResetSuccess() {
        Toasty.success(this, "Your password has been updated").show()
        // Opens login and finishes this screen, so Back does not return to the reset form.
        LoginActivity.start(this)
        finish()
    }

    private fun passwordResetFailed() {
        Toasty.error(this, "Impossible to update your password").show()
        hideProgress()
    }

    /**
     * Shared by every validation error. It shows the toast, clears both containers, marks the
     * container at fault and stops the progress indicator.
     */
    private fun displayError(errorMsg: String, view: View) {
        Toasty.error(this, errorMsg).show()
        displayNoContainer(passwordContainer)
        displayNoContainer(confirmPasswordContainer)
        displayErrorContainer(view)
        hideProgress()
    }

}
