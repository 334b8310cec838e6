/*
 * Immutable snapshot of the profile screen that the view model replaces through copy; the defaults
 * describe a logged-out screen with no user, no card and an empty dashboard.
 */
package com.jalnolin.barnaby.ui.home.profile

import com.jalnolin.barnaby.models.Dashboard
import com.jalnolin.barnaby.models.Loyalty
import com.jalnolin.barnaby.models.User

data class ProfileViewState(
    val actions: ProfileActions = ProfileActions.ACTION_NONE,
    val loyalty: List<Loyalty> = emptyList(),
    val historic: List<String> = emptyList(),
    val dashboard: Dashboard = Dashboard(),
    val user: User? = null,
    val hasCard: Boolean = false,
    val isLoggedIn: Boolean = false,
    val bookings: List<String> = emptyList()
) {
    /**
     * ACTION_NONE means no action is pending; resetActions and onResume both set it.
     */
    enum class ProfileActions {
        ACTION_NONE,
        ACTION_OPEN_RELOAD,
        ACTION_OPEN_ADD_CARD
    }
}
