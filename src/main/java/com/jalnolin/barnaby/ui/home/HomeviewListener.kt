/*
 * A single callback, show, for home view consumers to implement.
 */
package com.jalnolin.barnaby.ui.home

interface HomeviewListener {
    fun show()
}
