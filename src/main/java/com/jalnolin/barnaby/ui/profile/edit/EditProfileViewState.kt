/*
 * Immutable state for the edit-profile screen: one pending UI action, validity flags for email,
 * password and both names, the user being edited, an optional configuration and a nullable gender
 * flag. create builds the starting state from a user.
 */
package com.jalnolin.barnaby.ui.profile.edit

import com.jalnolin.barnaby.models.Configuration
import com.jalnolin.barnaby.models.User

data class EditProfileViewState(
    val actions: ProfileActions = ProfileActions.ACTION_NONE,
    val emailValid: Boolean = false,
    val passwordValid: Boolean = false,
    val firstNameValid: Boolean = false,
    val lastNameValid: Boolean = false,
    val user: User,
    val config: Configuration? = null,
    val isMale: Boolean? = null
) {

    enum class ProfileActions {
        ACTION_NONE,
        ACTION_UPLOAD_IMAGE_FAILED,
        ACTION_UPLOAD_IMAGE_SUCCESS,
        ACTION_INCORRECT_EMAIL,
        ACTION_EMPTY_FIELD,
        ACTION_SHOW_PROGRESS,
        ACITION_UPDATE_SUCCESSFULL,
        ACTION_ERROR_UPDATE,
        ACTION_CONTACT_US,
        ACTION_HELP_US,
        ACTION_OPEN_LEGAL,
        ACTION_LOGOUT,
        ACTION_DELETE_ACCOUNT,
        ACTION_GO_BACK,
        ACTION_DELETE_IMAGE_SUCCESS
    }

    companion object {
        /**
         * Every validity flag starts false and actions starts as ACTION_NONE; isMale takes
         * whatever isMaleWithNull returns, null included.
         */
        fun create(user: User): EditProfileViewState {
            return EditProfileViewState(user = user, isMale = user.isMaleWithNull())
        }
    }
}
