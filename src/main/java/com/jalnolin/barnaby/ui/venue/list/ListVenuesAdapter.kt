/*
 * Shows Place cards in a RecyclerView, inflating card_place for each row and binding it with its
 * place, the last location and the adapter's Etype. Callers push data through update, which uses
 * DiffUtil so only changed rows are rebound. clickEvent offers the click stream as an Observable
 * of Place.
 */
package com.jalnolin.barnaby.ui.venue.list

import android.support.v7.util.DiffUtil
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.google.android.gms.maps.model.LatLng
import com.jalnolin.barnaby.R
import com.jalnolin.barnaby.models.Place
import com.jalnolin.barnaby.utils.DiffCallback

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

import kotlinx.android.synthetic.main.card_place.view.*

class ListVenuesAdapter(
        private val type: Etype? = null
) : RecyclerView.Adapter<ListVenuesAdapter.PlaceViewHolder>() {

    private val venues = arrayListOf<Place>()
    private var myLocation: LatLng? = null
    private val diffCallback = DiffCallback()

    // Exposed only as an Observable through clickEvent, so subscribers can listen but cannot emit
    // into the subject.
    private val clickSubject = PublishSubject.create<Place>()
    val clickEvent: Observable<Place>
        get() = clickSubject

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlaceViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.card_place, parent, false)
        return PlaceViewHolder(view)
    }

    override fun onBindViewHolder(holder: PlaceViewHolder, position: Int) {
        holder.update(venues[position], myLocation, type)
    }

    override fun getItemCount() = venues.size

    fun update(list: List<Place>, location: LatLng?) {
        // The diff must be computed while venues still holds the old rows; clearing first would
        // compare the new list with an empty one and report every row as inserted.
        diffCallback.compareLists(venues, list)
        val result = DiffUtil.calculateDiff(diffCallback)
        venues.clear()
        venues.addAll(list)
        myLocation = location
        result.dispatchUpdatesTo(this)
    }


    class PlaceViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * A null type, which is the default, uses the plain list style, as does any Etype other
         * than AROUND_ME and OFFER.
         */
        fun update(place: Place, myLocation: LatLng?, type: Etype? = null) {
            itemView.placeView.init(place, myLocation)
            when (type) {
                Etype.AROUND_ME -> itemView.placeView.fromNearMe()
                Etype.OFFER -> itemView.placeView.fromOffer()
                else -> itemView.placeView.fromListPlaces()
            }
        }
    }
}
