/*
 * Shows the other filters as a multi-select checkbox list. It builds the adapter from the injected
 * filter list and the stored selection, then subscribes to the adapter's click stream. On each
 * click it toggles the tapped filter in profileManager's selection, rebinds the list and asks the
 * parent to refresh.
 */
package com.jalnolin.barnaby.ui.home.filter.other

import android.os.Bundle
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.jalnolin.barnaby.R
import com.jalnolin.barnaby.manager.ProfileManager
import com.jalnolin.barnaby.models.Filter
import com.jalnolin.barnaby.models.Filters
import com.jalnolin.barnaby.ui.home.filter.BaseFilterFragment
import com.jalnolin.barnaby.ui.home.filter.FilterFragmentView

import javax.inject.Inject

class OtherFragment : BaseFilterFragment(), FilterFragmentView {
    @Inject
    lateinit var filters: Filters
    @Inject
    lateinit var profileManager: ProfileManager
    private lateinit var adapter: OtherFilterAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = inflater.inflate(R.layout.fragment_recycler, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<RecyclerView>(R.id.recycler).layoutManager = LinearLayoutManager(activity)
        adapter = OtherFilterAdapter(filters.other, profileManager.filtersSelected)
        requireView().findViewById<RecyclerView>(R.id.recycler).adapter = adapter
        requireView().findViewById<RecyclerView>(R.id.recycler).addItemDecoration(DividerItemDecoration(activity, DividerItemDecoration.VERTICAL))

        // The subscription is held in disposables rather than dropped, so it stays releasable.
        disposables.add(adapter.clickFilter.subscribe { onFilterClicked(filter = it) })
    }

    private fun onFilterClicked(filter: Filter) {
        // Toggles membership using Filter equality: tapping a filter absent from the list adds it,
        // and tapping it again removes it.
        if (filter in profileManager.filtersSelected.other) profileManager.filtersSelected.other.remove(filter)
        else profileManager.filtersSelected.other.add(filter)
        // refresh rebinds this list's checkboxes; refreshParentView then lets the parent react to
        // the change.
        refresh()
        refreshParentView()
    }

    override fun refresh() {
        // adapter is lateinit, so calling refresh before onViewCreated throws
        // UninitializedPropertyAccessException.
        adapter.update(profileManager.filtersSelected)
    }
}
