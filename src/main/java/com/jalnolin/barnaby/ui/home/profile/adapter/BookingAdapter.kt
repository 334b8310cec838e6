/*
 * Shows bookings as card_booking cards, each with the booking's status and place name. update
 * replaces the whole list and redraws it, and each bind reads the item at that position.
 */
package com.jalnolin.barnaby.ui.home.profile.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.jalnolin.barnaby.R
import com.jalnolin.barnaby.models.Booking

import kotlinx.android.synthetic.main.card_booking.view.*

class BookingAdapter : RecyclerView.Adapter<BookingAdapter.DiscoverViewHolder>() {

    private val items = mutableListOf<Booking>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            DiscoverViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.card_booking, parent, false))

    override fun onBindViewHolder(holder: DiscoverViewHolder, position: Int) =
            holder.update(items[position])

    override fun getItemCount() = items.size

    // Copies the given list into items, so later changes to the caller's list are not shown until
    // update runs again. An empty list clears every card.
    fun update(list: List<Booking>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    class DiscoverViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun update(booking: Booking) {
            with(itemView) {
                tvStatus.text = booking.status
                tvName.text = booking.place_name
            }
        }
    }
}
