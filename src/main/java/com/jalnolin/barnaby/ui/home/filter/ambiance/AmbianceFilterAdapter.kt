/*
 * Shows the ambiance filters as rows, each with an optional image, a title and a checkbox, and
 * reports taps as a stream instead of changing the selection itself. Each bound row reads the
 * Filters the adapter currently holds to decide its checkbox state. Tapping a row's container
 * emits that row's Filter on clickFilter. Selection changes reach the rows only through update,
 * which stores new Filters and rebinds every row.
 */
package com.jalnolin.barnaby.ui.home.filter.ambiance

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.support.v7.widget.RecyclerView

import com.jalnolin.barnaby.manager.ProfileManager
import com.jalnolin.barnaby.R
import com.jalnolin.barnaby.models.Filter
import com.jalnolin.barnaby.models.Filters

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

import javax.inject.Inject

import kotlinx.android.synthetic.main.card_filter_ambiance.view.*

class AmbianceFilterAdapter(val filters: ArrayList<Filter>, var filtersSelected: Filters) :
    RecyclerView.Adapter<AmbianceFilterAdapter.PlaceViewHolder>() {

    // PublishSubject emits only to current subscribers, so taps made before anyone subscribes are
    // dropped.
    private val clickSubject = PublishSubject.create<Filter>()

    // Typed as Observable so callers get a read-only view of the tap stream.
    val clickFilter : Observable<Filter> = clickSubject

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): PlaceViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.card_filter_ambiance, parent, false)
        return PlaceViewHolder(view)
    }

    override fun onBindViewHolder(holder: PlaceViewHolder, position: Int) {
        // Each bind passes the adapter's current Filters, so a row redrawn after update shows the
        // new selection.
        holder.update(filtersSelected, filters[position])
    }

    override fun getItemCount() = filters.size

    fun update(filtersSelected: Filters) {
        // Stores the result of copy on the passed Filters, built from its type, ambiance, budget
        // and other fields, rather than the passed reference.
        this.filtersSelected = filtersSelected.copy(filtersSelected.type, filtersSelected.ambiance, filtersSelected.budget, filtersSelected.other)
        // Whole-list refresh, since any row's checkbox may have changed.
        notifyDataSetChanged()
    }

    inner class PlaceViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        @Inject
        lateinit var profileManager : ProfileManager

        fun update(filtersSelected: Filters, filter: Filter) {

            with(itemView) {
                // A null or blank image_url sets the image to GONE, so it takes no layout space.
                if (filter.image_url.isNullOrBlank()) {
                    ivCategory.visibility = View.GONE
                } else {
                    ivCategory.visibility = View.VISIBLE
                    ivCategory.loadURLWithSmallerCornerFromAmazon(filter.image_url)
                }
                tvtitle.text = filtersSelected.getName(filter)

                // A row counts as selected when any selected ambiance has the same id; e.g.
                // selected ids [3, 7] tick the rows whose filter.id is 3 or 7.
                val containsClickedType = filtersSelected.ambiance.map { it.id }.contains(filter.id)

                val whichDrawable = if (containsClickedType) R.drawable.checkbox_selected else R.drawable.checkbox_unselected
                checkbox.setImageResource(whichDrawable)

                // The listener is set again on each bind, so a recycled view emits the filter at
                // its current position and not an earlier one.
                llContainer.setOnClickListener {
                    clickSubject.onNext(filter)
                }
            }
        }
    }
}
