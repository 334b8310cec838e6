/*
 * Hosts a three-tab popup for date, time and number, each tab backed by its own fragment created
 * along with the view. Construction injects dependencies, inflates the layout, wires each tab
 * row's click to its display method and registers this view as listener of all three fragments. A
 * display method swaps that tab's fragment into the shared container, then restyles the tabs so
 * only the chosen one has black text and a visible underline. open() always starts on the date
 * tab.
 */
package com.jalnolin.barnaby.ui.custom.popup.privatise

import android.content.Context
import android.graphics.Color
import android.support.v4.content.ContextCompat
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.jalnolin.barnaby.BarnabyApplication
import com.jalnolin.barnaby.R
import com.jalnolin.barnaby.api.WebserviceRepository
import com.jalnolin.barnaby.ui.custom.popup.privatise.fragments.PrivatiseHoursFragment
import com.jalnolin.barnaby.ui.custom.popup.privatise.fragments.PrivatiseListener
import com.jalnolin.barnaby.ui.custom.popup.privatise.fragments.PrivatiseNumberFragment
import com.jalnolin.barnaby.ui.custom.popup.privatise.fragments.PrivatiseTimeFragment
import com.jalnolin.barnaby.utils.replaceFragment

import io.reactivex.disposables.CompositeDisposable

import javax.inject.Inject

class PrivatiseView : LinearLayout, PrivatiseListener {

    private val disposables = CompositeDisposable()
    /**
     * The fragments are built once, so each tab switch reuses the same fragment instance instead
     * of creating a new one.
     */
    private val privatiseNumberFragment = PrivatiseNumberFragment()
    private val privatiseDateFragment = PrivatiseTimeFragment()
    private val privatiseHoursFragment = PrivatiseHoursFragment()

    @Inject
    lateinit var repository: WebserviceRepository
    private var callback: PrivatiseCallback? = null

    /**
     * Called last in init(), after the layout is inflated, so all three fragments report to this
     * view.
     */
    private fun initCallback() {
        privatiseNumberFragment.setCallback(this)
        privatiseDateFragment.setCallback(this)
        privatiseHoursFragment.setCallback(this)
    }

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
        BarnabyApplication.barnabyComponent.inject(this)
        View.inflate(context, R.layout.layout_privatise, this)
        findViewById<RelativeLayout>(R.id.rlDate).setOnClickListener {
            displayDate()
        }
        findViewById<RelativeLayout>(R.id.rlTime).setOnClickListener {
            displayTime()
        }
        findViewById<RelativeLayout>(R.id.rlNumber).setOnClickListener {
            displayNumber()
        }
        initCallback()
    }

    fun setCallback(callback: PrivatiseCallback) {
        this.callback = callback
    }

    /**
     * Resets every label to dark grey and hides every underline before highlighting the chosen
     * pair, so exactly one tab looks selected. Example: displayTime() greys tvDate and tvNumber,
     * hides their underlines, then turns tvTime black and shows timeSelected.
     */
    private fun selectedView(tv: TextView, underline: View) {
        findViewById<TextView>(R.id.tvDate).setTextColor(ContextCompat.getColor(context, R.color.dark_grey))
        findViewById<TextView>(R.id.tvTime).setTextColor(ContextCompat.getColor(context, R.color.dark_grey))
        findViewById<TextView>(R.id.tvNumber).setTextColor(ContextCompat.getColor(context, R.color.dark_grey))
        findViewById<View>(R.id.dateSelected).visibility = View.GONE
        findViewById<View>(R.id.timeSelected).visibility = View.GONE
        findViewById<View>(R.id.numberSelected).visibility = View.GONE
        tv.setTextColor(Color.BLACK)
        underline.visibility = View.VISIBLE
    }

    fun open() {
        displayDate()
    }

    private fun displayDate() {
        // The fragment is swapped before the styling changes; all three tabs share this container
        // id.
        replaceFragment(privatiseDateFragment, R.id.frame_layout_container)
        selectedView(findViewById(R.id.tvDate), findViewById(R.id.dateSelected))
    }

    private fun displayTime() {
        replaceFragment(privatiseHoursFragment, R.id.frame_layout_container)
        selectedView(findViewById(R.id.tvTime), findViewById(R.id.timeSelected))
    }

    private fun displayNumber() {
        replaceFragment(privatiseNumberFragment, R.id.frame_layout_container)
        selectedView(findViewById(R.id.tvNumber), findViewById(R.id.numberSelected))
    }

    /**
     * dispose(), unlike clear(), leaves the container unusable, so anything added after detaching
     * is disposed at once.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        disposables.dispose()
    }

}
