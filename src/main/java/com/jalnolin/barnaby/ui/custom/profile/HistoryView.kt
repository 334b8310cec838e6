/*
 * Shows one history row: it inflates custom_row_history into itself, and setHistoryRow puts the
 * title in tvText and picks the row's icon.
 */
package com.jalnolin.barnaby.ui.custom.profile

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.jalnolin.barnaby.R

class HistoryView : LinearLayout {
    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs,
            defStyle) {
        init()
    }

    private fun init() {
        inflate(context, R.layout.custom_row_history, this)
    }

    /**
     * No view lookups are cached, so each call searches the inflated layout again; true shows the
     * tag drawable and false shows the diary drawable.
     */
    fun setHistoryRow(isOffer : Boolean, title: String) {
        findViewById<TextView>(R.id.tvText).text = title

        //Offer or simple visit
        if (isOffer) {
            findViewById<ImageView>(R.id.ivIcon).setImageResource(R.drawable.tag)
        } else {
            findViewById<ImageView>(R.id.ivIcon).setImageResource(R.drawable.diary)
        }
    }
}
