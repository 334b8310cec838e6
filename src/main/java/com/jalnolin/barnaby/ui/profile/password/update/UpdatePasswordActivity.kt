/*
 * Collects a new password and its confirmation, hands them to UpdatePasswordViewModel when the
 * update label is tapped, and reacts to the view states the view model pushes back. onCreate
 * builds the view model and subscribes to its state stream, then wires the input listeners. Each
 * state's action is mapped in render to a toast, a highlighted container, a progress change or
 * closing the screen. Typing in, focusing or tapping either field moves a single accent highlight
 * between the two containers.
 */
package com.jalnolin.barnaby.ui.profile.password.update

import android.arch.lifecycle.ViewModelProviders
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.Toolbar
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import com.jalnolin.barnaby.R
import com.jalnolin.barnaby.base.BaseActivity
import com.jalnolin.barnaby.ui.profile.password.update.UpdatePasswordViewState.PasswordAction.*
import com.jalnolin.barnaby.utils.onTextChanged
import com.jalnolin.barnaby.utils.value
import es.dmoral.toasty.Toasty
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_update_password.*
import javax.inject.Inject

class UpdatePasswordActivity : BaseActivity() {

    /**
     * Read by initViewModel inside onCreate, so it must be injected before then or the lateinit
     * access throws.
     */
    @Inject
    lateinit var viewModelFactory: UpdatePasswordViewModel.Factory

    private lateinit var viewModel: UpdatePasswordViewModel

    companion object {
        /**
         * Opens the screen with an explicit intent that carries no extras.
         */
        fun start(context: Context) {
            val intent = Intent(context, UpdatePasswordActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_update_password)

        initViewModel()
        initListeners()

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        activateBackButton(toolbar)

        // Asks for the soft keyboard to be shown when the window appears, so typing can start at
        // once.
        window.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
        )

    }

    private fun initListeners() {
        findViewById<TextView>(R.id.tvUpdate).setOnClickListener {
            // Both texts are passed as they are; the view model decides validity and answers with
            // the actions handled in render.
            viewModel.onClickUpdateBtn(
                password.value(),
                confirmPassword.value()
            )
        }

        // Any edit, tap or focus on a field accents that field's container and clears the other.
        password.onTextChanged {
            selectedContainer(
                passwordContainer
            )
        }

        passwordContainer.setOnClickListener {
            selectedContainer(passwordContainer)
        }

        password.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                selectedContainer(passwordContainer)
            }
        }


        confirmPassword.onTextChanged {
            // Close the keyboard once the confirmation matches the password
            if (it == password.value()) {
                hideKeyboard()
            }
            // Runs after the keyboard check, so a matching confirmation still leaves its container
            // highlighted.
            selectedContainer(confirmPasswordContainer)
        }

        confirmPasswordContainer.setOnClickListener {
            selectedContainer(confirmPasswordContainer)
        }


        confirmPassword.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                selectedContainer(confirmPasswordContainer)
            }
        }

        // The screen starts with the password container accented and focused.
        selectedContainer(passwordContainer)

    }

    /**
     * Resets both containers first, so at most one is accented; the null default leaves both
     * reset.
     */
    private fun selectedContainer(view: View? = null) {
        displayNoContainer(passwordContainer)
        displayNoContainer(confirmPasswordContainer)
        view?.setBackgroundResource(R.drawable.btn_empty_accent)
        view?.requestFocus()
    }

    private fun initViewModel() {
        viewModel = ViewModelProviders.of(this, viewModelFactory)
            .get(UpdatePasswordViewModel::class.java)

        // Rendering is moved to the main thread because it touches views; a stream error is only
        // printed, after which no further states render.
        disposables.add(
            viewModel.viewStateObservable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ render(it) }, { it.printStackTrace() })
        )

    }

    private fun render(state: UpdatePasswordViewState) {

        // Every state hides the keyboard first, progress states included.
        hideKeyboard()

        // Any action not listed falls to the empty else branch and changes nothing on screen.
        when (state.actions) {
            ACTION_PASSWORD_UPDATE_OK -> {
                passwordUpdateSuccess()
            }

            ACTION_PASSWORD_UPDATE_FAILED -> {
                passwordUpdateFailed()
            }

            ACTION_INVALID_PASSWORD -> {
                displayError("Your password  is invalid", passwordContainer)
            }

            ACTION_INVALID_CONFIRM_PASSWORD -> {
                displayError(
                    "Your password confirmation is invalid",
                    confirmPasswordContainer
                )
            }

            ACTION_DIFFERENT_PASSWORDS -> {
                // A mismatch is flagged on the first field, not on the confirmation.
                displayError(
                    "Your passwords are different",
                    passwordContainer
                )
            }

            ACTION_SHOW_PROGRESS -> showProgress()

            ACTION_HIDE_PROGRESS -> hideProgress()

            PASSWORD_EMPTY -> {
                displayError("Your password  is required", passwordContainer)
            }

            CONFIRM_PASSWORD_EMPTY -> {
                displayError(
                    "Your password confirmation is required",
                    confirmPasswordContainer
                )
            }
            else -> {}
        }
    }

    private fun passwordUpdateSuccess() {
        Toasty.success(this, "Your password has been updated").show()
        // Closes the screen straight after the success toast.
        finish()
    }

    private fun passwordUpdateFailed() {
        Toasty.error(this, "Impossible to update your password").show()
        // The screen stays open on failure, so the user can try again.
        hideProgress()
    }

    /**
     * Resets both containers, marks the given one as the error, and stops any progress shown.
     */
    private fun displayError(errorMsg: String, view: View) {
        Toasty.error(this, errorMsg).show()
        displayNoContainer(passwordContainer)
        displayNoContainer(confirmPasswordContainer)
        displayErrorContainer(view)
        hideProgress()
    }


}
