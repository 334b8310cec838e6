/*
 * Shows payments as history cards, each with the place name, the date, the amount and any
 * discount, coupon or subvention. The adapter owns a private list that update replaces wholesale.
 * It keeps only the payments whose fromThisDate check passes for the given filter, then redraws
 * every row. Each holder fills its card from one Payment when bound.
 */
package com.jalnolin.barnaby.ui.history

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import com.jalnolin.barnaby.R
import com.jalnolin.barnaby.models.Payment
import com.jalnolin.barnaby.utils.PriceUtils

class PaymentHistoryAdapter : RecyclerView.Adapter<PaymentHistoryAdapter.PlaceViewHolder>() {

    private val payment = ArrayList<Payment>()

    override fun onBindViewHolder(holder: PlaceViewHolder, position: Int) {
        holder.update(payment[position])
    }

    override fun getItemCount(): Int {
        return payment.size
    }

    /**
     * Clears before adding, so repeated calls do not pile up rows; the caller's list is not kept,
     * it is only filtered into the adapter's own.
     */
    fun update(list: List<Payment>, filter: String? = null) {
        payment.clear()
        payment.addAll(list.filter { it.fromThisDate(filter) })
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlaceViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.card_history, parent, false)
        return PlaceViewHolder(view)
    }

    class PlaceViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun update(payment: Payment) {
            with(itemView) {
                findViewById<TextView>(R.id.tvName).text = payment.place.name
                findViewById<TextView>(R.id.tvDate).text = payment.date
                // Amounts are in cents: with total_amount 1250 and a discount of 250, priceText
                // formats 12.5 and price formats 10.0.
                val priceText = PriceUtils.format(payment.total_amount / 100f)
                val price = PriceUtils.format((payment.total_amount / 100f - (payment.totalDiscount()) / 100f))
                // Every optional view gets its visibility set in both branches, because a recycled
                // holder may still show the state of an earlier payment.
                if (payment.totalDiscount() > 0) {
                    findViewById<RelativeLayout>(R.id.llWithDiscount).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tvPrice).text = String.format(resources.getString(R.string.amount_euro), priceText)
                    findViewById<TextView>(R.id.tvPriceFinal).text = String.format(resources.getString(R.string.amount_euro), price)
                } else {
                    // Without a discount, the final price field shows the undiscounted total and
                    // the discount row is hidden.
                    findViewById<TextView>(R.id.tvPriceFinal).text = String.format(resources.getString(R.string.amount_euro), priceText)

                    findViewById<RelativeLayout>(R.id.llWithDiscount).visibility = View.GONE
                }
                if (payment.coupon != null) {
                    findViewById<TextView>(R.id.tvCoupon).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tvCoupon).text = String.format(resources.getString(R.string.payment_coupon_used), PriceUtils.format(payment.coupon.totalAmount))
                } else {
                    findViewById<TextView>(R.id.tvCoupon).visibility = View.GONE
                }
                if (payment.subvention != null) {
                    findViewById<TextView>(R.id.tvCashback).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tvCashback).text = String.format(resources.getString(R.string.payment_subvention_used), PriceUtils.format(payment.subvention.totalAmount))
                } else {
                    findViewById<TextView>(R.id.tvCashback).visibility = View.GONE
                }
            }
        }

    }

}
