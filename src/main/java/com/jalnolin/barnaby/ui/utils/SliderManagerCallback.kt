/*
 * Receives slide progress and visibility changes forwarded by SliderManager.
 */
package com.jalnolin.barnaby.ui.utils

interface SliderManagerCallback {
    fun onSlide(percent: Float)
    fun onVisibilityChanged(visibility: Int)
}
