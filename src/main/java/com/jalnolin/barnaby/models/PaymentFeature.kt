/*
 * Pairs an enabled flag with integer amounts, an empty list by default.
 */
package com.jalnolin.barnaby.models

import java.util.ArrayList

data class PaymentFeature(
    val isEnabled : Boolean,
    val listAmounts : ArrayList<Int> = arrayListOf()
)
