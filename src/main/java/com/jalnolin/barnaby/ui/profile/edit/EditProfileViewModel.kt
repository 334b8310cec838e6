/*
 * Holds the edit-profile screen's pending field values, checks them when the screen is closed, and
 * calls the storage upload and the webservice to change the profile and its picture. The text
 * callbacks only overwrite private fields, and nothing is sent until onClosedClicked picks one of
 * four outcomes: empty field, bad email, update, or go back. Each network call is added to
 * disposables and passes through io(). On success, storeUser writes the returned User to
 * profileManager and dataStore, and then a view state carrying an action is emitted. Factory
 * builds the view model from the same four injected dependencies.
 */
package com.jalnolin.barnaby.ui.profile.edit

import android.arch.lifecycle.LifecycleObserver
import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProvider
import com.jalnolin.barnaby.api.AwsStorageManager
import com.jalnolin.barnaby.api.WebserviceRepository
import com.jalnolin.barnaby.base.BaseViewModel
import com.jalnolin.barnaby.manager.DataStore
import com.jalnolin.barnaby.manager.ProfileManager
import com.jalnolin.barnaby.manager.TrackerManager
import com.jalnolin.barnaby.models.User
import com.jalnolin.barnaby.utils.Validations
import com.jalnolin.barnaby.utils.birthday
import com.jalnolin.barnaby.utils.io
import java.io.File
import javax.inject.Inject

class EditProfileViewModel @Inject constructor(
        private val profileManager: ProfileManager,
        private val dataStore: DataStore,
        private val awsStorageManager: AwsStorageManager,
        private val repository: WebserviceRepository)
    : BaseViewModel<EditProfileViewState>(EditProfileViewState.create(profileManager.user)), LifecycleObserver {

    /**
     * Built from profileManager.user at construction, apart from the base class's own initial
     * state. The editable fields below are seeded from it.
     */
    private val initState = EditProfileViewState.create(profileManager.user)

    private val validations = Validations()

    private var gender = initState.user.gender
    private var firstname: String = initState.user.first_name
    private var lastName: String = initState.user.last_name
    private var email: String = initState.user.email
    /**
     * A null phone number or birthday becomes "". onClosedClicked applies the same defaults, so a
     * field that was null and stayed untouched does not count as a change.
     */
    private var phoneNumber = initState.user.phone_number ?: ""
    private var birthday = initState.user.birthday?.birthday() ?: ""

    override fun resetActions(): EditProfileViewState {
        return state.copy(EditProfileViewState.ProfileActions.ACTION_NONE)
    }

    fun onPhoneNumberUpdated(phone: String) {
        phoneNumber = phone
    }

    fun onFirstNameUpdated(firstname: String) {
        this.firstname = firstname
    }

    fun onLastNameUpdated(lastname: String) {
        this.lastName = lastname
    }

    fun onEmailUpdated(email: String) {
        this.email = email
    }

    /**
     * The upload's result is passed to updateProfilePicture along with the current user's id. A
     * null response is dropped without emitting anything. A failure in either step goes to
     * onUploadPictureFailed.
     */
    fun updateProfilePicture(file: File) {
        TrackerManager.trackEvent("edit_profile_update_profile_picture")
        disposables.add(awsStorageManager.uploadFile(file)
                .io()
                .flatMap {
                    repository.updateProfilePicture(it, profileManager.user.id)
                }
                .subscribe({
                    it?.run {
                        storeUser(it)
                        emitViewState(state.copy(EditProfileViewState.ProfileActions.ACTION_UPLOAD_IMAGE_SUCCESS))
                    }
                }, { onUploadPictureFailed(it) }))
    }

    fun deletePicture() {
        TrackerManager.trackEvent("edit_profile_del_profile_pic")
        // Removal sends an empty string through the same call used after uploads. A failure
        // therefore reports ACTION_UPLOAD_IMAGE_FAILED, just as a failed upload does.
        disposables.add(repository.updateProfilePicture("", profileManager.user.id)
                .io()
                .subscribe({
                    it?.run {
                        storeUser(it)
                        emitViewState(state.copy(EditProfileViewState.ProfileActions.ACTION_DELETE_IMAGE_SUCCESS))
                    }
                }, { onUploadPictureFailed(it) }))
    }

    private fun onUploadPictureFailed(e: Throwable) {
        e.printStackTrace()
        emitViewState(state.copy(EditProfileViewState.ProfileActions.ACTION_UPLOAD_IMAGE_FAILED))
    }

    fun onClosedClicked() {
        when {
            // The blank check wins over the email format check. For example, email "" with both
            // names filled gives ACTION_EMPTY_FIELD with emailValid false and firstNameValid and
            // lastNameValid true.
            email.isBlank() || firstname.isBlank() || lastName.isBlank() -> emitViewState(
                    state.copy(EditProfileViewState.ProfileActions.ACTION_EMPTY_FIELD,
                            emailValid = email.isBlank().not(),
                            firstNameValid = firstname.isBlank().not(),
                            lastNameValid = lastName.isBlank().not()))
            // This branch is only reached when the email is not blank, so emailValid is always
            // true here. Only the format check failed.
            !validations.isValidEmail(email) -> emitViewState(state.copy(EditProfileViewState.ProfileActions.ACTION_INCORRECT_EMAIL, emailValid = email.isBlank().not()))
            else -> {
                // Only send an update when something differs from the stored user
                if ((firstname != profileManager.user.first_name ||
                                profileManager.user.last_name != lastName ||
                                profileManager.user.gender != gender ||
                                email != profileManager.user.email ||
                                phoneNumber != (profileManager.user.phone_number ?: "")) || (birthday != (profileManager.user.birthday?.birthday() ?: ""))) {
                    // phoneNumber and gender are not passed as arguments. updateProfile reads them
                    // from the fields instead.
                    updateProfile(this.firstname, this.lastName, this.email, this.birthday)
                } else emitViewState(state.copy(EditProfileViewState.ProfileActions.ACTION_GO_BACK))
            }
        }
    }

    private fun updateProfile(firstname: String, lastName: String, email: String, birthday: String) {
        // Progress is emitted before the request is subscribed. It is then replaced by either the
        // success action or ACTION_ERROR_UPDATE.
        emitViewState(state.copy(EditProfileViewState.ProfileActions.ACTION_SHOW_PROGRESS))
        disposables.add(repository.updateProfile(firstname, lastName, email,
                profileManager.user.id,
                phoneNumber,
                birthday,
                gender)
                .io()
                .subscribe({
                    // The returned user is stored before the tracking calls and the success state.
                    // After this, onClosedClicked compares against the values the server sent
                    // back.
                    storeUser(it)
                    // A null email or gender on the returned user skips only that tracking event.
                    it.email?.run {
                        TrackerManager.trackEvent("user_mail", it.email)
                    }
                    it.gender?.run {
                        TrackerManager.trackEvent("gender", it.gender)
                    }
                    emitViewState(state.copy(EditProfileViewState.ProfileActions.ACITION_UPDATE_SUCCESSFULL))
                }, { errorMessage(it) }))
    }

    /**
     * The in-memory user and the saved session are set to the same object. Every comparison and
     * user id read in this class goes through profileManager.user.
     */
    private fun storeUser(user: User) {
        profileManager.user = user
        dataStore.saveSession(user)
    }

    private fun errorMessage(t: Throwable) {
        t.printStackTrace()
        emitViewState(state.copy(EditProfileViewState.ProfileActions.ACTION_ERROR_UPDATE))
    }

    fun onClickContactUs() {
        TrackerManager.trackEvent("edit_profile_contact_button")
        emitViewState(state.copy(EditProfileViewState.ProfileActions.ACTION_CONTACT_US))
    }

    fun onClickHelp() {
        TrackerManager.trackEvent("edit_profile_help_button")
        emitViewState(state.copy(EditProfileViewState.ProfileActions.ACTION_HELP_US))
    }

    fun onClickLegal() {
        TrackerManager.trackEvent("edit_profile_legals_button")
        emitViewState(state.copy(EditProfileViewState.ProfileActions.ACTION_OPEN_LEGAL))
    }

    fun onClickLogout() {
        // The session and profile are cleared before the logout action is emitted, so whatever
        // handles ACTION_LOGOUT sees them already cleared.
        dataStore.clear()
        profileManager.clear()
        TrackerManager.trackEvent("edit_profile_logout_button")
        emitViewState(state.copy(EditProfileViewState.ProfileActions.ACTION_LOGOUT))
    }

    fun acceptDeleteAccount() {
        TrackerManager.trackEvent("edit_profile_delete_accnt_btn")
        emitViewState(state.copy(EditProfileViewState.ProfileActions.ACTION_DELETE_ACCOUNT))
    }

    fun setBirthDay(birthday: String) {
        this.birthday = birthday
    }

    fun onFemaleClicked() {
        // Gender can only be chosen while the stored user has none. Otherwise the click changes
        // nothing and emits no state.
        if (profileManager.user.noGender()) {
            gender = "female"
            emitViewState(state.copy(isMale = false))
        }
    }

    fun onMaleClicked() {
        if (profileManager.user.noGender()) {
            gender = "male"
            emitViewState(state.copy(isMale = true))
        }
    }

    class Factory @Inject constructor(
            private val profileManager: ProfileManager,
            private val dataStore: DataStore,
            private val awsStorageManager: AwsStorageManager,
            private val repository: WebserviceRepository
    ) : ViewModelProvider.Factory {

        /**
         * modelClass is not checked. An EditProfileViewModel is always built and cast to T without
         * a check.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return EditProfileViewModel(
                    profileManager,
                    dataStore,
                    awsStorageManager,
                    repository) as T
        }
    }
}
