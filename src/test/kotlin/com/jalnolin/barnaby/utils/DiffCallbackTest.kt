package com.jalnolin.barnaby.utils

import com.jalnolin.barnaby.models.Place
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * The venue lists diff by id, and rebind a venue whose shown data (e.g. distance) changed.
 */
class DiffCallbackTest {

    @Test
    fun comparesTheGivenListsByIdThenContent() {
        val old = listOf(Place(1, "Bar One"), Place(2, "Bar Two", distance = 100f))
        val new = mutableListOf(Place(2, "Bar Two", distance = 250f), Place(1, "Bar One"), Place(3, "Bar Three"))
        val callback = DiffCallback()
        callback.compareLists(old, new)

        assertEquals(2, callback.oldListSize)
        assertEquals(3, callback.newListSize)
        assertTrue(callback.areItemsTheSame(0, 1))
        assertTrue(callback.areContentsTheSame(0, 1))
        assertTrue(callback.areItemsTheSame(1, 0))
        assertFalse(callback.areContentsTheSame(1, 0))
        assertFalse(callback.areItemsTheSame(0, 2))

        // the adapters clear their own list right after: the callback keeps its copy
        new.clear()
        assertEquals(3, callback.newListSize)
    }
}
