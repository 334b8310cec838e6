/*
 * Validates a new password and its confirmation, sends an accepted password to the repository, and
 * reports each outcome as one action in the view state. onClickUpdateBtn runs its checks in a
 * fixed order and emits only the first failing action. Only a pair that passes every check reaches
 * updatePassword. updatePassword emits progress, subscribes to the repository call on the io
 * scheduler, and emits success or failure. Its subscription is kept in disposables. resetActions
 * gives the state back with the action cleared.
 */
package com.jalnolin.barnaby.ui.profile.password.update

import android.arch.lifecycle.DefaultLifecycleObserver
import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProvider

import com.jalnolin.barnaby.api.WebserviceRepository
import com.jalnolin.barnaby.base.BaseViewModel
import com.jalnolin.barnaby.models.User
import com.jalnolin.barnaby.utils.Validations

import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

class UpdatePasswordViewModel @Inject constructor(private val repository : WebserviceRepository) :
    BaseViewModel<UpdatePasswordViewState>(
        UpdatePasswordViewState()
    ), DefaultLifecycleObserver {

    private val validations = Validations()
    /**
     * Builds this view model from the injected repository for any requested modelClass, casting
     * the result to T.
     */
    class Factory @Inject constructor(private val repository: WebserviceRepository): ViewModelProvider.Factory {
        override fun <T : ViewModel?> create(modelClass: Class<T>): T {
            return UpdatePasswordViewModel(repository) as T
        }
    }

    /**
     * Returns a copy of the current state whose action is ACTION_NONE, so a handled action is not
     * reported again.
     */
    override fun resetActions(): UpdatePasswordViewState {
        return state.copy(UpdatePasswordViewState.PasswordAction.ACTION_NONE)
    }

    /**
     * The blank check comes before the validity checks, and those come before the equality check.
     * For example, "abc" with "" yields CONFIRM_PASSWORD_EMPTY without any validation running.
     */
    fun onClickUpdateBtn(password : String, confirmPassword: String){
        if(password.isBlank()){
            emitViewState(
                UpdatePasswordViewState(
                    UpdatePasswordViewState.PasswordAction.PASSWORD_EMPTY
                ))
        } else if(confirmPassword.isBlank()){
            emitViewState(
                UpdatePasswordViewState(
                    UpdatePasswordViewState.PasswordAction.CONFIRM_PASSWORD_EMPTY
                ))
        } else {
            // Each field is validated before the two are compared, so a mismatched pair whose
            // first field is invalid reports ACTION_INVALID_PASSWORD, not
            // ACTION_DIFFERENT_PASSWORDS.
            if(!validations.isValidPassword(password))
                emitViewState(
                    UpdatePasswordViewState(
                        UpdatePasswordViewState.PasswordAction.ACTION_INVALID_PASSWORD
                    )
                )
            else if(!validations.isValidPassword(confirmPassword))
                emitViewState(
                    UpdatePasswordViewState(
                        UpdatePasswordViewState.PasswordAction.ACTION_INVALID_CONFIRM_PASSWORD
                    )
                )
            else if(password != confirmPassword)
                emitViewState(
                    UpdatePasswordViewState(
                        UpdatePasswordViewState.PasswordAction.ACTION_DIFFERENT_PASSWORDS
                    )
                )
            else updatePassword(password)
        }
    }

    /**
     * Reached only when both fields are equal.
     */
    private fun updatePassword(password: String){

        // Progress is emitted before the request starts, so the view can show it while the call is
        // pending.
        emitViewState(
            UpdatePasswordViewState(
                UpdatePasswordViewState.PasswordAction.ACTION_SHOW_PROGRESS
            ))
        // The request is subscribed on the io scheduler, and the returned Disposable is added to
        // disposables.
        repository.updatePassword(password)
            .subscribeOn(Schedulers.io())
            .subscribe(Consumer<User> {
                emitViewState(
                    UpdatePasswordViewState(
                        UpdatePasswordViewState.PasswordAction.ACTION_PASSWORD_UPDATE_OK
                    ))
            }, Consumer<Throwable> { error(it) }).apply { disposables.add(this) }
    }

    /**
     * Prints the stack trace and emits ACTION_PASSWORD_UPDATE_FAILED. The Throwable itself is not
     * passed on in the state.
     */
    private fun error(th : Throwable){
        th.printStackTrace()
        emitViewState(
            UpdatePasswordViewState(
                UpdatePasswordViewState.PasswordAction.ACTION_PASSWORD_UPDATE_FAILED
            )
        )
    }
}
