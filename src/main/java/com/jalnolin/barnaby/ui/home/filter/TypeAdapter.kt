/*
 * Shows Filter items as cards with image and name, highlights those whose id is in the selected
 * type list, and reports taps as a stream. Callers subscribe to clickFilter and push a new
 * selection back through update, which redraws every row.
 */
package com.jalnolin.barnaby.ui.home.filter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import com.jalnolin.barnaby.R
import com.jalnolin.barnaby.models.Filter
import com.jalnolin.barnaby.models.Filters
import com.jalnolin.barnaby.ui.custom.GlideImageView

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

class TypeAdapter(val filters: ArrayList<Filter>, var filtersSelected : Filters) : RecyclerView.Adapter<TypeAdapter.PlaceViewHolder>() {
    /**
     * A PublishSubject emits only to current subscribers, so earlier taps are not replayed.
     */
    private val clickSubject = PublishSubject.create<Filter>()
    val clickFilter: Observable<Filter> = clickSubject

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlaceViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return PlaceViewHolder(inflater.inflate(R.layout.card_suggestion, parent, false))
    }

    override fun onBindViewHolder(holder: PlaceViewHolder, position: Int) {
        holder.update(filtersSelected, filters[position])
    }

    override fun getItemCount(): Int = filters.size

    /**
     * Stores the result of copy() and rebinds all rows, since any row's highlight may change.
     */
    fun update(filtersSelected : Filters) {
        this.filtersSelected = filtersSelected.copy()
        notifyDataSetChanged()
    }

    inner class PlaceViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun update(filtersSelected : Filters, type: Filter) {
            type.image_url?.let {
                itemView.findViewById<GlideImageView>(R.id.ivImg).loadURLWithSmallerCornerFromAmazon(it)
            }
            itemView.findViewById<TextView>(R.id.tvSuggestion).text = filtersSelected.getName(type)
            // Matches by id and checks only the type list of the selection.
            if (filtersSelected.type.map { it.id }.contains(type.id)) {
                itemView.findViewById<RelativeLayout>(R.id.rlSelected).setBackgroundResource(R.drawable.btn_empty_accent)
            }else {
                // Resource 0 clears the background, so a recycled view drops an earlier highlight.
                itemView.findViewById<RelativeLayout>(R.id.rlSelected).setBackgroundResource(0)
            }
            // Reset on every bind so the tap emits the Filter at the current position.
            itemView.findViewById<RelativeLayout>(R.id.rlSelected).setOnClickListener {
                clickSubject.onNext(type)
            }
        }
    }
}
