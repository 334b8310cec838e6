/*
 * Shows loyalty tiers as card_loyality cards with a percent label, a title, a formatted message
 * and a discount icon. The icon comes from comparing the fixed nbPayment with each tier's payment
 * range, so every card is judged against the same count.
 */
package com.jalnolin.barnaby.ui.home.profile.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.jalnolin.barnaby.R
import com.jalnolin.barnaby.models.Loyalty

import kotlinx.android.synthetic.main.card_loyality.view.*

class LoyalityAdapter : RecyclerView.Adapter<LoyalityAdapter.DiscoverViewHolder>() {

    private val items = mutableListOf<Loyalty>()
    // Payment count used for every row; since it never changes, the icons change only when update
    // brings new tiers.
    private val nbPayment = 2

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            DiscoverViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.card_loyality, parent, false))

    override fun onBindViewHolder(holder: DiscoverViewHolder, position: Int) =
            holder.update(items[position], nbPayment)

    override fun getItemCount() = items.size

    fun update(list: List<Loyalty>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    class DiscoverViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun update(item: Loyalty, nbPayment: Int) {
            with(itemView) {
                // The lower bound is exclusive and the upper bound inclusive. With nbPayment 2, a
                // tier from 1 to 3 shows discount_on, while a tier from 2 to 4 shows discount_off
                // because 2 > 2 fails.
                if ((nbPayment > item.minCountPayment) && (nbPayment <= item.maxCountPayment))
                    ivDiscount.setImageResource(R.drawable.discount_on)
                else ivDiscount.setImageResource(R.drawable.discount_off)
                tvPercent.text = "- " + item.percent + " %"
                tvtitle.text = item.title
                tvPercentMsg.text =
                        String.format(tvPercentMsg.context.resources.getString(R.string.loyalty_percent_discount),
                                item.percent)
            }
        }
    }
}
