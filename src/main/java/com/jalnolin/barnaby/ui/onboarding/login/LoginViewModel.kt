/*
 * Validates the email and password a user enters, sends a login request through the repository
 * when they pass, and reports every outcome to the screen by emitting a new LoginViewState
 * carrying one action. On success the returned user is written to the data store, the profile
 * manager and the API service, with the token kept in both the data store and the service. The
 * request is added to the inherited disposables, and the nested Factory builds the view model from
 * injected dependencies.
 */
package com.jalnolin.barnaby.ui.onboarding.login

import android.arch.lifecycle.DefaultLifecycleObserver
import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProvider
import com.jalnolin.barnaby.api.RetrofitApiService
import com.jalnolin.barnaby.api.WebserviceRepository
import com.jalnolin.barnaby.base.BaseViewModel
import com.jalnolin.barnaby.manager.DataStore
import com.jalnolin.barnaby.manager.ProfileManager
import com.jalnolin.barnaby.utils.Validations
import com.jalnolin.barnaby.utils.io
import javax.inject.Inject

class LoginViewModel @Inject constructor(
        private val datastore: DataStore,
        private val retrofitApiService: RetrofitApiService,
        private val profileManager: ProfileManager,
        private val repository: WebserviceRepository
) : BaseViewModel<LoginViewState>(LoginViewState()), DefaultLifecycleObserver {

    private val validations = Validations()

    /**
     * Keeps the current state, including its error text, and only clears the action back to
     * ACTION_NONE.
     */
    override fun resetActions() = state.copy(actions = LoginViewState.LoginActions.ACTION_NONE)

    /**
     * When user try to login
     */
    fun login(email: String, password: String) {
        // Branches are tried top to bottom and the first match wins, so the both-blank check must
        // stay first; for example, blank email and blank password gives ACTION_EMPTY_FORM, while
        // only a blank email gives ACTION_EMPTY_EMAIL.
        when {
            email.isBlank() && password.isBlank() -> emitViewState(LoginViewState(actions = LoginViewState.LoginActions.ACTION_EMPTY_FORM))
            email.isBlank() -> emitViewState(LoginViewState(actions = LoginViewState.LoginActions.ACTION_EMPTY_EMAIL))
            password.isBlank() -> emitViewState(LoginViewState(actions = LoginViewState.LoginActions.ACTION_EMPTY_PASSWORD))
            // Format checks run only when neither field is blank, and email is checked before
            // password.
            !validations.isValidEmail(email) -> emitViewState(LoginViewState(actions = LoginViewState.LoginActions.ACTION_INCORRECT_EMAIL))
            !validations.isValidPassword(password) -> emitViewState(LoginViewState(actions = LoginViewState.LoginActions.ACTION_INCORRECT_PASSWORD))
            else -> tryLogin(email, password)
        }
    }

    /**
     * Login request failed
     */
    private fun error(throwable: Throwable) {
        // The emitted state always carries ERROR_CANT_LOGGED_IN with an empty error string,
        // whatever the failure was.
        throwable.printStackTrace()
        emitViewState(LoginViewState(actions = LoginViewState.LoginActions.ERROR_CANT_LOGGED_IN))
    }

    /**
     * Sends the login request and stores the session on success
     */
    private fun tryLogin(email: String, password: String) {
        // Show the progress loader
        emitViewState(LoginViewState(actions = LoginViewState.LoginActions.ACTION_SHOW_PROGRESS))

        // Request for api to return the user if can logged in
        disposables.add(repository.login(email, password)
                .io()
                .subscribe({ user ->
                    datastore.saveSession(user)
                    profileManager.setUser(user)
                    // The token is both stored and handed to the API service on the next line.
                    datastore.saveToken(user.auth_token)
                    retrofitApiService.setToken(user.auth_token)
                    emitViewState(LoginViewState(actions = LoginViewState.LoginActions.ACTION_LOGIN_SUCCESS))
                }, ::error))

    }

    /**
     * Takes its dependencies in a different order from LoginViewModel, so create passes them by
     * position in the view model's own order.
     */
    class Factory @Inject constructor(
            private val datastore: DataStore,
            private val profileManager: ProfileManager,
            private val retrofitApiService: RetrofitApiService,
            private val repository: WebserviceRepository
    ) : ViewModelProvider.Factory {
        override fun <T : ViewModel?> create(modelClass: Class<T>): T {
            // The unchecked cast returns a LoginViewModel whatever modelClass was requested.
            return LoginViewModel(
                    datastore,
                    retrofitApiService,
                    profileManager,
                    repository) as T
        }
    }
}
