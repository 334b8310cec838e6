/*
 * A date picker that starts on today and refuses earlier days. Every date change notifies the
 * parent view through refreshParentView.
 */
package com.jalnolin.barnaby.ui.custom.popup.privatise.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.DatePicker

import com.jalnolin.barnaby.R

import java.util.Calendar

/**
 * The date tab: a date picker that starts today and cannot go back in time.
 */
class PrivatiseTimeFragment : BasePrivatiseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_privatise_time, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val today = Calendar.getInstance()
        val datePicker = view.findViewById<DatePicker>(R.id.datePicker)
        // The minimum is the current moment, not midnight, so today stays selectable while all
        // earlier days are blocked.
        datePicker.minDate = today.timeInMillis
        // Calendar.MONTH is zero-based, which matches what DatePicker.init expects, so no
        // adjustment is needed. The listener ignores the new date, which must be read back from
        // the picker.
        datePicker.init(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH)) { _, _, _, _ ->
            refreshParentView()
        }
    }
}
