/*
 * Shows saved cards in a RecyclerView and turns taps on a row's delete icon into a stream of the
 * tapped Card. update replaces the whole list and redraws every row. Each bound holder fills in
 * number, expiry and brand icon, and sets a delete listener that pushes its card into
 * clickSubject. Subscribers read that stream through clickCard.
 */
package com.jalnolin.barnaby.ui.profile.wallet

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.jalnolin.barnaby.R
import com.jalnolin.barnaby.models.Card

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

class CardsAdapter : RecyclerView.Adapter<CardsAdapter.CardViewHolder>() {

    private val cards = ArrayList<Card>()
    /**
     * Holders push taps into this subject, while clickCard exposes only its Observable side.
     */
    internal val clickSubject: PublishSubject<Card> = PublishSubject.create()
    val clickCard: Observable<Card> = clickSubject

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CardViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.card_card, parent, false)
        return CardViewHolder(view)
    }

    override fun onBindViewHolder(holder: CardViewHolder, position: Int) {
        // Binds only positions inside the list. A holder asked for any other position keeps its
        // earlier content.
        if (position < cards.size) {
            holder.update(cards[position])
        }
    }

    override fun getItemCount(): Int = cards.size

    fun update(list : List<Card>){
        cards.clear()
        cards.addAll(list)
        notifyDataSetChanged()
    }
    /**
     * View holder for a saved card
     */
    inner class CardViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {


        fun update(card : Card){
            itemView.findViewById<TextView>(R.id.tvCardNumber).text = card.cardNumber
            // Month and year are joined as stored. For example, exp_month 4 and exp_year 27 show
            // "4/27".
            itemView.findViewById<TextView>(R.id.tvExpiry).text = "${card.exp_month}/${card.exp_year}"
            // The icon is set only when the brand has an entry in Stripe's map. Otherwise a
            // recycled holder keeps its previous image.
            com.stripe.android.model.Card.BRAND_RESOURCE_MAP[card.brand]?.let{
                itemView.findViewById<ImageView>(R.id.ivCardIcon).setImageResource(it)
            }
            // The listener is replaced on every bind, so a recycled holder emits the card it was
            // last bound to.
            itemView.findViewById<ImageView>(R.id.ivDelete).setOnClickListener {
                clickSubject.onNext(card)
            }
        }

    }
}
