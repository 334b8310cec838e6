/*
 * Lists the ambiance filters vertically and toggles a filter in the profile's selected ambiances
 * when its row is tapped. The rows come from the injected filters.ambiance, and checkbox state
 * comes from profileManager.filtersSelected. Each tap flows from the adapter's clickFilter stream
 * into onFilterClicked. That method edits the shared selection, redraws this list through refresh
 * and then asks the parent to update.
 */
package com.jalnolin.barnaby.ui.home.filter.ambiance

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

class AmbianceFragment : BaseFilterFragment(), FilterFragmentView {

    /**
     * Created in onViewCreated, so calling refresh before then throws because the lateinit is
     * still uninitialized.
     */
    private lateinit var adapter: AmbianceFilterAdapter

    @Inject
    lateinit var filters: Filters
    @Inject
    lateinit var profileManager : ProfileManager

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_recycler, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.view!!.findViewById<RecyclerView>(R.id.recycler).layoutManager = LinearLayoutManager(activity)
        adapter = AmbianceFilterAdapter(filters.ambiance, profileManager.filtersSelected)
        this.view!!.findViewById<RecyclerView>(R.id.recycler).adapter = adapter
        this.view!!.findViewById<RecyclerView>(R.id.recycler).addItemDecoration(DividerItemDecoration(activity, DividerItemDecoration.VERTICAL))
        // The subscription goes into the inherited disposables collection rather than being held
        // separately.
        disposables.add(adapter.clickFilter.subscribe { onFilterClicked(it)})
    }

    private fun onFilterClicked(filter: Filter) {
        // Toggle by equality: a filter already in the selected list is removed, otherwise it is
        // appended, so tapping the same row twice adds it and then removes it.
        if (profileManager.filtersSelected.ambiance.contains(filter))
            profileManager.filtersSelected.ambiance.remove(filter)
        else
            profileManager.filtersSelected.ambiance.add(filter)

        // This list is redrawn first, and then refreshParentView lets the parent react to the
        // changed selection.
        refresh()
        refreshParentView()
    }

    override fun refresh() {
        adapter.update(profileManager.filtersSelected)
    }
}
