/*
 * Compound view that inflates a weekday layout into itself and shows one day's label, with its
 * background depending on whether the day is open. Every constructor calls init, so the layout is
 * already inflated when setView looks up its text view.
 */
package com.jalnolin.barnaby.ui.custom

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.jalnolin.barnaby.R

class OfferWeekdayView : LinearLayout {

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        init()
    }

    private fun init() {

        View.inflate(context, R.layout.custom_weekday, this)
    }

    /**
     * Looks up tvText again on each use; isOpen chooses the open or closed rounded background.
     */
    fun setView(weekday : String, isOpen : Boolean) {
        this.findViewById<TextView>(R.id.tvText).text = weekday
        if (isOpen) {
            this.findViewById<TextView>(R.id.tvText).setBackgroundResource(R.drawable.rounded_up_weekday_open)
        } else {
            this.findViewById<TextView>(R.id.tvText).setBackgroundResource(R.drawable.rounded_up_weekday_closed)
        }
    }
}
