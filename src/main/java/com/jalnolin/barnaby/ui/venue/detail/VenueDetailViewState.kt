/*
 * Immutable screen state that holds the pending one-shot action, the web view URL and the loaded
 * place. By default it has no action, an empty URL and a null place.
 */
package com.jalnolin.barnaby.ui.venue.detail

import com.jalnolin.barnaby.models.PlaceDetail

data class VenueDetailViewState(
    val actions: VenueActions = VenueActions.ACTION_NONE,
    val url: String = "",
    val place: PlaceDetail? = null
) {
    enum class VenueActions {
        ACTION_NONE,
        ACTION_SHARE,
        ACTION_DISPLAY_OFFERS_POPUP,
        ACTION_OPEN_WEBVIEW,
        ACTION_OPEN_REPORT,
        ACTION_PLACE_NOT_AVAILABLE
    }
}
