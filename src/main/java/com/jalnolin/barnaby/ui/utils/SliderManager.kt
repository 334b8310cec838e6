/*
 * Wraps a SlideUp panel that starts hidden at the bottom and follows gestures, and links it to a
 * dim overlay and a content container. Slide progress and visibility changes reach the optional
 * callback first, and then drive the overlay's opacity and clickability.
 */
package com.jalnolin.barnaby.ui.utils

import android.view.Gravity
import android.view.View
import android.view.View.VISIBLE
import android.widget.FrameLayout
import com.mancj.slideup.SlideUp
import com.mancj.slideup.SlideUpBuilder

class SliderManager(val container: FrameLayout, val slideView: View, val dim: FrameLayout) {

    /**
     * Null until setCallback is called; until then, events only update the dim overlay.
     */
    private var callback: SliderManagerCallback? = null


    private val slideUp = SlideUpBuilder(slideView)
            .withListeners(object : SlideUp.Listener.Events {
                override fun onSlide(percent: Float) {
                    callback?.onSlide(percent)
                    // Alpha falls linearly with percent: 0 gives 1, 25 gives 0.75, and 100 gives
                    // 0.
                    dim.alpha = 1 - percent / 100
                }

                override fun onVisibilityChanged(visibility: Int) {
                    callback?.onVisibilityChanged(visibility)
                    // While the panel is visible, a tap on the dim layer hides it; otherwise the
                    // dim layer takes no clicks.
                    if (visibility == VISIBLE) {
                        dim.isClickable = true
                        dim.setOnClickListener { hide() }
                    } else {
                        dim.isClickable = false
                    }
                }
            })
            .withStartGravity(Gravity.BOTTOM)
            .withLoggingEnabled(false)
            .withGesturesEnabled(true)
            .withStartState(SlideUp.State.HIDDEN)
            .build()

    fun setCallback(callback: SliderManagerCallback) {
        this.callback = callback
    }

    fun addView(contentToAdd: View) {
        // Clears the container first, so it holds only the given view.
        container.removeAllViews()
        container.addView(contentToAdd)
    }

    fun slideUp() {
        // The 500 ms auto-slide duration is set again on every open.
        slideUp.setAutoSlideDuration(500)
        slideUp.show()
    }

    fun isOpen(): Boolean {
        return slideUp.isVisible()
    }

    fun hide() {
        slideUp.hide()
    }

}
