/*
 * Sends analytics to Batch and Mixpanel, and separately to Adjust. Every trackEvent overload goes
 * through sendEvent, which gives Batch the name and extra apart and gives Mixpanel one joined tag.
 * Mixpanel calls depend on the instance stored by setMixpanel and are silently skipped until it is
 * set. trackSession pushes the user's identity and profile to both services.
 */
package com.jalnolin.barnaby.manager

import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import com.batch.android.Batch
import com.jalnolin.barnaby.models.User
import com.mixpanel.android.mpmetrics.MixpanelAPI
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

object TrackerManager {

    /**
     * Null until setMixpanel runs; every use goes through ?. so calls made earlier do nothing.
     */
    private var ref: MixpanelAPI? = null

    private fun sendEvent(name: String, extra: String = "") {
        Batch.User.trackEvent(name, extra)
        // Name "open" with extra "42" becomes "open_42"; an empty extra leaves the name unchanged.
        trackMixPanel(name + if (extra.isNotEmpty()) "_$extra" else "")
    }

    fun setMixpanel(mixpanelAPI: MixpanelAPI) {
        ref = mixpanelAPI
    }

    @JvmStatic
    fun trackEvent(event: String) {
        sendEvent(event)
    }

    fun trackEvent(event: String, id: Int) {
        sendEvent(event, id.toString())
    }

    @JvmStatic
    fun trackEvent(event: String, label: String) {
        sendEvent(event, label)
    }

    private fun trackMixPanel(tag: String) {
        ref?.track(tag, null)
    }

    fun trackSession(user: User) {
        var birthdate = ""
        // Gives an ISO-like UTC timestamp with no zone suffix; birthdate stays empty when there is
        // no birthday.
        val utcDateFormat = SimpleDateFormat("yyyy-MM-dd\'T\'HH:mm:ss", Locale.FRANCE)
        utcDateFormat.timeZone = TimeZone.getTimeZone("UTC")
        val birthday = user.birthday
        if (birthday != null) {
            birthdate = utcDateFormat.format(birthday)
        }

        // Batch receives the birthday plus one day as epoch milliseconds, or the current time when
        // the birthday is null.
        val tempDate = if (birthday != null) {
            val calendar = Calendar.getInstance()
            calendar.time = birthday
            calendar.add(Calendar.DAY_OF_YEAR, 1)
            calendar.time
        } else {
            Date()
        }

        Batch.User.editor().setIdentifier(user.id.toString()).setAttribute("user_firstname", user.first_name)
                .setAttribute("user_birthdate", tempDate.time).save()

        // Identifies the user in Mixpanel before the profile properties below are set.
        initUser(user.id)
        ref?.people?.let {
            it.set("\$first_name", user.first_name)
            it.set("\$last_name", user.last_name)
            it.set("\$email", user.email)
            it.set("Birthdate", birthdate)
            it.set("gender", user.gender)
            it.set("\$name", (user.first_name + " " + user.last_name))
        }
    }

    private fun initUser(userId: Int) {
        val idU = userId.toString()
        ref?.identify(idU)
        ref?.people?.identify(idU)
    }

    /**
     * Goes straight to Adjust by token, bypassing sendEvent, so Batch and Mixpanel never see it.
     */
    fun adjustEvent(token: String) {
        val adjustEvent = AdjustEvent(token)
        Adjust.trackEvent(adjustEvent)
    }

    fun flush() {
        ref?.flush()
    }

    fun userOptOutTracking() {
        ref?.optOutTracking()
    }
}
