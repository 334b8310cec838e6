/*
 * Shows coupons as cards, each bound through PlaceViewHolder. update replaces the whole contents.
 * It keeps only coupons whose fromThisDate accepts the given filter, orders them by end_date with
 * the newest first, and redraws every row with notifyDataSetChanged.
 */
package com.jalnolin.barnaby.ui.coupon

import android.annotation.SuppressLint
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.jalnolin.barnaby.R
import com.jalnolin.barnaby.models.Coupon
import com.jalnolin.barnaby.utils.PriceUtils

class CouponAdapter() : RecyclerView.Adapter<CouponAdapter.PlaceViewHolder>() {

    private val coupons = arrayListOf<Coupon>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlaceViewHolder {

        val view = LayoutInflater.from(parent.context).inflate(R.layout.card_coupon, parent, false)
        return PlaceViewHolder(view)
    }

    override fun onBindViewHolder(holder: PlaceViewHolder, position: Int) {
        holder.update(coupons[position])
    }

    override fun getItemCount() = coupons.size

    fun update(list:List<Coupon>, filter: String? = null){
        coupons.clear()
        // Clearing first makes each call a full replace rather than an append. A null filter is
        // passed to fromThisDate as it is.
        coupons.addAll(list.filter { it.fromThisDate(filter) }.sortedByDescending { it.end_date })
        notifyDataSetChanged()
    }

    class PlaceViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        @SuppressLint("StringFormatMatches")
        fun update(coupon: Coupon) {
            itemView.findViewById<TextView>(R.id.tvName).text = coupon.code
            itemView.findViewById<TextView>(R.id.tvDate).text = String.format(itemView.findViewById<TextView>(R.id.tvPrice).resources.getString(R.string.coupon_msg_expiry_date),coupon.date)
            // amount is divided by 100 as a float before formatting, so 1250 becomes 12.5, and
            // that text fills the amount_euro string.
            val s = PriceUtils.format(coupon.amount / 100f)
            itemView.findViewById<TextView>(R.id.tvPrice).text = String.format(itemView.findViewById<TextView>(R.id.tvPrice).resources.getString(R.string.amount_euro), s)
        }
    }
}
