/*
 * Stored payment card whose cardNumber masks all but last_4.
 */
package com.jalnolin.barnaby.models

data class Card(
    val id: Int,
    val user_id: Int,
    val exp_month: Int,
    val exp_year: Int,
    val main: Boolean = false,
    val stripe_id: String = "",
    val brand: String = "",
    val last_4: String = "",
    val created_at: String = "",
    val updated_at: String = ""
) {
    /**
     * Given last_4 "4242", this returns "•••• •••• •••• 4242".
     */
    val cardNumber: String
        get() = "•••• •••• •••• $last_4"
}
