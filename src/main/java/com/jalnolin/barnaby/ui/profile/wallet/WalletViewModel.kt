/*
 * Holds the wallet screen's state (saved cards, payments and one pending action) and refreshes it
 * from WebserviceRepository. On start it emits the cards cached in ProfileManager, then requests
 * payments and cards, and each reply emits a new copy of the state. Deleting a card first posts a
 * progress action, then calls the repository, and on success removes the card from ProfileManager
 * before posting the result. All subscriptions are kept in disposables.
 */
package com.jalnolin.barnaby.ui.profile.wallet

import android.arch.lifecycle.DefaultLifecycleObserver
import android.arch.lifecycle.LifecycleOwner
import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProvider
import com.jalnolin.barnaby.api.WebserviceRepository
import com.jalnolin.barnaby.base.BaseViewModel
import com.jalnolin.barnaby.manager.ProfileManager
import com.jalnolin.barnaby.manager.TrackerManager
import com.jalnolin.barnaby.models.Card
import com.jalnolin.barnaby.utils.io
import javax.inject.Inject

class WalletViewModel @Inject constructor(
        private val profileManager: ProfileManager,
        private val repository: WebserviceRepository
) : BaseViewModel<WalletViewState>(WalletViewState()), DefaultLifecycleObserver {

    /**
     * Clears only the action to ACTION_NONE and keeps the cards and payments.
     */
    override fun resetActions() = getState().copy(actions = WalletViewState.WalletActions.ACTION_NONE)

    override fun onStart(owner: LifecycleOwner) {
        // Emitting the cached cards first gives the view data before either request returns.
        getState().let {
            emitViewState(it.copy(
                    actions = WalletViewState.WalletActions.ACTION_NONE,
                    cards = profileManager.getCards()
            ))
        }

        getPayments()
        getCards()
    }

    private fun getCards() {
        // Failures are only printed, so the state keeps its earlier cards.
        disposables.add(repository.getCards().io()
                .subscribe({cards ->
                    profileManager.getCards().clear()
                    // The cached list is replaced in place, so later reads from ProfileManager,
                    // such as the one in updateAction, see the fetched cards.
                    profileManager.getCards().addAll(cards)

                    getState().let {
                        emitViewState(it.copy(
                                actions = WalletViewState.WalletActions.ACTION_NONE,
                                cards = profileManager.getCards()
                        ))
                    }
                }, {it.printStackTrace()})
        )
    }

    private fun getPayments() {
        // Payments are not cached in ProfileManager and live only in the state.
        disposables.add(
                repository.getPayments()
                        .io()
                        .subscribe(
                                {payments -> emitViewState(getState().copy(actions = WalletViewState.WalletActions.ACTION_NONE, payments = payments))},
                                {throwable -> throwable.printStackTrace()})
        )
    }

    fun onCardClicked(card: Card) {
        deleteCard(card)
    }

    private fun deleteCard(card: Card) {
        TrackerManager.trackEvent("wallet_card_deleted")
        // SHOW_PROGRESS stays set until one of the callbacks replaces it with a result action.
        updateAction(WalletViewState.WalletActions.SHOW_PROGRESS)
        disposables.add(
                repository.deleteCard(card.id,
                        card.stripe_id)
                        .io()
                        .subscribe(
                                {
                                    // The card is removed from the local list rather than fetched
                                    // again, so the next updateAction carries the shortened list.
                                    profileManager.deleteCard(card)
                                    updateAction(WalletViewState.WalletActions.ACTION_CARD_DELETED)
                                },
                                { e -> onErrorDeleteCard(e) }
                        )
        )
    }

    private fun onErrorDeleteCard(e: Throwable) {
        e.printStackTrace()
        updateAction(WalletViewState.WalletActions.ACTION_DELETE_CARD_ERROR)
    }

    private fun updateAction(action: WalletViewState.WalletActions) {
        // Reloads cards from ProfileManager on every action change, so the state follows local
        // deletions.
        emitViewState(getState().copy(actions = action, cards = profileManager.getCards()))
    }

    class Factory @Inject constructor(
            private val profileManager: ProfileManager,
            private val repository: WebserviceRepository
    ) : ViewModelProvider.Factory {

        /**
         * Builds a WalletViewModel whatever modelClass is passed, and the cast to T is unchecked.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
                WalletViewModel(profileManager, repository) as T
    }

}
