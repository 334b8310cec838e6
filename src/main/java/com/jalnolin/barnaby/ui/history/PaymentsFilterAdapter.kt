/*
 * Shows a horizontal row of date chips built from a list of payments, used to choose a date
 * filter. update stores the current filter and, when the list is not empty, rebuilds the entries
 * as a leading "all" entry followed by each distinct short date. Binding a holder sets its label,
 * highlights the chip that matches the filter, and wires its click to push that date into a
 * subject that callers read through clickDate.
 */
package com.jalnolin.barnaby.ui.history

import android.graphics.Color
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import com.jalnolin.barnaby.R
import com.jalnolin.barnaby.models.Payment

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

class PaymentsFilterAdapter : RecyclerView.Adapter<PaymentsFilterAdapter.PaymentFilterViewHolder>() {
    companion object {
        // Empty entry stands for "all dates" (no filter)
        private const val ALL_VALUE = ""
    }

    private val date = arrayListOf<String>()
    /**
     * Only the adapter can emit; callers get the read-only Observable below and can only
     * subscribe.
     */
    private val clickSubject: PublishSubject<String> = PublishSubject.create<String>()
    val clickDate: Observable<String> = clickSubject
    /**
     * A null filter means the "all" chip is the selected one.
     */
    private var filter: String? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PaymentFilterViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.card_payment_filter, parent, false)
        return PaymentFilterViewHolder(view)
    }

    override fun onBindViewHolder(holder: PaymentFilterViewHolder, position: Int) =
            holder.update(date[position])

    override fun getItemCount() = date.size

    /**
     * An empty list leaves the old chips in place and sends no change notice, but the new filter
     * is still stored for later binds. Example: payments with smallerDate "A", "B", "A", sorted by
     * created_at descending, give the entries "", "A", "B", which is three chips.
     */
    fun update(list: List<Payment>, filter: String? = null) {
        this.filter = filter
        if (list.isNotEmpty()) {
            date.clear()
            date.add(PaymentsFilterAdapter.ALL_VALUE)
            date.addAll(list.sortedByDescending { it.created_at }
                    .map { it.smallerDate }.distinct())
            notifyDataSetChanged()
        }
    }

    inner class PaymentFilterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun update(date: String) {
            val string = if (date.isEmpty()) itemView.resources.getString(R.string.payment_history_filter_all) else date
            itemView.findViewById<TextView>(R.id.tvDate).text = string
            // The raw value is emitted, so the "all" chip sends the empty string, not its
            // displayed label.
            itemView.findViewById<RelativeLayout>(R.id.rlContent).setOnClickListener { clickSubject.onNext(date) }
            // A chip is highlighted if it equals a non-null filter, or if there is no filter and
            // it is the "all" entry.
            if ((filter != null && filter == date) || (filter == null && date == ALL_VALUE)) {
                itemView.findViewById<TextView>(R.id.tvDate).setTextColor(Color.WHITE)
                itemView.findViewById<TextView>(R.id.tvDate).setBackgroundResource(R.drawable.btn_filter_accent)
            } else {
                itemView.findViewById<TextView>(R.id.tvDate).setTextColor(itemView.resources.getColor(R.color.grey_border))
                itemView.findViewById<TextView>(R.id.tvDate).setBackgroundResource(R.drawable.btn_filter_grey)
            }
        }
    }

}
