/*
 * An immutable snapshot of the wallet screen that is changed only by copy; everything starts empty
 * with ACTION_NONE.
 */
package com.jalnolin.barnaby.ui.profile.wallet

import com.jalnolin.barnaby.models.Card
import com.jalnolin.barnaby.models.Payment

data class WalletViewState(
        val actions: WalletViewState.WalletActions = WalletViewState.WalletActions.ACTION_NONE,
        val payments: List<Payment> = listOf(),
        val cards: List<Card> = listOf()
) {

    /**
     * The view model resets this to ACTION_NONE whenever data reloads.
     */
    enum class WalletActions {
        ACTION_NONE,
        ACTION_CARD_DELETED,
        ACTION_DELETE_CARD_ERROR,
        ACTION_ADD_CARD,
        SHOW_PROGRESS
    }
}
