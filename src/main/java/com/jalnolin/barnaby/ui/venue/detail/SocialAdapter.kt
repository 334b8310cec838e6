/*
 * Shows a list of image URL strings as cards in a RecyclerView. onCreateViewHolder inflates one
 * card_social layout per holder, onBindViewHolder passes the string at each position to its
 * holder, and the holder loads that URL into the card's GlideImageView.
 */
package com.jalnolin.barnaby.ui.venue.detail

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.jalnolin.barnaby.R
import com.jalnolin.barnaby.models.Filters
import com.jalnolin.barnaby.ui.custom.GlideImageView
import javax.inject.Inject

class SocialAdapter(val items: List<String>) : RecyclerView.Adapter<SocialAdapter.SocialViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SocialViewHolder {
        val layout = LayoutInflater.from(parent.context).inflate(R.layout.card_social, parent, false)
        return SocialViewHolder(layout)
    }

    override fun onBindViewHolder(holder: SocialViewHolder, position: Int) {
        holder.update(items[position])
    }

    /**
     * One card per string, so an empty list shows no cards.
     */
    override fun getItemCount(): Int = items.size

    inner class SocialViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        @Inject
        lateinit var filters: Filters

        fun update(url: String) {
            // The image view is looked up again on every bind instead of being stored in the
            // holder.
            val image = itemView.findViewById<GlideImageView>(R.id.ivImg)
            image.loadURL(url)
        }

    }
}
