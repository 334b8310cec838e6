/*
 * Shows six numbered TextView options as a single-choice picker. Each tap resets all six options
 * to a grey look, then marks the tapped one with an accent background and white text.
 * onViewCreated highlights tvNumber1 first, so one option is already marked when the view appears.
 * It then wires every option's click to selectItem. The choice is kept only in the views' colours
 * and backgrounds; no field records it.
 */
package com.jalnolin.barnaby.ui.custom.popup.privatise.fragments

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.jalnolin.barnaby.R

class PrivatiseNumberFragment: BasePrivatiseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_privatise_numbers, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This sets the default selection. selectItem reads this.view, which is already set by the
        // time onViewCreated runs.
        selectItem(view.findViewById(R.id.tvNumber1))

        view.findViewById<TextView>(R.id.tvNumber1).setOnClickListener {
            // The click listener receives the clicked view, which is the TextView itself, so this
            // cast holds.
            selectItem(it as TextView)
        }

        view.findViewById<TextView>(R.id.tvNumber2).setOnClickListener {
            selectItem(it as TextView)
        }
        view.findViewById<TextView>(R.id.tvNumber3).setOnClickListener {
            selectItem(it as TextView)
        }
        view.findViewById<TextView>(R.id.tvNumber4).setOnClickListener {
            selectItem(it as TextView)
        }
        view.findViewById<TextView>(R.id.tvNumber10).setOnClickListener {
            selectItem(it as TextView)
        }

        view.findViewById<TextView>(R.id.tvNumber20).setOnClickListener {
            selectItem(it as TextView)
        }
    }

    /**
     * Resets all six options first, then styles only the given one. With null, which is the
     * default, every option ends up grey.
     */
    private fun selectItem(view: TextView? = null) {

        // this.view is the fragment's root, not the view parameter. The !! throws if this runs
        // before the view exists or after it is destroyed.
        this.view!!.findViewById<TextView>(R.id.tvNumber1).setTextColor(resources.getColor(R.color.grey_border))
        this.view!!.findViewById<TextView>(R.id.tvNumber2).setTextColor(resources.getColor(R.color.grey_border))
        this.view!!.findViewById<TextView>(R.id.tvNumber3).setTextColor(resources.getColor(R.color.grey_border))
        this.view!!.findViewById<TextView>(R.id.tvNumber4).setTextColor(resources.getColor(R.color.grey_border))
        this.view!!.findViewById<TextView>(R.id.tvNumber10).setTextColor(resources.getColor(R.color.grey_border))
        this.view!!.findViewById<TextView>(R.id.tvNumber20).setTextColor(resources.getColor(R.color.grey_border))

        this.view!!.findViewById<TextView>(R.id.tvNumber1).setBackgroundResource(R.drawable.btn_filter_grey)
        this.view!!.findViewById<TextView>(R.id.tvNumber2).setBackgroundResource(R.drawable.btn_filter_grey)
        this.view!!.findViewById<TextView>(R.id.tvNumber3).setBackgroundResource(R.drawable.btn_filter_grey)
        this.view!!.findViewById<TextView>(R.id.tvNumber4).setBackgroundResource(R.drawable.btn_filter_grey)
        this.view!!.findViewById<TextView>(R.id.tvNumber10).setBackgroundResource(R.drawable.btn_filter_grey)
        this.view!!.findViewById<TextView>(R.id.tvNumber20).setBackgroundResource(R.drawable.btn_filter_grey)


        // This runs after the reset so that the chosen option's style is the one that remains. The
        // ?. call skips the change for null.
        view?.setBackgroundResource(R.drawable.btn_filter_accent)
        view?.setTextColor(Color.WHITE)

    }
}
