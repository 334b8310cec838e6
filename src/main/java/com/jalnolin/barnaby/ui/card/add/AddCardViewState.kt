/*
 * Carries the one-shot action the add-card screen should perform, ACTION_NONE by default.
 */
package com.jalnolin.barnaby.ui.card.add

data class AddCardViewState(val actions: AddCardActions = AddCardActions.ACTION_NONE) {
  enum class AddCardActions {
    ACTION_NONE,
    ACTION_INVALID_CARD,
    ACTION_ADD_CARD_SUCCESS,
    ACTION_ADD_CARD_FAILED,
    ACTION_SHOW_PROGRESS
  }
}
