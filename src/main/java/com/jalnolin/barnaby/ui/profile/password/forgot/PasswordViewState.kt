/*
 * A one-shot screen action plus an email, both defaulted, as emitted by
 * ForgottenPasswordViewModel.
 */
package com.jalnolin.barnaby.ui.profile.password.forgot

data class PasswordViewState(val actions: PasswordAction = PasswordAction.ACTION_NONE, val email: String = "") {

    enum class PasswordAction {
        ACTION_NONE,
        ACTION_EMAIL_SENT,
        ACTION_EMAIL_FAILED,
        ACTION_INCORRECT_EMAIL,
        ACTION_EMPTY_EMAIL,
        ACTION_SHOW_PROGRESS,
        ACTION_HIDE_PROGRESS,

    }
}
