/*
 * Holds the payment history screen's state: a pending action, an optional filter text and the
 * payment list.
 */
package com.jalnolin.barnaby.ui.history

import com.jalnolin.barnaby.models.Payment

data class PaymentsHistoryViewState(
    val action: PaymentHistoryActions = PaymentHistoryActions.ACTION_NONE,
    val filter: String? = null,
    val payments: List<Payment> = emptyList()
) {
    enum class PaymentHistoryActions {
        ACTION_NONE
    }
}
