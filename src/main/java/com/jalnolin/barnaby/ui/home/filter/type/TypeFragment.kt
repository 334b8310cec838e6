/*
 * Shows the type filters in a two-column grid and lets the user toggle each one. The adapter gets
 * every type from the injected Filters and the current selection from ProfileManager. Each click
 * event from the adapter flips that type in the shared selection, then redraws this grid and the
 * parent view.
 */
package com.jalnolin.barnaby.ui.home.filter.type

import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.jalnolin.barnaby.R
import com.jalnolin.barnaby.manager.ProfileManager
import com.jalnolin.barnaby.models.Filter
import com.jalnolin.barnaby.models.Filters
import com.jalnolin.barnaby.ui.home.filter.BaseFilterFragment
import com.jalnolin.barnaby.ui.home.filter.FilterFragmentView
import com.jalnolin.barnaby.ui.home.filter.TypeAdapter

import javax.inject.Inject

import kotlinx.android.synthetic.main.fragment_recycler.view.recycler

class TypeFragment : BaseFilterFragment(), FilterFragmentView {

    private lateinit var adapter: TypeAdapter

    @Inject lateinit var filters: Filters
    @Inject lateinit var profileManager: ProfileManager

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?
        = inflater.inflate(R.layout.fragment_recycler, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val layoutManager = GridLayoutManager(activity, 2)
        this.view!!.recycler.layoutManager = layoutManager

        // The adapter is only set here, so refresh() called before onViewCreated would throw,
        // because the lateinit adapter is not yet initialized.
        adapter = TypeAdapter(filters.type, profileManager.filtersSelected)
        this.view!!.recycler.adapter = adapter

        // The click subscription is kept in the base fragment's disposables rather than dropped.
        disposables.add(adapter.clickFilter.subscribe {
            onFilterClicked(it)
        })
    }

    // Toggles the clicked type in the selected filters
    private fun onFilterClicked(typeSelected: Filter) {
        // Whether a type is present, and which entry is removed, is decided by Filter equality,
        // not by identity.
        if (profileManager.filtersSelected.type.contains(typeSelected))
            profileManager.filtersSelected.type.remove(typeSelected)
        else
            profileManager.filtersSelected.type.add(typeSelected)

        this.refresh()
        this.refreshParentView()
    }

    /**
     * The adapter receives the whole selection and reads the chosen types from it.
     */
    override fun refresh() {
        adapter.update(profileManager.filtersSelected)
    }

}
