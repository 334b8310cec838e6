/*
 * Holds a single PasswordAction that defaults to ACTION_NONE. The view model emits a new instance
 * for each validation failure, progress step or reset result.
 */
package com.jalnolin.barnaby.ui.profile.password.reset

data class ResetPasswordViewState(
    val actions: PasswordAction = PasswordAction.ACTION_NONE
) {
    enum class PasswordAction {
        ACTION_NONE,
        ACTION_PASSWORD_RESET_OK,
        ACTION_PASSWORD_RESET_FAILED,
        ACTION_INVALID_PASSWORD,
        ACTION_INVALID_CONFIRM_PASSWORD,
        ACTION_DIFFERENT_PASSWORDS,
        ACTION_SHOW_PROGRESS,
        ACTION_HIDE_PROGRESS,
        PASSWORD_EMPTY,
        CONFIRM_PASSWORD_EMPTY

    }
}
