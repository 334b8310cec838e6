package com.jalnolin.barnaby.utils

import java.text.DecimalFormat

object PriceUtils {

    private fun isWhole(value: Double): Boolean {
        return value - value.toInt() == 0.0
    }

    @JvmStatic
    fun set(balance: Float): String {
        return set(balance.toDouble())
    }

    @JvmStatic
    fun set(balance: Double): String {
        var decimalFormat = DecimalFormat("0.00")
        if (isWhole(balance)) {
            decimalFormat = DecimalFormat("0")
        }
        return decimalFormat.format(balance)
    }
}
