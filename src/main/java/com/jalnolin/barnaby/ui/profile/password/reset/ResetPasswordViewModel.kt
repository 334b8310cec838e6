/*
 * Checks the two password fields of a reset form in a fixed order and, only if both pass, sends
 * the new password and reset token to the repository on the io scheduler. Each outcome is reported
 * by passing a new ResetPasswordViewState with one PasswordAction to emitViewState. The request's
 * subscription is added to disposables, and Factory builds the view model from an injected
 * repository.
 */
package com.jalnolin.barnaby.ui.profile.password.reset

import android.arch.lifecycle.DefaultLifecycleObserver
import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProvider

import com.jalnolin.barnaby.api.WebserviceRepository
import com.jalnolin.barnaby.base.BaseViewModel
import com.jalnolin.barnaby.utils.Validations

import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

class ResetPasswordViewModel @Inject constructor(
    private val repository: WebserviceRepository
) : BaseViewModel<ResetPasswordViewState>(ResetPasswordViewState()),
    DefaultLifecycleObserver {

    private val validations = Validations()
    /**
     * Returns a copy of the current state with its action cleared to ACTION_NONE.
     */
    override fun resetActions() = state.copy(actions = ResetPasswordViewState.PasswordAction.ACTION_NONE)

    fun onClickResetBtn(password: String, confirmPassword: String, resetToken: String) {
        // Only the first failing check is reported, so a blank password gives PASSWORD_EMPTY even
        // when the confirmation is also invalid. The mismatch test runs last, so two valid but
        // different passwords give ACTION_DIFFERENT_PASSWORDS.
        when {
            password.isBlank() -> emitViewState(ResetPasswordViewState(ResetPasswordViewState.PasswordAction.PASSWORD_EMPTY))
            confirmPassword.isBlank() -> emitViewState(ResetPasswordViewState(ResetPasswordViewState.PasswordAction.CONFIRM_PASSWORD_EMPTY))
            !validations.isValidPassword(password) -> emitViewState(ResetPasswordViewState(ResetPasswordViewState.PasswordAction.ACTION_INVALID_PASSWORD))
            !validations.isValidPassword(confirmPassword) -> emitViewState(ResetPasswordViewState(ResetPasswordViewState.PasswordAction.ACTION_INVALID_CONFIRM_PASSWORD))
            password != confirmPassword -> emitViewState(ResetPasswordViewState(ResetPasswordViewState.PasswordAction.ACTION_DIFFERENT_PASSWORDS))
            else -> resetPassword(password, resetToken)
        }
    }

    private fun resetPassword(password: String, resetToken: String) {
        // Progress is emitted before subscribing, so it comes ahead of the OK or FAILED action.
        emitViewState(ResetPasswordViewState(ResetPasswordViewState.PasswordAction.ACTION_SHOW_PROGRESS))
        disposables.add(
            repository.resetPassword(password, resetToken)
                .subscribeOn(Schedulers.io())
                .subscribe(
                    { emitViewState(ResetPasswordViewState(ResetPasswordViewState.PasswordAction.ACTION_PASSWORD_RESET_OK)) },
                    { error(it) }
                )
        )
    }


    /**
     * Every repository error, whatever its type, becomes the single ACTION_PASSWORD_RESET_FAILED
     * action.
     */
    private fun error(throwable: Throwable) {
        throwable.printStackTrace()
        emitViewState(ResetPasswordViewState(ResetPasswordViewState.PasswordAction.ACTION_PASSWORD_RESET_FAILED))
    }

    class Factory @Inject constructor(
        private val repository: WebserviceRepository
    ) : ViewModelProvider.Factory {
        /**
         * modelClass is ignored, and the unchecked cast returns a ResetPasswordViewModel for any
         * requested class.
         */
        override fun <T : ViewModel?> create(modelClass: Class<T>) = ResetPasswordViewModel(repository) as T
    }
}
