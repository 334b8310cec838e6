/*
 * Holds one payment record and derives its combined discount and formatted date strings from its
 * fields.
 */
package com.jalnolin.barnaby.models

import java.text.SimpleDateFormat
import java.util.Date

data class Payment (
    val id : Long,
    val total_amount : Long,
    val place : Place,
    val visit : Visit,
    val payment_type : Any? = null,
    val products : List<String> = listOf(),
    val coupon: Coupon?,
    val subvention: Subvention?,
    val created_at : Date
){

    fun totalDiscount() = (coupon?.amount ?: 0) + (subvention?.amount?.toInt() ?: 0)

    val date get() = SimpleDateFormat("dd/MM/yyyy").format(created_at)

    val smallerDate get() = SimpleDateFormat("MMM yy").format(created_at)

    /**
     * A null filter matches every payment; otherwise the filter must exactly equal the
     * default-locale month-and-year label from smallerDate.
     */
    fun fromThisDate(filter : String?) = filter?.let{smallerDate == it} ?: true
}
