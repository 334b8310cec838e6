/*
 * Checks PriceUtils.format under a fixed locale. The default locale is switched to US before each
 * test and the saved one restored after, so the decimal separator is predictable and other tests
 * keep their own default.
 */
package com.jalnolin.barnaby.utils

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import java.util.Locale

/**
 * Amounts show without decimals when whole, else with two.
 */
class PriceUtilsTest {

    private lateinit var locale: Locale

    @Before
    fun setUp() {
        locale = Locale.getDefault()
        Locale.setDefault(Locale.US)
    }

    @After
    fun tearDown() {
        Locale.setDefault(locale)
    }

    @Test
    fun wholeAmountsHaveNoDecimals() {
        assertEquals("12", PriceUtils.format(12.0))
        assertEquals("0", PriceUtils.format(0.0))
        // A Float argument is formatted by the same rule as a Double.
        assertEquals("3", PriceUtils.format(3f))
        assertEquals("-2", PriceUtils.format(-2.0))
    }

    @Test
    fun otherAmountsHaveTwoDecimals() {
        assertEquals("12.50", PriceUtils.format(12.5))
        assertEquals("0.05", PriceUtils.format(0.05))
        // cents divided by 100, as the payment screens do
        assertEquals("12.34", PriceUtils.format(1234 / 100f))
    }

    @Test
    fun decimalSeparatorFollowsTheLocale() {
        // Changed inside the test; tearDown still restores the locale saved in setUp.
        Locale.setDefault(Locale.FRANCE)
        assertEquals("12,50", PriceUtils.format(12.5))
    }
}
