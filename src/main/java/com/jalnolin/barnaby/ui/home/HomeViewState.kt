/*
 * Holds the home screen state: a pending one-shot action, login, internet, active and
 * profile-loaded flags, and an optional first name.
 */
package com.jalnolin.barnaby.ui.home

data class HomeViewState(
    val actions: HomeActions = HomeActions.ACTION_NONE,
    val isLoggedIn: Boolean = false,
    val hasInternet: Boolean = true,
    val isActive: Boolean = true,
    val firstName: String? = null,
    val isProfileLoaded: Boolean = false
) {

    enum class HomeActions {
        ACTION_NONE,
        ACTION_OPEN_PAY_VIEW,
        ACTION_OPEN_CONFIRMATION_PAY_VIEW,
        ACTION_ADD_CARD,
        NEED_CREATION_ACCOUNT,
        ACTION_ADD_CARD_POPUP
    }
}
