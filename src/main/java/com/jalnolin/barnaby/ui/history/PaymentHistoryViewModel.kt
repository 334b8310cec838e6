/*
 * Holds the state for the payment history screen. Once its lifecycle owner is created, it loads
 * payments from the repository on an IO thread, sorts them newest first and emits them on the main
 * thread. Filter choices emit new states that carry the same payments with the filter set or
 * cleared, and every emitted state resets the action to none.
 */
package com.jalnolin.barnaby.ui.history

import android.arch.lifecycle.DefaultLifecycleObserver
import android.arch.lifecycle.LifecycleOwner
import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProvider

import com.jalnolin.barnaby.api.WebserviceRepository
import com.jalnolin.barnaby.base.BaseViewModel

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

class PaymentHistoryViewModel @Inject constructor(private val repository: WebserviceRepository) : BaseViewModel<PaymentsHistoryViewState>(PaymentsHistoryViewState()), DefaultLifecycleObserver {


    override fun resetActions(): PaymentsHistoryViewState {
        return getState().copy(
                action = PaymentsHistoryViewState.PaymentHistoryActions.ACTION_NONE
        )
    }

    override fun onCreate(owner: LifecycleOwner) {
        // Load errors are only printed, so the state keeps its earlier payments; the subscription
        // goes into disposables.
        disposables.add(repository.getPayments().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe({ payment ->
                    emitViewState(getState().copy(action = PaymentsHistoryViewState.PaymentHistoryActions.ACTION_NONE, payments = payment.sortedByDescending { it.created_at }))
                }, { it.printStackTrace() }))
    }

    fun onFilterSelected(filterSelected: String) {
        // An empty selection means no filter and is stored as null rather than as an empty string.
        if (filterSelected.isEmpty()) {
            emitViewState(getState().copy(action = PaymentsHistoryViewState.PaymentHistoryActions.ACTION_NONE, filter = null))
        } else {
            emitViewState(getState().copy(action = PaymentsHistoryViewState.PaymentHistoryActions.ACTION_NONE, filter = filterSelected))
        }
    }

    /**
     * Builds the view model by casting for any requested class, so it must be asked only for
     * PaymentHistoryViewModel.
     */
    class Factory @Inject constructor(private val webserviceRepository: WebserviceRepository) : ViewModelProvider.Factory {
        override fun <T : ViewModel?> create(modelClass: Class<T>): T {
            return PaymentHistoryViewModel(webserviceRepository) as T
        }

    }

}
