/*
 * Shows places as card_place_viewed cards, optionally ending with a "see more" card. update diffs
 * the new list against the held one and dispatches only the changes. A tap on the see more card
 * logs a tracking event for VISITS or FAVORITE and then emits true on clickSeeMore. The Etype
 * given at construction picks the tracking event and the display mode of each place card.
 */
package com.jalnolin.barnaby.ui.venue.adapter

import android.support.v7.util.DiffUtil
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.jalnolin.barnaby.R
import com.jalnolin.barnaby.manager.TrackerManager
import com.jalnolin.barnaby.models.Place
import com.jalnolin.barnaby.ui.venue.list.Etype
import com.jalnolin.barnaby.utils.DiffCallback
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import kotlinx.android.synthetic.main.card_place_viewed.view.*

class MiniVenueAdapter(private val type: Etype) : RecyclerView.Adapter<MiniVenueAdapter.PlaceViewHolder>() {
    // Changed only inside update, so positions match what DiffUtil last dispatched.
    private val venues: MutableList<Place> = ArrayList()
    private val diffCallback: DiffCallback = DiffCallback()
    private val clickSeeMoreSubject: PublishSubject<Boolean> = PublishSubject.create()
    // Exposed as a plain Observable, so subscribers can listen but cannot emit.
    val clickSeeMore: Observable<Boolean> = clickSeeMoreSubject

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlaceViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.card_place_viewed, parent, false)
        return PlaceViewHolder(view)
    }

    override fun onBindViewHolder(holder: PlaceViewHolder, position: Int) {
        // An empty Place at this position is drawn as the see more card.
        val item = venues[position]
        holder.update(item)
    }

    override fun getItemCount(): Int {
        return venues.size
    }

    fun update(list: List<Place>, displayNext:Boolean) {
        // An empty place at the end is shown as the "see more" card
        val items = if (displayNext) list + Place.EMPTY else list
        // Must run before venues is replaced, since it compares the current contents with the new
        // list, the "see more" card included.
        diffCallback.compareLists(this.venues, items)

        // calculateDiff reads, through diffCallback, the two lists passed to compareLists above.
        val result = DiffUtil.calculateDiff(diffCallback)
        this.venues.clear()
        this.venues.addAll(items)
        result.dispatchUpdatesTo(this)

    }

    inner class PlaceViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {


        /**
         * Holders are reused, so each branch sets the visibility of both placeView and rlSeeMore;
         * otherwise a recycled card could keep showing the wrong view.
         */
        fun update(place: Place) {
            with(itemView) {
                if (place.isEmpty()) {
                    placeView.visibility = View.GONE
                    rlSeeMore.visibility = View.VISIBLE
                    ivNext.setOnClickListener {
                        // Types other than VISITS and FAVORITE log no event but still emit.
                        if(type == Etype.VISITS){
                            TrackerManager.trackEvent("my_last_visits_see_more_button")
                        }
                        if(type == Etype.FAVORITE){
                            TrackerManager.trackEvent("profile_favorite_see_more_btn")
                        }
                        clickSeeMoreSubject.onNext(true)
                    }
                } else  {
                    placeView.visibility = View.VISIBLE
                    placeView.init(place)
                    rlSeeMore.visibility = View.GONE
                    // VIEWED, FAVORITE and VISITS each switch to their own display mode; any other
                    // type keeps the card as init left it.
                    when(type) {
                        Etype.VIEWED -> placeView.fromRecentlyViewed()
                        Etype.FAVORITE -> placeView.fromFavorites()
                        Etype.VISITS -> placeView.fromLastVisits()
                        else -> {}
                    }
                }

            }
        }
    }

}
