/*
 * Turns prices into text, dropping the decimals for whole amounts and showing two otherwise.
 */
package com.jalnolin.barnaby.utils

import java.text.DecimalFormat

object PriceUtils {

    private fun isWhole(value: Double): Boolean {
        return value - value.toInt() == 0.0
    }

    @JvmStatic
    fun format(balance: Float): String {
        return format(balance.toDouble())
    }

    @JvmStatic
    fun format(balance: Double): String {
        var decimalFormat = DecimalFormat("0.00")
        // 12.0 gives "12", while 12.5 gives "12.50".
        if (isWhole(balance)) {
            decimalFormat = DecimalFormat("0")
        }
        return decimalFormat.format(balance)
    }
}
