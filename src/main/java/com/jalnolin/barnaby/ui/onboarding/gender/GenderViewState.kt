/*
 * Immutable state for the gender screen: a one-off action for the view plus the current choice.
 */
package com.jalnolin.barnaby.ui.onboarding.gender

data class GenderViewState(val actions: GenderAction = GenderAction.ACTION_NONE,
                           val isMale: Boolean = false
                           ) {
    enum class GenderAction { ACTION_NONE, ACTION_NEXT, SHOW_PROGRESS, HIDE_PROGRESS }
}
