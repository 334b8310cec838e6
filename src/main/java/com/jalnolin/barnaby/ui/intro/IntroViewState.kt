/*
 * Immutable state the intro screen renders: a one-shot action and a terms URL, defaulting to no
 * action.
 */
package com.jalnolin.barnaby.ui.intro

data class IntroViewState( val actions: IntroActions = IntroActions.ACTION_NONE,
                           val cgu: String = ""
) {
    enum class IntroActions {
        ACTION_NONE,
        ACTION_HOMEPAGE,
        ACTION_CGU,
        ACTION_DISPLAY_BUTTONS
    }
}
