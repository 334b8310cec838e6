/*
 * Shows offers as cards in a RecyclerView: update swaps in a new list and redraws every row, and
 * each bound row shows its offer's title, hours left, first product with both prices, and first
 * photo. A tap on a card's content area sends that row's Offer into a PublishSubject, which
 * outside code reads through clickEvent. Subscribers only get taps made after they subscribe.
 */
package com.jalnolin.barnaby.ui.custom.popup.offers

import android.graphics.Paint
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.bumptech.glide.Glide
import com.jalnolin.barnaby.R
import com.jalnolin.barnaby.models.Offer
import com.jalnolin.barnaby.utils.PriceUtils

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

import kotlinx.android.synthetic.main.card_offer.view.*

class OffersAdapter : RecyclerView.Adapter<OffersAdapter.OfferViewHolder>() {

    // The adapter keeps its own list: update copies the elements in, so later changes to the
    // caller's list don't reach the rows until update runs again.
    private val items = ArrayList<Offer>()

    // PublishSubject keeps no past events, so a tap made before anyone subscribes is lost.
    private val clickSubject = PublishSubject.create<Offer>()
    // Typed as Observable so outside code can subscribe but can't emit.
    val clickEvent: Observable<Offer> = clickSubject

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OfferViewHolder {
        val view: View = LayoutInflater.from(parent.context).inflate(R.layout.card_offer, parent, false)
        return OfferViewHolder(view)
    }

    override fun onBindViewHolder(holder: OfferViewHolder, position: Int) {
        val offer = items[position]
        holder.update(offer)
    }

    override fun getItemCount() = items.size

    fun update(list: List<Offer>) {
        items.clear()
        items.addAll(list)
        // No diff is computed, so every visible row is rebound after each update.
        notifyDataSetChanged()
    }

    inner class OfferViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun update(offer: Offer) {
            itemView.tvVenueName.text = offer.title
            val hoursRemainings = offer.hoursRemainings
            // Exactly 1 uses the singular string; any other value, including 0, fills the plural
            // format, e.g. 3 gives hours_left with 3.
            if (hoursRemainings == 1) {
                itemView.tvTimeLeft.text = itemView.tvTimeLeft.resources.getString(R.string.hour_left)
            } else {
                itemView.tvTimeLeft.text = java.lang.String.format(itemView.tvTimeLeft.resources.getString(R.string.hours_left), hoursRemainings)
            }
            if (offer.products.isNotEmpty()) {
                itemView.tvOffer.visibility = View.VISIBLE
                // Only the first product is shown; any others are ignored.
                val product = offer.products[0]
                itemView.tvOffer.text = product.name
                val discountPriceStr = PriceUtils.format(product.end_price)
                val normalPriceStr = PriceUtils.format(product.start_price)
                itemView.tvPriceDiscount.text = java.lang.String.format(itemView.tvPriceDiscount.resources.getString(R.string.price_euro), discountPriceStr)
                itemView.tvPriceNormal.text = java.lang.String.format(itemView.tvPriceNormal.resources.getString(R.string.price_euro), normalPriceStr)
                // The strike-through shows start_price as the original price beside the lower
                // end_price.
                itemView.tvPriceNormal.paintFlags = itemView.tvPriceNormal.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            } else {
                itemView.tvOffer.visibility = View.GONE
                // A recycled row may still hold another offer's prices.
                itemView.tvPriceDiscount.text = ""
                itemView.tvPriceNormal.text = ""
            }
            if (offer.photos.isNotEmpty()) {
                itemView.ivVenueImg.loadURL(offer.photos.first())
            } else {
                // Clearing cancels any pending load and removes a photo left over from this row's
                // previous offer.
                Glide.with(itemView.context).clear(itemView.ivVenueImg)
            }
            // The listener is set again on each bind so that it captures this row's current offer,
            // not the one it held before it was recycled.
            itemView.rlOfferContent.setOnClickListener {
                clickSubject.onNext(offer)
            }
        }
    }
}
