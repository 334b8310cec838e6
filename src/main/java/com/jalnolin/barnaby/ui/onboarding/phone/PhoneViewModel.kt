/*
 * Turns prefix and phone input on the onboarding phone screen into PhoneViewState values, tagging
 * each with a PhoneActions value from the Validations checks. onNextClicked sends the joined
 * number with the current user's id through WebserviceRepository. A reply carrying an auth token
 * is written to ProfileManager and DataStore before ACTION_NEXT_PAGE is emitted. Updates go
 * through emitViewState, and most use state.copy, so prefix and phone carry over between events.
 */
package com.jalnolin.barnaby.ui.onboarding.phone

import android.arch.lifecycle.LifecycleObserver
import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProvider
import com.jalnolin.barnaby.api.WebserviceRepository
import com.jalnolin.barnaby.base.BaseViewModel
import com.jalnolin.barnaby.manager.DataStore
import com.jalnolin.barnaby.manager.ProfileManager
import com.jalnolin.barnaby.manager.TrackerManager
import com.jalnolin.barnaby.models.User
import com.jalnolin.barnaby.utils.Validations
import com.jalnolin.barnaby.utils.io
import javax.inject.Inject

class PhoneViewModel @Inject constructor(private val profileManager: ProfileManager, private val dataStore: DataStore, private val repository: WebserviceRepository):
        BaseViewModel<PhoneViewState>(PhoneViewState()), LifecycleObserver {

    /**
     * Builds PhoneViewModel from the same three injected dependencies whatever modelClass is
     * requested, hence the unchecked cast.
     */
    class Factory @Inject constructor(private val profileManager: ProfileManager, private val dataStore: DataStore, private val repository: WebserviceRepository): ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel?> create(modelClass: Class<T>): T {
            return PhoneViewModel(profileManager, dataStore, repository) as T
        }
    }

    private val validations = Validations()

    /**
     * Clears only the pending action; prefix and phone are kept.
     */
    override fun resetActions(): PhoneViewState =
            state.copy(actions = PhoneViewState.PhoneActions.ACTION_NONE)

    /**
     * The prefix is stored whether or not it passes, so the state always mirrors the field; only
     * the action differs.
     */
    fun onPrefixUpdated(prefix: String) {
        if(validations.isValidPrefix(prefix))
            emitViewState(state.copy(actions = PhoneViewState.PhoneActions.ACTION_CORRECT_PREFIX, prefix = prefix))
        else
            emitViewState(state.copy(actions = PhoneViewState.PhoneActions.ACTION_INCORRECT_PREFIX, prefix = prefix))
    }

    fun onPhoneNumberUpdated(phone: String) {
        if (validations.isValidPhone(phone))
            emitViewState(state.copy(actions = PhoneViewState.PhoneActions.ACTION_CORRECT_PHONE, phone = phone))
        else
            emitViewState(state.copy(actions = PhoneViewState.PhoneActions.ACTION_INCORRECT_PHONE, phone = phone))
    }

    fun onNextClicked() {
        emitViewState(state.copy(actions = PhoneViewState.PhoneActions.ACTION_SHOW_PROGRESS))
        // The number is the plain concatenation of prefix and phone, e.g. "+33" and "612345678"
        // give "+33612345678".
        disposables.add(repository.updatePhoneNumber(state.prefix + state.phone, profileManager.user.id)
                .io()
                .subscribe({
                    // A reply with no auth token counts as a failure; the fresh PhoneViewState
                    // instances in both branches also reset prefix to "+33" and phone to empty.
                    if (it.auth_token != null) {
                        storeUser(it)
                        TrackerManager.trackEvent("phone_number", it.phone_number)
                        emitViewState(PhoneViewState(PhoneViewState.PhoneActions.ACTION_NEXT_PAGE))
                    } else
                        emitViewState(PhoneViewState(PhoneViewState.PhoneActions.ACTION_ERROR_UPDATE))
                }, this::errorMessage))
    }

    //<----------------------------------------------------------------------------------------------------------------------------------------->
    // SAVE USER
    //<----------------------------------------------------------------------------------------------------------------------------------------->

    private fun storeUser(user: User) {
        profileManager.user = user
        dataStore.saveSession(user)
        // The non-null assertion relies on the auth_token check in onNextClicked, the only caller.
        dataStore.saveToken(user.auth_token!!)
    }

    //<----------------------------------------------------------------------------------------------------------------------------------------->
    // ERROR MESSAGE
    //<----------------------------------------------------------------------------------------------------------------------------------------->

    private fun errorMessage(t: Throwable) {
        t.printStackTrace()
        // Unlike the no-token branch, a thrown error keeps the entered prefix and phone.
        emitViewState(state.copy(actions = PhoneViewState.PhoneActions.ACTION_ERROR_UPDATE))
    }
}
