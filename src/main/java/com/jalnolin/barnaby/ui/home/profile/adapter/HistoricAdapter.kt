/*
 * Shows past visits as card_historic cards, each with a picture, the place name and one
 * HistoryView row per visit type inside llHistoryContent. update replaces the whole list and
 * redraws it, and each bind rebuilds that card's rows from its Visit.
 */
package com.jalnolin.barnaby.ui.home.profile.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.jalnolin.barnaby.R
import com.jalnolin.barnaby.models.Visit
import com.jalnolin.barnaby.ui.custom.profile.HistoryView

import kotlinx.android.synthetic.main.card_historic.view.*

class HistoricAdapter : RecyclerView.Adapter<HistoricAdapter.DiscoverViewHolder>() {

    private val items = mutableListOf<Visit>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            DiscoverViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.card_historic, parent, false))

    override fun onBindViewHolder(holder: DiscoverViewHolder, position: Int) =
            holder.update(items[position])

    override fun getItemCount() = items.size

    // Replaces the adapter's copy of the list and rebinds every card, since no finer change notice
    // is sent.
    fun update(list: List<Visit>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    class DiscoverViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun update(history: Visit) {
            with(itemView) {
                ivImg.loadURL(history.place.picture_url)
                setHistoryRows(history, this)
                tvName.text = history.place.name
            }
        }

        // One row per visit type; offers are flagged as such
        private fun setHistoryRows(history: Visit, itemView: View) {
            // Holders are recycled, so the rows from the visit last bound here must be removed
            // first or they would pile up. With no visit types, the container stays empty.
            itemView.llHistoryContent.removeAllViews()
            for (type in history.visit_types) {
                val hv = HistoryView(itemView.context)
                hv.setHistoryRow(type.type == "Offer", type.title)
                itemView.llHistoryContent.addView(hv)
            }
        }
    }
}
