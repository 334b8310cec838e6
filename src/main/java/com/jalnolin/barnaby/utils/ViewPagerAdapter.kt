package com.jalnolin.barnaby.utils

import android.support.v4.view.PagerAdapter
import android.view.View
import android.view.ViewGroup

/**
 * A PagerAdapter of plain views: subclasses give the page count and build each page in getItem.
 */
abstract class ViewPagerAdapter : PagerAdapter() {

    abstract fun getItem(position: Int): View

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = getItem(position)
        container.addView(view)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }

    override fun isViewFromObject(view: View, obj: Any) = view === obj
}
