/*
 * Callback PrivatiseView accepts through setCallback, with one confirm() event.
 */
package com.jalnolin.barnaby.ui.custom.popup.privatise

interface PrivatiseCallback {
    fun confirm()
}
