/*
 * Keeps the user's gender choice for an onboarding screen and, on next, sends it to the web
 * service for the current profile user. The choice lives in a field and is mirrored into a fresh
 * view state. The request runs through io(), and its subscription is added to disposables. If the
 * returned user has a token, it is stored in the profile manager and datastore before the screen
 * is told to advance. Factory builds the view model from the same injected dependencies.
 */
package com.jalnolin.barnaby.ui.onboarding.gender

import android.arch.lifecycle.DefaultLifecycleObserver
import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProvider

import com.jalnolin.barnaby.api.WebserviceRepository
import com.jalnolin.barnaby.base.BaseViewModel
import com.jalnolin.barnaby.manager.DataStore
import com.jalnolin.barnaby.manager.ProfileManager
import com.jalnolin.barnaby.manager.TrackerManager
import com.jalnolin.barnaby.models.User
import com.jalnolin.barnaby.utils.io

import javax.inject.Inject

class GenderViewModel @Inject constructor(
        private val profileManager: ProfileManager,
        private val datastore: DataStore,
        private val repository: WebserviceRepository
): BaseViewModel<GenderViewState>(GenderViewState()), DefaultLifecycleObserver {

    /**
     * Defaults to false, so pressing next without choosing sends the gender for false.
     */
    private var isMale: Boolean = false

    override fun resetActions(): GenderViewState {
        return state.copy(actions = GenderViewState.GenderAction.ACTION_NONE)
    }

    fun onGenderSelected(checked: Boolean) {
        this.isMale = checked
        // Builds a new state rather than a copy, so any pending action goes back to ACTION_NONE.
        emitViewState(GenderViewState(isMale = checked))
    }

    fun onNextClicked() {
        emitViewState(state.copy(actions = GenderViewState.GenderAction.SHOW_PROGRESS))
        disposables.add(repository.updateGender(User.getGender(this.isMale), profileManager.getUser().id).io()
                .subscribe(
                        { user ->
                            if(user.auth_token != null){
                                storeUser(user)
                                TrackerManager.adjustEvent(" f6a4nm")
                                // The user is stored before ACTION_NEXT is emitted, so the session
                                // and token are in place when the screen moves on.
                                emitViewState(state.copy(actions = GenderViewState.GenderAction.ACTION_NEXT))
                            }
                        },
                        this::error
                )
        )
    }

    private fun storeUser(user: User){
        profileManager.setUser(user)
        datastore.saveSession(user)
        datastore.saveToken(user.auth_token)
    }

    private fun error(throwable: Throwable) {
        throwable.printStackTrace()
        // A failed request is only logged, and the screen is still told to advance.
        emitViewState(state.copy(actions = GenderViewState.GenderAction.ACTION_NEXT))
    }


    class Factory @Inject constructor(
            private val profileManager: ProfileManager,
            private val datastore: DataStore,
            private val repository: WebserviceRepository
    ): ViewModelProvider.Factory {
        @Suppress("unchecked_cast")
        override fun <T: ViewModel> create(modelClass: Class<T>): T {
                // Returns a GenderViewModel whatever modelClass is asked for, so the unchecked
                // cast holds only when this type is requested.
                return GenderViewModel(profileManager, datastore, repository) as T
        }
    }
}
