/*
 * Shows seven hourly slots in a single-choice list with the first one already checked. Every tap
 * notifies the parent view through refreshParentView.
 */
package com.jalnolin.barnaby.ui.custom.popup.privatise.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView

import com.jalnolin.barnaby.R

/**
 * The time tab: a single-choice list of evening hours.
 */
class PrivatiseHoursFragment : BasePrivatiseFragment() {

    /**
     * Builds "17:00" through "23:00", seven entries. %02d pads to two digits, so an hour of 9
     * would give "09:00".
     */
    private val hours = (17..23).map { String.format("%02d:00", it) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_privatise_hours, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val listHours = view.findViewById<ListView>(R.id.listHours)
        listHours.choiceMode = ListView.CHOICE_MODE_SINGLE
        listHours.adapter = ArrayAdapter(view.context, android.R.layout.simple_list_item_single_choice, hours)
        // Position 0 (17:00) is checked from the start, so an hour counts as chosen even if the
        // user never taps.
        listHours.setItemChecked(0, true)
        // The listener ignores which row was tapped, so the chosen hour has to be read back from
        // the list's checked position.
        listHours.setOnItemClickListener { _, _, _, _ -> refreshParentView() }
    }
}
