/*
 * Checks an email entered on a forgotten-password screen and asks WebserviceRepository to send a
 * reset email, reporting each outcome as a PasswordViewState through the inherited emitViewState.
 * onClickSendBtn rejects blank or malformed input, and only a valid address reaches sendEmail.
 * sendEmail emits a progress state and then, once the request finishes, a sent or failed state.
 * Its subscription is kept in the inherited disposables.
 */
package com.jalnolin.barnaby.ui.profile.password.forgot

import android.arch.lifecycle.DefaultLifecycleObserver
import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProvider

import com.jalnolin.barnaby.api.WebserviceRepository
import com.jalnolin.barnaby.base.BaseViewModel
import com.jalnolin.barnaby.manager.TrackerManager
import com.jalnolin.barnaby.utils.io
import com.jalnolin.barnaby.utils.Validations

import javax.inject.Inject

class ForgottenPasswordViewModel @Inject constructor(
    private val repository: WebserviceRepository) : BaseViewModel<PasswordViewState>(PasswordViewState()),
                                                    DefaultLifecycleObserver {

    private val validations = Validations()

    /**
     * Copies the current state with only the action cleared, so any email value is kept.
     */
    override fun resetActions(): PasswordViewState {
        return state.copy(actions = PasswordViewState.PasswordAction.ACTION_NONE)
    }

    fun onClickSendBtn(email: String) {
        when {
            // The blank test runs first, so input such as "   " is reported as empty rather than
            // incorrect.
            email.isBlank()                 -> emitViewState(PasswordViewState(PasswordViewState.PasswordAction.ACTION_EMPTY_EMAIL))
            !validations.isValidEmail(email) -> emitViewState(PasswordViewState(PasswordViewState.PasswordAction.ACTION_INCORRECT_EMAIL))
            else                             -> sendEmail(email)
        }

    }

    private fun sendEmail(email: String) {
        TrackerManager.trackEvent("send_reset_password_button")
        emitViewState(PasswordViewState(PasswordViewState.PasswordAction.ACTION_SHOW_PROGRESS))
        disposables.add(
                repository.sendResetPasswordEmail(email)
                        .io()
                        .subscribe(
                                { emitViewState(PasswordViewState(PasswordViewState.PasswordAction.ACTION_EMAIL_SENT)) },
                                { error(it) }
                        )
        )
    }

    /**
     * Logs the error, then reports the failure as a state.
     */
    private fun error(throwable: Throwable) {
        throwable.printStackTrace()
        emitViewState(PasswordViewState(PasswordViewState.PasswordAction.ACTION_EMAIL_FAILED))
    }

    class Factory @Inject constructor(private val repository: WebserviceRepository) : ViewModelProvider.Factory {

        /**
         * Builds a ForgottenPasswordViewModel whatever modelClass asks for, so the cast is
         * unchecked.
         */
        override fun <T : ViewModel?> create(modelClass: Class<T>): T {
            @Suppress("UNCHECKED_CAST")
            return ForgottenPasswordViewModel(repository) as T
        }
    }
}
