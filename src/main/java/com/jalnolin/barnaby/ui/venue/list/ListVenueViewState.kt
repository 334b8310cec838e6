/*
 * Immutable snapshot the list screen renders; the view model emits copies with only the changed
 * fields replaced.
 */
package com.jalnolin.barnaby.ui.venue.list

import com.google.android.gms.maps.model.LatLng
import com.jalnolin.barnaby.models.Place

import java.util.ArrayList

data class ListVenueViewState(
    val location: LatLng? = null,
    val action: ActionState = ActionState.ACTION_NONE,
    val shouldHideFilter: Boolean = false,
    val places: ArrayList<Place> = ArrayList()
) {
    /**
     * One-shot events for the screen; resetActions returns this to ACTION_NONE.
     */
    enum class ActionState {
        ACTION_NONE,
        ACTION_OPEN_MAP,
        ACTION_DISPLAY_ADD_CARD
    }
}
