package com.jalnolin.barnaby.ui.custom.popup.payment

/**
 * Receives how the confirmed-payment popup closes, either with a visit or without one.
 */
interface ConfirmedPaymentCallback {

    /**
     * Close with the visit
     * @param visitId : id of the visit
     */
    fun closeWithVisit(placeId: Int, visitId: Int)

    /**
     * Close
     */
    fun close()
}
