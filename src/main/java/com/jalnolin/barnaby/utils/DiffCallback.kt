package com.jalnolin.barnaby.utils

import android.support.v7.util.DiffUtil
import com.jalnolin.barnaby.models.Place

/**
 * Compares two lists of places for DiffUtil.calculateDiff. Call compareLists first; the lists are
 * copied, so the caller may change its own lists afterwards.
 */
class DiffCallback : DiffUtil.Callback() {

    private var oldList: List<Place> = emptyList()
    private var newList: List<Place> = emptyList()

    fun compareLists(old: List<Place>, new: List<Place>) {
        oldList = old.toList()
        newList = new.toList()
    }

    override fun getOldListSize() = oldList.size

    override fun getNewListSize() = newList.size

    // Same venue when the ids match.
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) =
        oldList[oldItemPosition].id == newList[newItemPosition].id

    // Place is not a data class: its toString lists every shown field, distance included.
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) =
        oldList[oldItemPosition].toString() == newList[newItemPosition].toString()
}
