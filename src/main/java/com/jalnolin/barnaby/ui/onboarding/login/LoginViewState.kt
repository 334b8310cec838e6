/*
 * Holds the single action the login screen should react to, plus an error text that defaults to
 * empty.
 */
package com.jalnolin.barnaby.ui.onboarding.login

data class LoginViewState(
    val actions: LoginActions = LoginActions.ACTION_NONE,
    val error: String = ""
) {
    /**
     * Each emitted state carries exactly one of these actions; ACTION_NONE means nothing pending.
     */
    enum class LoginActions {
        ACTION_NONE,
        ACTION_LOGIN_SUCCESS,
        ACTION_LOGIN_FAILED,
        ACTION_EMPTY_EMAIL,
        ACTION_EMPTY_PASSWORD,
        ACTION_SHOW_PROGRESS,
        ACTION_EMPTY_FORM,
        ACTION_HIDE_PROGRESS,
        ACTION_INCORRECT_EMAIL,
        ACTION_INCORRECT_PASSWORD,
        ERROR_CANT_LOGGED_IN
    }
}
