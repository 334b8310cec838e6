/*
 * Drives the register screen: it checks the four form fields locally, then sends email sign-up,
 * Facebook sign-up or visitor-access requests through the repository, and reports each outcome as
 * an action in RegisterViewState. Each successful response that carries an auth token goes through
 * storeUser before the view model emits any navigation action. Each subscription is added to the
 * inherited disposables. The nested Factory builds the view model from the same injected
 * dependencies.
 */
package com.jalnolin.barnaby.ui.onboarding.register

import android.arch.lifecycle.DefaultLifecycleObserver
import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProvider
import com.jalnolin.barnaby.api.RetrofitApiService
import com.jalnolin.barnaby.api.WebserviceRepository
import com.jalnolin.barnaby.base.BaseViewModel
import com.jalnolin.barnaby.manager.DataStore
import com.jalnolin.barnaby.manager.ProfileManager
import com.jalnolin.barnaby.manager.TrackerManager
import com.jalnolin.barnaby.models.User
import com.jalnolin.barnaby.utils.Validations
import com.jalnolin.barnaby.utils.io
import javax.inject.Inject

class RegisterViewModel @Inject constructor(
    private val profileManager: ProfileManager,
    private val dataStore: DataStore,
    private val deviceId: String,
    private val retrofitApiService: RetrofitApiService,
    private val repository: WebserviceRepository

) : BaseViewModel<RegisterViewState>(RegisterViewState()), DefaultLifecycleObserver {

    private val validations = Validations()

    /**
     * Keeps the four validity flags of the current state and only sets the action back to
     * ACTION_NONE.
     */
    override fun resetActions(): RegisterViewState = state.copy(
            actions = RegisterViewState.RegisterActions.ACTION_NONE
    )


    fun register(
            firstName: String,
            lastName: String,
            email: String,
            password: String
    ) {
        // isBlank also counts whitespace-only input such as "  " as empty. Each flag is the
        // opposite of its field's blankness, so a filled email with a blank password gives
        // emailValid true and passwordValid false.
        if (email.isBlank() || password.isBlank() || firstName.isBlank() || lastName.isBlank()) {
            emitViewState(
                    RegisterViewState(
                            actions = RegisterViewState.RegisterActions.ACTION_EMPTY_FIELD,
                            emailValid = email.isBlank().not(),
                            passwordValid = password.isBlank().not(),
                            firstNameValid = firstName.isBlank().not(),
                            lastNameValid = lastName.isBlank().not()

                    )
            )
        } else {
            // Format checks run only when all fields are filled, email before password. The first
            // failure returns, so at most one error action is emitted, and the fresh state leaves
            // every validity flag false.
            if (validations.isValidEmail(email).not()) {
                emitViewState(RegisterViewState(actions = RegisterViewState.RegisterActions.ACTION_INCORRECT_EMAIL))
                return
            }
            if (validations.isValidPassword(password).not()) {
                emitViewState(RegisterViewState(actions = RegisterViewState.RegisterActions.ACTION_INCORRECT_PASSWORD))
                return
            }
            registerUser(
                    firstName = firstName,
                    lastName = lastName,
                    email = email,
                    password = password
            )
        }

    }

    private fun registerUser(
            firstName: String,
            lastName: String,
            email: String,
            password: String
    ) {
        TrackerManager.trackEvent("go_button")
        // The progress action is emitted before the request is built, so the view sees it first.
        emitViewState(RegisterViewState(actions = RegisterViewState.RegisterActions.ACTION_SHOW_PROGRESS))
        val single = repository.register(firstName = firstName, lastName = lastName, email = email, password = password).io()
        disposables.add(
                single.subscribe({user ->
                    if (user.auth_token != null) {
                        storeUser(user)
                        TrackerManager.trackEvent("user_mail", user.email)
                        checkWhichPageToGoTo(user)
                    } else {
                        // A successful response without auth_token is reported as the email being
                        // taken, not as an error. The copy keeps the current validity flags.
                        emitViewState(state.copy(actions = RegisterViewState.RegisterActions.EMAIL_ALREADY_USED))
                    }
                },{
                    // Any failure of the request goes to errorMessage, which prints the stack
                    // trace and emits ACTION_ERROR_UPDATE.
                    errorMessage(it)

                })
        )
    }

    private fun checkWhichPageToGoTo(user: User) {
        // A user with no birthday goes to the date-of-birth step, built as a copy of the current
        // state. Otherwise the user goes home with a fresh state whose flags are all false.
        if (user.birthday == null) {
            emitViewState(state.copy(actions = RegisterViewState.RegisterActions.ACTION_GO_TO_DOB))
        } else {
            emitViewState(RegisterViewState(actions = RegisterViewState.RegisterActions.ACTION_GO_HOMEPAGE))
        }
    }

    private fun errorMessage(t: Throwable) {
        t.printStackTrace()
        emitViewState(RegisterViewState(actions = RegisterViewState.RegisterActions.ACTION_ERROR_UPDATE))
    }

    /**
     * Sets the profile, saves the session and the token, then passes the same token to the API
     * service.
     */
    private fun storeUser(user: User) {
        profileManager.setUser(user)
        dataStore.saveSession(user)
        dataStore.saveToken(user.auth_token)
        retrofitApiService.setToken(user.auth_token)
    }

    fun setFBData(
        fbId: String,
        fbtoken: String
    ) {

        // The Facebook path skips local validation, the progress action and tracking, but uses the
        // same token check and page routing as email sign-up.
        val single = repository.registerWithFacebook(facebook_uid = fbId, facebook_token = fbtoken)
        disposables.add(single.subscribe(
            { user: User ->
                if (user.auth_token != null) {
                    storeUser(user)
                    checkWhichPageToGoTo(user)
                } else {
                    emitViewState(state.copy(actions = RegisterViewState.RegisterActions.EMAIL_ALREADY_USED))
                }
            },
            {
              errorMessage(it)
            }
        ))
    }

    fun onClickNoRegistered() {
        // Visitor access sends only the injected deviceId and goes straight to the homepage on
        // success, with no birthday check.
        val single = repository.accessVisitor(deviceId = deviceId)

        disposables.add(single
            .subscribe(
            { user: User ->
                if (user.auth_token != null) {
                    storeUser(user)
                    TrackerManager.trackEvent("continue_without_log_in_button")
                    emitViewState(state.copy(actions = RegisterViewState.RegisterActions.ACTION_GO_HOMEPAGE))
                } else {
                    emitViewState(state.copy(actions = RegisterViewState.RegisterActions.EMAIL_ALREADY_USED))
                }
            },
            {
                errorMessage(it)
            }
        ))
    }

    class Factory @Inject constructor(
        private val profileManager: ProfileManager,
        private val dataStore: DataStore,
        private val deviceId: String,
        private val retrofitApiService: RetrofitApiService,
        private val repository: WebserviceRepository
    ) : ViewModelProvider.Factory {


        /**
         * Ignores modelClass and always returns a RegisterViewModel cast to T.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            RegisterViewModel(profileManager, dataStore, deviceId, retrofitApiService, repository) as T
    }

}
