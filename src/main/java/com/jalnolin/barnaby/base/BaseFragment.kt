package com.jalnolin.barnaby.base

import android.content.Context
import android.support.v4.app.Fragment

import dagger.android.support.AndroidSupportInjection

import io.reactivex.disposables.CompositeDisposable

/**
 * Injected when attached. Subscriptions added to disposables end with the fragment's view.
 */
abstract class BaseFragment : Fragment() {

    val disposables = CompositeDisposable()

    override fun onAttach(context: Context?) {
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        disposables.clear()
    }
}
