/*
 * Holds the register screen's state: one action for the view plus four per-field validity flags,
 * all false by default.
 */
package com.jalnolin.barnaby.ui.onboarding.register

data class RegisterViewState(
        val actions: RegisterActions = RegisterActions.ACTION_NONE,
        val emailValid: Boolean = false,
        val passwordValid: Boolean = false,
        val firstNameValid: Boolean = false,
        val lastNameValid: Boolean = false
) {
    /**
     * resetActions restores ACTION_NONE after an action has been handled.
     */
    enum class RegisterActions {
        ACTION_NONE,
        ACTION_GO_HOMEPAGE,
        ACTION_EMPTY_FIELD,
        ACTION_SHOW_PROGRESS,
        ACTION_HIDE_PROGRESS,
        ACTION_INCORRECT_EMAIL,
        ACTION_ERROR_UPDATE,
        ACTION_INCORRECT_PASSWORD,
        ACTION_GO_TO_DOB,
        EMAIL_ALREADY_USED

    }


}
