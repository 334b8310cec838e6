/*
 * An immutable snapshot of the explorer screen. Every field has a default, so ExplorerViewState()
 * means "nothing loaded, no navigation". Copies with one changed field produce the next state.
 */
package com.jalnolin.barnaby.ui.home.explorer

import com.google.android.gms.maps.model.LatLng
import com.jalnolin.barnaby.models.Discover
import com.jalnolin.barnaby.models.Place
import com.jalnolin.barnaby.ui.venue.list.Etype

/**
 * Title, coordinates, venues and etype describe the venue list opened by ACTION_OPEN_VENUES.
 */
data class ExplorerViewState(
    val actions: ExplorerActions = ExplorerActions.ACTION_NONE,
    val title: String = "",
    val latitude: Double = 0.0,
    val longitude: Double = 0.0,
    val venues: List<Place> = listOf(),
    val etype: Etype? = null,
    val hasCards: Boolean = false,
    val position: LatLng? = null,
    val firstName: String? = null,
    val discover: Discover? = null
) {

    /**
     * ACTION_NONE is the default, so a state built without an action never opens the venue list.
     */
    enum class ExplorerActions {
        ACTION_NONE,
        ACTION_OPEN_VENUES
    }
}
