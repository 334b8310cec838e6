/*
 * Shows Selection suggestions as cards and reports taps to subscribers. update replaces the whole
 * list, and binding a position passes that suggestion to the holder. The holder fills in the title
 * and image and sets a click listener that pushes the suggestion into a PublishSubject. That
 * subject is exposed as clickSelection, so a subscriber only gets taps made after it subscribes.
 */
package com.jalnolin.barnaby.ui.home.search

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import com.jalnolin.barnaby.R
import com.jalnolin.barnaby.models.Selection
import com.jalnolin.barnaby.ui.custom.GlideImageView

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

class SuggestionAdapter
    : RecyclerView.Adapter<SuggestionAdapter.CityViewHolder>() {

    private val suggestions: ArrayList<Selection> = arrayListOf()
    private val clickSubject: PublishSubject<Selection> = PublishSubject.create()
    // Typed as Observable so outside code can subscribe but cannot emit.
    val clickSelection: Observable<Selection> = clickSubject

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CityViewHolder =
            CityViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.card_suggestion, parent, false))

    override fun onBindViewHolder(holder: CityViewHolder, position: Int) {
        holder.update(suggestions[position])
    }

    override fun getItemCount() = suggestions.size

    // The entries are copied, not the list, so later changes to the caller's list do not reach the
    // adapter.
    fun update(list: List<Selection>) {
        suggestions.clear()
        suggestions.addAll(list)
        notifyDataSetChanged()
    }

    // Inner so the click listener can reach the adapter's clickSubject.
    inner class CityViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun update(suggestion: Selection) {
            itemView.findViewById<TextView>(R.id.tvSuggestion).apply {
                text = suggestion.title
            }
            itemView.findViewById<GlideImageView>(R.id.ivImg).apply {
                loadURLWithSmallerCorner(suggestion.photo_url)
            }
            itemView.findViewById<RelativeLayout>(R.id.rlSelected).apply {
                // Set again on every bind, replacing the old listener, so a recycled card reports
                // the suggestion it now shows.
                setOnClickListener {
                    clickSubject.onNext(suggestion)
                }
            }
        }
    }
}
