/*
 * Callback that filter pages use to ask their parent to refresh.
 */
package com.jalnolin.barnaby.ui.home.filter

interface FilterFragmentView {

    fun refresh()

}
