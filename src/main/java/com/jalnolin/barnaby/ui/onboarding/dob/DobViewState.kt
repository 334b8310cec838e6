/*
 * Immutable state for the date-of-birth screen: a one-shot action for the view and whether the
 * entered date currently parses.
 */
package com.jalnolin.barnaby.ui.onboarding.dob

data class DobViewState (val actions: DobActions = DobActions.ACTION_NONE,
                         val isValid : Boolean = false){

    enum class DobActions{
        ACTION_NONE, ACTION_INCORRECT_DAY, ACTION_INCORRECT_MONTH, ACTION_INCORRECT_YEAR,
        ACTION_CORRECT_DAY, ACTION_CORRECT_MONTH, ACTION_CORRECT_YEAR,
        ACTION_NEXT_PAGE, ACTION_SHOW_PROGRESS, ACTION_ERROR_UPDATE
    }
}
