/*
 * Declares a single method that hands a NotificationPayload to its implementer.
 */
package com.jalnolin.barnaby.ui.custom.popup.payment

import com.jalnolin.barnaby.models.NotificationPayload

interface NotificationCallback {

    fun notificationSuccess(content : NotificationPayload)
}
