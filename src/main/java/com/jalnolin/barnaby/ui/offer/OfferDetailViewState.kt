/*
 * Holds the offer detail screen's action, which defaults to ACTION_NONE.
 */
package com.jalnolin.barnaby.ui.offer

data class OfferDetailViewState(val actions: OfferDetailActions = OfferDetailActions.ACTION_NONE) {
    enum class OfferDetailActions {
        ACTION_NONE
    }
}
