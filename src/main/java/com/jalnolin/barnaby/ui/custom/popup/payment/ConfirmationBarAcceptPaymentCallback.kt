package com.jalnolin.barnaby.ui.custom.popup.payment

/**
 * Implemented by the owner of ConfirmationBarAcceptPaymentView to receive its yes or no answer.
 */
interface ConfirmationBarAcceptPaymentCallback {

    /**
     * Callback when the payment is confirmed
     */
    fun confirm()

    /**
     * Callback when the payment confirmation is cancelled
     */
    fun cancel()
}
