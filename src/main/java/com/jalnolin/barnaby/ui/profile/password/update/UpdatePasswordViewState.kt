/*
 * Carries the single action the password screen should react to, defaulting to ACTION_NONE. The
 * view model emits a fresh instance for each outcome.
 */
package com.jalnolin.barnaby.ui.profile.password.update

data class UpdatePasswordViewState(val actions: PasswordAction = PasswordAction.ACTION_NONE){
    enum class PasswordAction{
        ACTION_NONE,
        ACTION_PASSWORD_UPDATE_OK,
        ACTION_PASSWORD_UPDATE_FAILED,
        ACTION_INVALID_PASSWORD,
        ACTION_INVALID_CONFIRM_PASSWORD,
        ACTION_DIFFERENT_PASSWORDS,
        ACTION_SHOW_PROGRESS,
        ACTION_HIDE_PROGRESS,
        PASSWORD_EMPTY,
        CONFIRM_PASSWORD_EMPTY
    }
}
