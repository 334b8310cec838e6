/*
 * Holds the profile screen's state and refreshes it from lifecycle callbacks. onCreate requests
 * the profile when a session exists and emits the stored user. onResume clears pending actions,
 * re-emits the user and, when logged in, requests the dashboard and reports whether cards exist.
 * Each request is wrapped by io and its subscription kept in disposables. Every result emits a
 * copy of the current state, so fields set by earlier emits survive.
 */
package com.jalnolin.barnaby.ui.home.profile

import android.arch.lifecycle.DefaultLifecycleObserver
import android.arch.lifecycle.LifecycleOwner
import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProvider

import com.jalnolin.barnaby.api.WebserviceRepository
import com.jalnolin.barnaby.base.BaseViewModel
import com.jalnolin.barnaby.manager.DataStore
import com.jalnolin.barnaby.manager.ProfileManager
import com.jalnolin.barnaby.models.User
import com.jalnolin.barnaby.utils.io

import javax.inject.Inject

class ProfileViewModel @Inject constructor(
    private val profileManager: ProfileManager,
    private val dataStore: DataStore,
    private val repository: WebserviceRepository
) : BaseViewModel<ProfileViewState>(ProfileViewState()), DefaultLifecycleObserver {

    /**
     * Returns the current state with only actions cleared, leaving user, dashboard and the other
     * fields as they are.
     */
    override fun resetActions(): ProfileViewState {
        return state.copy(actions = ProfileViewState.ProfileActions.ACTION_NONE)
    }

    class Factory @Inject constructor(
        private val profileManager: ProfileManager,
        private val dataStore: DataStore,
        private val repository: WebserviceRepository
    ) : ViewModelProvider.Factory {
        /**
         * Ignores modelClass and always builds a ProfileViewModel from the injected dependencies,
         * cast to T.
         */
        override fun <T : ViewModel?> create(modelClass: Class<T>): T {
            return ProfileViewModel(profileManager, dataStore, repository) as T
        }
    }

    override fun onCreate(owner: LifecycleOwner) {
        // When the request answers it emits again; this emit uses whatever profileManager holds at
        // this point.
        if (profileManager.isLoggedIn()) getProfile()
        emitViewState(
            state.copy(
                user = profileManager.getUser(), isLoggedIn = profileManager.isLoggedIn()
            )
        )
    }

    override fun onResume(owner: LifecycleOwner) {
        emitViewState(
            state.copy(
                actions = ProfileViewState.ProfileActions.ACTION_NONE,
                user = profileManager.getUser(),
                isLoggedIn = profileManager.isLoggedIn()
            )
        )

        // hasCard goes out in its own copy after the first emit, so it keeps that emit's fields;
        // when logged out, hasCard keeps its previous value.
        if (profileManager.isLoggedIn()) {
            getProfileDashboard()
            emitViewState(
                state.copy(
                    hasCard = profileManager.getCards().isNotEmpty()
                )
            )
        }
    }

    private fun getProfile() {
        // On failure the error is only printed and the state stays as it was. An inactive profile
        // is not stored, as on Home, which clears the session for it.
        disposables.add(io(repository.getProfile()).subscribe({
            if (it.active) storeUser(it)
            // Emits even for an inactive profile, reading the user back from profileManager rather
            // than from the response.
            emitViewState(
                state.copy(user = profileManager.getUser(), isLoggedIn = profileManager.isLoggedIn())
            )
        }, Throwable::printStackTrace))
    }

    private fun getProfileDashboard() {
        disposables.add(
            io(repository.getUserDashboard()).subscribe({ dashboard ->
                emitViewState(state.copy(dashboard = dashboard))
            }, Throwable::printStackTrace)
        )
    }

    private fun storeUser(user: User) {
        // The in-memory user is set first, so the emit that follows in getProfile reads the new
        // value.
        profileManager.setUser(user)
        dataStore.saveSession(user)
    }
}
