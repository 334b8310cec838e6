package com.jalnolin.barnaby.ui.home.filter

import com.jalnolin.barnaby.base.BaseFragment

open class BaseFilterFragment : BaseFragment() {

    private var filterFragmentView: FilterFragmentView? = null

    fun setCallback(view: FilterFragmentView) {
        this.filterFragmentView = view
    }

    /**
     * Does nothing until setCallback() has been called.
     */
    fun refreshParentView() {
        filterFragmentView?.refresh()
    }

}
