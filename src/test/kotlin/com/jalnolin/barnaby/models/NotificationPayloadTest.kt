/*
 * Checks how NotificationPayload.create reads a payment push from a Bundle of string extras, and
 * how the discounts and the price to pay are derived from them. Robolectric runs it with a plain
 * Application instead of the app's own.
 */
package com.jalnolin.barnaby.models

import android.app.Application
import android.os.Bundle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The payment push, as its data extras reach the launcher: amounts in cents, as strings.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NotificationPayloadTest {

    @Test
    fun createReadsThePaymentKeysFromTheExtras() {
        val extras = Bundle().apply {
            putString("amount", "1000")
            putString("visit_id", "77")
            putString("subvention_amount", "200")
            putString("coupon_amount", "150")
            putString("user_balance", "5000")
            // An unrelated key sits beside the payment keys; only the payment fields are asserted.
            putString("google.message_id", "ignored")
        }

        val payload = NotificationPayload.create(extras)

        assertEquals("1000", payload.amount)
        assertEquals("77", payload.visit_id)
        assertEquals("200", payload.subvention_amount)
        assertEquals("150", payload.coupon_amount)
        assertEquals("5000", payload.user_balance)
        assertFalse(payload.isEmpty())
        assertFalse(payload.hasNoCardError())
        // Discount 350 is subvention 200 plus coupon 150, and price 650 is amount 1000 minus 350.
        // The user balance of 5000 takes no part.
        assertEquals(350, payload.totalDiscount())
        assertEquals(650, payload.totalPrice())
        assertEquals(150, payload.couponDiscount())
        assertEquals(200, payload.subventionDiscount())
    }

    @Test
    fun extrasWithoutAPaymentGiveAnEmptyPayload() {
        val payload = NotificationPayload.create(Bundle())

        assertNull(payload.amount)
        assertTrue(payload.isEmpty())
        // With no amount, the price to pay is 0.
        assertEquals(0, payload.totalPrice())
    }

    @Test
    fun noCardErrorIsRecognised() {
        assertTrue(NotificationPayload(error = "error_no_card").hasNoCardError())
    }
}
