/*
 * Reports whether the soft keyboard is open by watching global layout passes on a root view. Each
 * pass compares the part of the root below the visible window frame with 15% of the root's height.
 * Repeated values are dropped, so subscribers see only changes. Disposing the stream removes the
 * listener.
 */
package com.jalnolin.barnaby.utils

import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver

import io.reactivex.Observable

import javax.inject.Inject

class KeyboardManager @Inject constructor(internal val rootView: View) {
    fun status() = Observable.create<KeyboardStatus> { emitter ->
        val listener = object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                val visibleFrame = Rect()
                rootView.getWindowVisibleDisplayFrame(visibleFrame)
                val heightDiff = rootView.height - visibleFrame.bottom
                val threshold: Double = rootView.height * 0.15
                // Example: a root 2000 px tall has a threshold of 300; a visible bottom of 1400
                // leaves a 600 px gap, so OPEN.
                if (heightDiff > threshold) {
                    emitter.onNext(KeyboardStatus.OPEN)
                } else {
                    emitter.onNext(KeyboardStatus.CLOSED)
                }
            }
        }
        rootView.viewTreeObserver.addOnGlobalLayoutListener(listener)
        emitter.setCancellable {
            rootView.viewTreeObserver.removeOnGlobalLayoutListener(listener)
        }
    }.distinctUntilChanged()
}
