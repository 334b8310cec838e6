/*
 * Binds a fixed list of filters to checkbox rows, ticking those whose id appears in the selection
 * snapshot's other list, and turns row taps into events on clickFilter. The adapter never changes
 * the selection itself. Its owner reacts to clickFilter, changes the selection and passes the new
 * state back through update, which rebinds every row.
 */
package com.jalnolin.barnaby.ui.home.filter.other

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.jalnolin.barnaby.manager.ProfileManager
import com.jalnolin.barnaby.R
import com.jalnolin.barnaby.models.Filter
import com.jalnolin.barnaby.models.Filters

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

import java.util.ArrayList

import javax.inject.Inject

class OtherFilterAdapter(val filters: ArrayList<Filter>, var filtersSelected: Filters) : RecyclerView.Adapter<OtherFilterAdapter.PlaceViewHolder>() {

    private val clickSubject = PublishSubject.create<Filter>()
    /**
     * Exposed as a plain Observable so subscribers can listen but not emit; a PublishSubject only
     * delivers taps made after a subscriber attaches.
     */
    val clickFilter: Observable<Filter> = clickSubject

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlaceViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.card_filter_other, parent, false)
        return PlaceViewHolder(view)
    }

    override fun onBindViewHolder(holder: PlaceViewHolder, position: Int) {
        holder.update(filtersSelected, filters[position])
    }

    override fun getItemCount(): Int = filters.size

    fun update(filtersSelected: Filters) {
        // Rebinds all rows, since any checkbox may have changed.
        this.filtersSelected = filtersSelected.copy(filtersSelected.type, filtersSelected.ambiance, filtersSelected.budget, filtersSelected.other)
        notifyDataSetChanged()
    }

    inner class PlaceViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        @Inject
        lateinit var profileManager: ProfileManager

        fun update(filtersSelected: Filters, filter: Filter) {
            itemView.findViewById<TextView>(R.id.tvtitle).text = filtersSelected.getName(filter)
            // Matches by id, so a selected filter with this row's id ticks it even when it is a
            // different object.
            val isSelected = filtersSelected.other.any { filter.id in listOf(it.id) }
            itemView.findViewById<ImageView>(R.id.checkbox).setImageResource(if (isSelected) R.drawable.checkbox_selected else R.drawable.checkbox_unselected)
            // The listener is set on every bind because row views are recycled; it emits the
            // filter bound now, not one bound earlier to the same view.
            itemView.findViewById<RelativeLayout>(R.id.llContainer).setOnClickListener { clickSubject.onNext(filter) }
        }
    }
}
