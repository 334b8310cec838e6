/*
 * Immutable screen state that pairs one action, telling the view what just happened, with the
 * email to show; the defaults are ACTION_NONE and an empty string.
 */
package com.jalnolin.barnaby.ui.venue.recommend

data class RecommendVenueViewState(val actions: RecommendVenueActions = RecommendVenueActions.ACTION_NONE,
                            val email: String? = ""){
    enum class RecommendVenueActions {
        ACTION_NONE,
        ACTION_PROPOSITION_SENT_SUCCESS,
        ACTION_PROPOSITION_SENT_FAILED,
        INCORRECT_NUMERO,
        NUMERO_NEGATIVE,
        EMPTY_STREET,
        EMPTY_POSTAL_CODE,
        EMPTY_CITY,
        EMPTY_COUNTRY,
        EMPTY_EMAIL,
        INCORRECT_EMAIL,
        EMPTY_PLACE_NAME
    }
}
