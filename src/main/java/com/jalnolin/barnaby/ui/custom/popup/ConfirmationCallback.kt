/*
 * Two-outcome listener; RatingView calls confirm() once a rating has been sent.
 */
package com.jalnolin.barnaby.ui.custom.popup

interface ConfirmationCallback {
    fun confirm()
    fun cancel()
}
