/*
 * Shows four price buttons for the budget filter and keeps at most one of them highlighted. When
 * the view is created it restores the first stored budget selection. Each button click looks up
 * the budget Filter with the matching id (1 to 4) and passes it to selectItem. selectItem repaints
 * every button grey and highlights the matching one. For a non-null filter it then replaces the
 * stored budget selection in profileManager with that single entry and asks the parent to refresh.
 */
package com.jalnolin.barnaby.ui.home.filter.budget

import android.graphics.Color
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.jalnolin.barnaby.R
import com.jalnolin.barnaby.manager.ProfileManager
import com.jalnolin.barnaby.models.Filter
import com.jalnolin.barnaby.models.Filters
import com.jalnolin.barnaby.ui.home.filter.BaseFilterFragment
import com.jalnolin.barnaby.ui.home.filter.FilterFragmentView

import javax.inject.Inject

import kotlinx.android.synthetic.main.fragment_budget.*

class BudgetFragment: BaseFilterFragment(), FilterFragmentView {
    @Inject
    lateinit var filters: Filters
    @Inject
    lateinit var profileManager: ProfileManager

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = inflater.inflate(R.layout.fragment_budget, container, false)
    
    // Returns null when no injected budget filter has this id; selectItem then leaves every button
    // grey and stores nothing.
    fun getFilterByID(id: Int): Filter? = filters.budget.firstOrNull{ it.id == id }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Restores the highlight from the stored selection; with an empty list firstOrNull gives
        // null, so all buttons start grey.
        selectItem(profileManager.filtersSelected.budget.firstOrNull())
        requireView().findViewById<TextView>(R.id.tvPrice1).let { tvPrice1 ->
            tvPrice1.setOnClickListener {
                selectItem(getFilterByID(1))
            }
        }
        requireView().findViewById<TextView>(R.id.tvPrice2).let { tvPrice2 ->
            tvPrice2.setOnClickListener {
                selectItem(getFilterByID(2))
            }
        }
        requireView().findViewById<TextView>(R.id.tvPrice3).let { tvPrice3 ->
            tvPrice3.setOnClickListener {
                selectItem(getFilterByID(3))
            }
        }
        requireView().findViewById<TextView>(R.id.tvPrice4).let { tvPrice4 ->
            tvPrice4.setOnClickListener {
                selectItem(getFilterByID(4))
            }
        }
    }

    private fun selectItem(filter: Filter? = null) {
        // Every button is reset to the grey look first so that a previous highlight never survives
        // a new selection.
        requireView().findViewById<TextView>(R.id.tvPrice1).setTextColor(ContextCompat.getColor(tvPrice1.context, R.color.grey_border))
        requireView().findViewById<TextView>(R.id.tvPrice2).setTextColor(ContextCompat.getColor(tvPrice2.context, R.color.grey_border))
        requireView().findViewById<TextView>(R.id.tvPrice3).setTextColor(ContextCompat.getColor(tvPrice3.context, R.color.grey_border))
        requireView().findViewById<TextView>(R.id.tvPrice4).setTextColor(ContextCompat.getColor(tvPrice4.context, R.color.grey_border))
        requireView().findViewById<TextView>(R.id.tvPrice1).setBackgroundResource(R.drawable.btn_filter_grey)
        requireView().findViewById<TextView>(R.id.tvPrice2).setBackgroundResource(R.drawable.btn_filter_grey)
        requireView().findViewById<TextView>(R.id.tvPrice3).setBackgroundResource(R.drawable.btn_filter_grey)
        requireView().findViewById<TextView>(R.id.tvPrice4).setBackgroundResource(R.drawable.btn_filter_grey)

        // Budget filter ids 1..4 map to the four price buttons
        val selectedView = when (filter?.id) {
            1 -> tvPrice1
            2 -> tvPrice2
            3 -> tvPrice3
            4 -> tvPrice4
            else -> null
        }
        // selectedView is null for a null filter or an id outside 1..4, so nothing is highlighted
        // in those cases.
        selectedView?.setBackgroundResource(R.drawable.btn_filter_accent)
        selectedView?.setTextColor(Color.WHITE)
        // Only a non-null filter is stored; a null one changes the buttons but leaves
        // profileManager untouched.
        filter?.let { onFilterClicked(it) }
    }

    private fun onFilterClicked(filter: Filter) {
        // Clearing before adding keeps the budget selection single-valued: picking id 3 after id 1
        // leaves only id 3 in the list.
        profileManager.filtersSelected.budget.clear()
        profileManager.filtersSelected.budget.add(filter)
        refreshParentView()
    }

    override fun refresh() {
        // Re-applies the stored selection; for a non-null entry this also goes through
        // onFilterClicked, which rewrites the same single entry and calls refreshParentView.
        selectItem(profileManager.filtersSelected.budget.firstOrNull())
    }
}
