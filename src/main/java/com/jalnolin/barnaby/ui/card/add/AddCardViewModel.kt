/*
 * Checks a card, trades it for a Stripe token, sends the token id to the repository, and publishes
 * each step as an AddCardViewState action. Control runs from onAddCardClicked through validateCard
 * and the token callback to storeCard, ending in a success or failure state. A stored card is
 * appended to profileManager's cards, and the user's qrcode is replaced when the response has one.
 * Factory builds the view model from the same three dependencies for ViewModelProviders.
 */
package com.jalnolin.barnaby.ui.card.add

import android.arch.lifecycle.DefaultLifecycleObserver
import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProvider

import com.jalnolin.barnaby.api.WebserviceRepository
import com.jalnolin.barnaby.base.BaseViewModel
import com.jalnolin.barnaby.manager.ProfileManager
import com.jalnolin.barnaby.manager.TrackerManager
import com.jalnolin.barnaby.ui.card.add.AddCardViewState.AddCardActions.ACTION_ADD_CARD_FAILED
import com.jalnolin.barnaby.ui.card.add.AddCardViewState.AddCardActions.ACTION_ADD_CARD_SUCCESS
import com.jalnolin.barnaby.ui.card.add.AddCardViewState.AddCardActions.ACTION_INVALID_CARD
import com.jalnolin.barnaby.ui.card.add.AddCardViewState.AddCardActions.ACTION_SHOW_PROGRESS
import com.stripe.android.Stripe
import com.stripe.android.TokenCallback
import com.stripe.android.model.Card
import com.stripe.android.model.Token

import javax.inject.Inject

class AddCardViewModel @Inject constructor(private val repository: WebserviceRepository,
                                           private val stripe: Stripe,
                                           private val profileManager: ProfileManager) :
    BaseViewModel<AddCardViewState>(AddCardViewState()), DefaultLifecycleObserver {

    /**
     * Copies the current state with the action cleared to ACTION_NONE, which render ignores.
     */
    override fun resetActions(): AddCardViewState {
        return state.copy(actions = AddCardViewState.AddCardActions.ACTION_NONE)
    }

    fun onAddCardClicked(card: Card?) {
        validateCard(card)
    }


    private fun validateCard(card: Card?) {
        // A null card, or one failing Stripe's validateCard, emits ACTION_INVALID_CARD with no
        // tracking or token request.
        if (card != null && card.validateCard()) {
            TrackerManager.trackEvent("add_credit_card_button")
            // Progress is emitted before tokenizing so the activity shows it while the token
            // request runs.
            emitViewState(AddCardViewState(actions = ACTION_SHOW_PROGRESS))

            stripe.createToken(card, object : TokenCallback {
                override fun onSuccess(token: Token) {
                    storeCard(token.id)
                }

                // Tokenization failure emits ACTION_ADD_CARD_FAILED, which makes the activity hide
                // progress and show an error toast.
                override fun onError(error: Exception) {
                    error.printStackTrace()
                    emitViewState(state.copy(actions = ACTION_ADD_CARD_FAILED))
                }
            })
        } else {
            emitViewState(state.copy(actions = ACTION_INVALID_CARD))
        }
    }

    /**
     * The profile is updated before success is emitted, so screens opened after this one see the
     * new card. The subscription is kept in disposables.
     */
    private fun storeCard(stripeToken: String) {
        repository.storeCard(stripeToken)
            .subscribe({
                profileManager.cards.add(it.card)
                // The user's qrcode is overwritten only when the response carries one.
                it.qrcode?.let { qrcode -> profileManager.user.qrcode = qrcode }
                TrackerManager.adjustEvent("c51u1z")
                emitViewState(state.copy(actions = ACTION_ADD_CARD_SUCCESS))
            }, { storeCardError(it) }).let { disposables.add(it) }
    }

    private fun storeCardError(t: Throwable) {
        t.printStackTrace()
        emitViewState(state.copy(actions = ACTION_ADD_CARD_FAILED))
    }

    class Factory @Inject constructor(
        private val webserviceRepository: WebserviceRepository,
        private val stripe: Stripe,
        private val profileManager: ProfileManager
    ) : ViewModelProvider.Factory {
        /**
         * Builds an AddCardViewModel whatever modelClass is requested and casts it to T.
         */
        override fun <T : ViewModel?> create(modelClass: Class<T>): T =
            AddCardViewModel(webserviceRepository, stripe, profileManager) as T
    }
}
