/*
 * A data record holding an amount tied to a payment group id.
 */
package com.jalnolin.barnaby.models

data class Subvention(val id: Int,
                      val amount: Double,
                      val payment_group_id: Int,
                      val created_at : String) {
    /**
     * Treats amount as hundredths, so 1250.0 gives 12.5.
     */
    val totalAmount: Float
        get() = amount.toFloat() / 100f
}
