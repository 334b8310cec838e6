/*
 * Binds Place cards for the map screen and tracks one selected position, whose card is drawn
 * without the dimming overlay. update replaces the list, the location and the selection together,
 * then redraws every row, because a change of selection alters two cards at once.
 */
package com.jalnolin.barnaby.ui.venue.map

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.google.android.gms.maps.model.LatLng
import com.jalnolin.barnaby.R
import com.jalnolin.barnaby.models.Coordinate
import com.jalnolin.barnaby.models.Place

import kotlinx.android.synthetic.main.card_place_map.view.*

class MapVenueAdapter : RecyclerView.Adapter<MapVenueAdapter.PlaceViewHolder>() {
    private val venues = arrayListOf<Place>()
    // Starts at 0, and a value outside 0 until the item count leaves every card with its overlay
    // shown.
    private var selectedPosition = 0
    private var myLocation: Coordinate? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlaceViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.card_place_map, parent, false)
        return PlaceViewHolder(view)
    }

    override fun onBindViewHolder(holder: PlaceViewHolder, position: Int) {
        holder.update(venues[position], myLocation, selectedPosition == position)
    }

    override fun getItemCount() = venues.size

    fun update(list: List<Place>, selectedPosition: Int, location: Coordinate? = null) {
        venues.clear()
        venues.addAll(list)
        myLocation = location
        this.selectedPosition = selectedPosition
        // A full refresh is used because no diff is made here; both the newly selected and the
        // previously selected card need rebinding.
        notifyDataSetChanged()
    }

    inner class PlaceViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun update(place: Place, myLocation: Coordinate?, isSelected: Boolean) {
            if (!isSelected) itemView.overlayView.visibility = View.VISIBLE
            else itemView.overlayView.visibility = View.GONE
            // The stored Coordinate is converted to a LatLng for the card, and a null location
            // stays null.
            itemView.placeView.init(place, myLocation?.let { LatLng(it.latitude, it.longitude) })
            itemView.placeView.fromMap()
        }
    }
}
