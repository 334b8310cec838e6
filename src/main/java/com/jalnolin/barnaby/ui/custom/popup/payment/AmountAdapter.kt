/*
 * Shows a list of integer amounts as selectable cards and reports taps as a stream. Each bind
 * compares the row's amount with amountSelected to choose white-on-accent or black-on-grey
 * styling, and a tap pushes that amount into a PublishSubject exposed as clickEvent. A tap does
 * not move the highlight by itself: a subscriber has to call update with the new value, which then
 * redraws every row.
 */
package com.jalnolin.barnaby.ui.custom.popup.payment

import android.graphics.Color
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.jalnolin.barnaby.R

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/**
 * Adapter to handle the list of amounts
 */
class AmountAdapter(private val listAmounts: ArrayList<Int>, var amountSelected: Int = 0) : RecyclerView
                                                                                            .Adapter<AmountAdapter.PlaceViewHolder>() {
    // Subscribers only get taps made after they subscribe, because a PublishSubject does not
    // replay earlier values.
    private val clickSubject = PublishSubject.create<Int>()
    val clickEvent: Observable<Int> = clickSubject

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlaceViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.card_amount, parent, false)
        return PlaceViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: PlaceViewHolder, position: Int) {
        // Selection is matched by value, not position, so if an amount appears twice, both rows
        // are highlighted.
        holder.update(listAmounts[position], listAmounts[position] == amountSelected)
    }

    override fun getItemCount(): Int = listAmounts.size

    inner class PlaceViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun update(amount: Int, isSelected: Boolean) {
            // The amount is inserted as a string into the R.string.amount template.
            itemView.findViewById<TextView>(R.id.tvAmount).text = String.format(itemView.findViewById<TextView>(R.id.tvAmount).resources.getString(R.string.amount), amount.toString())
            if (isSelected) {
                itemView.findViewById<TextView>(R.id.tvAmount).setTextColor(Color.WHITE)
                itemView.findViewById<TextView>(R.id.tvAmount).setBackgroundResource(R.drawable.btn_filter_accent)
            } else {
                itemView.findViewById<TextView>(R.id.tvAmount).setTextColor(Color.BLACK)
                itemView.findViewById<TextView>(R.id.tvAmount).setBackgroundResource(R.drawable.btn_filter_grey)
            }

            // The listener is replaced on each bind, so a recycled card reports the amount it now
            // shows rather than the one it held before.
            itemView.findViewById<TextView>(R.id.tvAmount).setOnClickListener { clickSubject.onNext(amount) }
        }
    }

    fun update(amountSelected: Int) {
        this.amountSelected = amountSelected
        notifyDataSetChanged()
    }
}
