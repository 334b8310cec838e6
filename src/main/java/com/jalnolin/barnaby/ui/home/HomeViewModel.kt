/*
 * Drives the home screen as a lifecycle observer. On create it restores a stored session, emits
 * login status and first name, sends the messaging token and counts an app opening. On each start
 * it fetches a logged-in user's profile and favorites, while cards load once through
 * checkAddCardPageIsNeeded. Network calls go into the base class's disposables, and their results
 * come back as copies of the current state.
 */
package com.jalnolin.barnaby.ui.home

import android.arch.lifecycle.DefaultLifecycleObserver
import android.arch.lifecycle.LifecycleOwner
import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProvider

import com.google.firebase.iid.FirebaseInstanceId
import com.jalnolin.barnaby.api.WebserviceRepository
import com.jalnolin.barnaby.base.BaseViewModel
import com.jalnolin.barnaby.manager.DataStore
import com.jalnolin.barnaby.manager.ProfileManager
import com.jalnolin.barnaby.manager.TrackerManager
import com.jalnolin.barnaby.models.Card
import com.jalnolin.barnaby.models.User
import com.jalnolin.barnaby.ui.home.HomeViewState.HomeActions
import com.jalnolin.barnaby.utils.io

import javax.inject.Inject

class HomeViewModel @Inject constructor(
    private val profileManager: ProfileManager,
    private val dataStore: DataStore,
    private val repository: WebserviceRepository
) : BaseViewModel<HomeViewState>(HomeViewState()), DefaultLifecycleObserver {

    /**
     * Makes checkAddCardPageIsNeeded fetch cards at most once for each view model instance.
     */
    private var firstTime = true

    override fun onCreate(owner: LifecycleOwner) {
        // The session must reach profileManager before the state is built, because the first name
        // below is read from profileManager.user.
        dataStore.getSession()?.let {
            profileManager.user = it
            TrackerManager.trackSession(it)
        }

        emitViewState(
            state.copy(
                isLoggedIn = profileManager.isLoggedIn(),
                firstName = profileManager.user.first_name
            )
        )

        updateFCMToken()
        // Raises the opening count that getCards compares against three.
        dataStore.increaseOpeningTime()
    }

    override fun onStart(owner: LifecycleOwner) {
        if (profileManager.isLoggedIn()) {
            getProfile()
            getProfileFavorite()
        }

        emitViewState(state.copy(actions = HomeActions.ACTION_NONE))
    }

    override fun resetActions(): HomeViewState =
        state.copy(actions = HomeActions.ACTION_NONE)

    private fun updateFCMToken() {
        val instanceId = FirebaseInstanceId.getInstance()
        val fcmToken = instanceId.token
        // With no token nothing is sent, and an upload failure is only printed, so the state stays
        // unchanged.
        fcmToken?.also {
            disposables.add(repository.updateFCMToken(fcmToken).io().subscribe(
                { /* do nothing */ },
                { it.printStackTrace() }
            ))
        }
    }

    private fun getCards() {
        disposables.add(repository.getCards().io().subscribe(
            {
                // The cached cards are replaced rather than appended, so repeated loads never hold
                // duplicates.
                profileManager.cards.clear()
                profileManager.cards.addAll(it)
                sendEventCardsRegistered(it)

                // If nbOpeningApp returns 2 and the list is empty, the add-card popup action is
                // emitted. Once the count goes above 3, it never is.
                if (dataStore.nbOpeningApp() <= 3 && it.isEmpty()) {
                    emitViewState(
                        state.copy(
                            actions =
                                HomeActions.ACTION_ADD_CARD_POPUP
                        )
                    )
                }
            },
            { it.printStackTrace() }
        ))
    }

    private fun sendEventCardsRegistered(cards: List<Card>) {
        when {
            cards.isNotEmpty() -> TrackerManager.trackEvent("has_card_registered")
            cards.isEmpty() -> TrackerManager.trackEvent("never_card_registered")
        }
    }

    private fun getProfile() {
        disposables.add(repository.getProfile().io().subscribe(
            {
                // An inactive account clears stored data instead of saving it, and the state still
                // shows the profile as loaded, with isActive false.
                if (!it.active) {
                    dataStore.clear()
                } else {
                    storeUser(user = it)
                }

                emitViewState(
                    state.copy(
                        actions = HomeActions.ACTION_NONE,
                        isProfileLoaded = true,
                        isActive = it.active
                    )
                )

            },
            { errorMessage(it) }
        ))
    }

    private fun getProfileFavorite() {
        disposables.add(repository.getFavorites().io().subscribe(
            {
                profileManager.favorites.clear()
                profileManager.favorites.addAll(it.map { it.id })
            },
            { errorMessage(it) }
        ))
    }

    /**
     * Profile and favorites failures both come here: the error is printed and the profile is
     * marked as not loaded.
     */
    private fun errorMessage(t: Throwable) {
        t.printStackTrace()
        emitViewState(
            state.copy(
                actions = HomeActions.ACTION_NONE,
                isProfileLoaded = false
            )
        )
    }

    private fun storeUser(user: User) {
        profileManager.user = user
        dataStore.saveSession(user = user)
    }

    fun onRestartClicked() {
        // do nothing
    }

    fun checkAddCardPageIsNeeded() {
        // A call made while logged out leaves firstTime set, so a later call after login still
        // loads the cards.
        if (profileManager.isLoggedIn() && firstTime) {
            firstTime = false
            getCards()
        }
    }

    fun onClickPayBtn() {
        if (!profileManager.isLoggedIn()) {
            emitViewState(state.copy(actions = HomeActions.NEED_CREATION_ACCOUNT))
        } else {
            emitViewState(state.copy(actions = HomeActions.ACTION_OPEN_CONFIRMATION_PAY_VIEW))
        }
    }

    class Factory @Inject constructor(
        private val profileManager: ProfileManager,
        private val dataStore: DataStore,
        private val repository: WebserviceRepository
    ) : ViewModelProvider.Factory {
        /**
         * modelClass is ignored: a HomeViewModel is always built from the injected dependencies
         * and cast to T.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            HomeViewModel(profileManager = this.profileManager, dataStore = this.dataStore, repository = this.repository) as T
    }
}
