/*
 * On every start of the observed owner, checks whether the DataStore holds a session. If it does,
 * it emits a homepage action; otherwise it emits an action to show the intro buttons. The Factory
 * builds the view model from the injected DataStore so ViewModelProviders can create it.
 */
package com.jalnolin.barnaby.ui.intro

import android.arch.lifecycle.DefaultLifecycleObserver
import android.arch.lifecycle.LifecycleOwner
import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProvider

import com.jalnolin.barnaby.base.BaseViewModel
import com.jalnolin.barnaby.manager.DataStore

import javax.inject.Inject

class IntroViewModel @Inject constructor(
    private val datastore: DataStore
) : BaseViewModel<IntroViewState>(IntroViewState()), DefaultLifecycleObserver {

    class Factory @Inject constructor(
        private val datastore: DataStore
    ) : ViewModelProvider.Factory {

        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return IntroViewModel(datastore) as T
        }
    }

    override fun resetActions(): IntroViewState {
        // Returns the current state with only the action reset to ACTION_NONE, keeping cgu.
        return with(state) { copy(actions = IntroViewState.IntroActions.ACTION_NONE)}
    }

    //region Methods

    private fun isUserLoggedIn() {
        if (datastore.getSession() != null ) {
            // Each emitted state is built from defaults, so cgu is empty here.
            emitViewState(IntroViewState(actions = IntroViewState.IntroActions.ACTION_HOMEPAGE))
        } else {
            emitViewState(IntroViewState(actions = IntroViewState.IntroActions.ACTION_DISPLAY_BUTTONS))
        }
    }

    //endregion

    override fun onStart(owner: LifecycleOwner) {
        isUserLoggedIn()
    }
}
