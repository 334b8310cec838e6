/*
 * Base for filter pages: the parent registers a FilterFragmentView with setCallback, and a page
 * calls refreshParentView to ask it to refresh.
 */
package com.jalnolin.barnaby.ui.home.filter

import android.view.View

import com.jalnolin.barnaby.base.BaseFragment

open class BaseFilterFragment : BaseFragment() {

    private var filterFragmentView: FilterFragmentView? = null

    fun setCallback(view: FilterFragmentView) {
        this.filterFragmentView = view
    }

    /**
     * Does nothing if setCallback has not been called yet.
     */
    fun refreshParentView() {
        filterFragmentView?.refresh()
    }

    /**
     * The fragment's view; throws when called outside the view's lifetime.
     */
    fun requireView(): View = view ?: throw IllegalStateException("Fragment $this did not return a View from onCreateView() or this was called before onCreateView().")

}
