/*
 * Binds compact Place cards from card_place_smaller for the selection screen. update diffs the old
 * list against the new one with DiffUtil, then swaps in the new rows and location and dispatches
 * only the changes.
 */
package com.jalnolin.barnaby.ui.venue.map

import android.support.v7.util.DiffUtil
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.google.android.gms.maps.model.LatLng
import com.jalnolin.barnaby.R
import com.jalnolin.barnaby.models.Coordinate
import com.jalnolin.barnaby.models.Place
import com.jalnolin.barnaby.utils.DiffCallback

import kotlinx.android.synthetic.main.card_place_smaller.view.*

class SmallerVenueAdapter : RecyclerView.Adapter<SmallerVenueAdapter.PlaceViewHolder>() {

    private val venues = arrayListOf<Place>()
    private var myLocation: Coordinate? = null
    private val diffCallback = DiffCallback()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlaceViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.card_place_smaller, parent, false)
        return PlaceViewHolder(view)
    }

    override fun onBindViewHolder(holder: PlaceViewHolder, position: Int) {
        holder.update(venues[position], myLocation)
    }

    override fun getItemCount() = venues.size

    fun update(list: List<Place>, location: Coordinate? = null) {
        // Diffing runs before venues is cleared because the comparison needs the old rows;
        // myLocation is not given to the callback.
        diffCallback.compareLists(venues, list)
        val result = DiffUtil.calculateDiff(diffCallback)
        venues.clear()
        venues.addAll(list)
        myLocation = location
        result.dispatchUpdatesTo(this)
    }


    class PlaceViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun update(place: Place, myLocation: Coordinate?) {
            // The Coordinate is turned into a LatLng for the card, and a null location is passed
            // on as null.
            itemView.placeView.init(place, myLocation?.let { LatLng(it.latitude, it.longitude) })
            itemView.placeView.fromSelectionScreen()
        }
    }
}
