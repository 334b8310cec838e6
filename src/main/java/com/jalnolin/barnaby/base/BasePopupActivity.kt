package com.jalnolin.barnaby.base

import android.view.View
import android.widget.FrameLayout

import com.jalnolin.barnaby.ui.utils.SliderManager

/**
 * An activity with one sliding popup: init gives it the popup container, the sliding panel and the
 * dim overlay behind it.
 */
abstract class BasePopupActivity : BaseActivity() {

    private lateinit var sliderManager: SliderManager

    fun init(container: FrameLayout, slideView: View, dim: FrameLayout) {
        sliderManager = SliderManager(container, slideView, dim)
    }

    /**
     * Replaces the popup's content with the given view.
     */
    fun addPopupView(view: View) {
        sliderManager.addView(view)
    }

    fun openPopup() {
        sliderManager.slideUp()
    }

    fun closePopup() {
        sliderManager.hide()
    }
}
