/*
 * Lists date filter chips built from coupons and reports taps on them. update fills the rows with
 * a leading ALL_VALUE entry followed by each distinct smallerDate. The view holder highlights the
 * row that matches the stored filter. Each tap pushes that row's value into clickSubject, which
 * outside code reads through clickDate.
 */
package com.jalnolin.barnaby.ui.coupon

import android.graphics.Color
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import com.jalnolin.barnaby.R
import com.jalnolin.barnaby.models.Coupon

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

class CouponFilterAdapter(): RecyclerView.Adapter<CouponFilterAdapter.PaymentFilterViewHolder>() {

    private var filter: String? = null


    private val date = arrayListOf<String>()
    /**
     * This is a hot subject, so taps made while nothing is subscribed are not replayed.
     */
    val clickSubject = PublishSubject.create<String>()
    val clickDate: Observable<String> = clickSubject


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PaymentFilterViewHolder {

        val view = LayoutInflater.from(parent.context).inflate(R.layout.card_payment_filter, parent, false)
        return PaymentFilterViewHolder(view)
    }

    override fun onBindViewHolder(holder: PaymentFilterViewHolder, position: Int) {
        holder.update(date[position])
    }

    override fun getItemCount() = date.size

    fun update(list:List<Coupon>, filter: String? = null){
        this.filter = filter
        // An empty list leaves the rows untouched. The new filter is still stored, but no refresh
        // is requested.
        if(!list.isNullOrEmpty()){
            date.clear()
            date.add(ALL_VALUE)
            // Sorting before distinct keeps the chips in newest-first order: smallerDate values A,
            // A, B become the rows ALL, A, B.
            val dates = list.sortedByDescending { it.end_date }.map { it.smallerDate }.distinct()
            date.addAll(dates)
            notifyDataSetChanged()
        }
    }

    companion object {
        private const val ALL_VALUE = ""
    }

    /**
     * It is inner so that each holder can read the adapter's filter and emit on its clickSubject.
     */
    inner class PaymentFilterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun update(date: String) {


            val string = when(date.isEmpty()){
                true -> itemView.resources.getString(R.string.payment_history_filter_all)
                else -> date
            }
            itemView.findViewById<TextView>(R.id.tvDate).text = string
            itemView.findViewById<RelativeLayout>(R.id.rlContent).setOnClickListener { clickSubject.onNext(date) }


            // A null filter counts as the ALL_VALUE row being selected, so each row gets exactly
            // one of the two styles.
            if(filter == date || (filter == null && date ==  CouponFilterAdapter.ALL_VALUE)){
                itemView.findViewById<TextView>(R.id.tvDate).setTextColor(Color.WHITE)
                itemView.findViewById<TextView>(R.id.tvDate).setBackgroundResource(R.drawable.btn_filter_accent)

            }else{
                itemView.findViewById<TextView>(R.id.tvDate).setTextColor(itemView.resources.getColor(R.color.grey_border))
                itemView.findViewById<TextView>(R.id.tvDate).setBackgroundResource(R.drawable.btn_filter_grey)
            }


        }
    }
}
