/*
 * Feeds a two-page pager with one explorer fragment and one profile fragment, both created with
 * the adapter and kept in fields so the home screen can call them directly.
 */
package com.jalnolin.barnaby.ui.home

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter

import com.jalnolin.barnaby.manager.ConfigurationManager
import com.jalnolin.barnaby.ui.home.explorer.ExplorerFragment
import com.jalnolin.barnaby.ui.home.profile.ProfileFragment

class HomePageAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm) {
    val explorerFragment = ExplorerFragment()
    val profileFragment = ProfileFragment()

    /**
     * Any position other than 0 or 1 falls back to the explorer page.
     */
    override fun getItem(position: Int): Fragment = when (position) {
        0 -> explorerFragment
        1 -> profileFragment
        else -> explorerFragment
    }

    fun loadDiscoverWithDefaultCoordination() {
        explorerFragment.onFindNewestPosition(ConfigurationManager.defaultPositionCoord())
    }

    fun update() {
        profileFragment.onResume()
    }

    override fun getCount(): Int = 2
}
