package com.jalnolin.barnaby.utils

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * Opens other apps (browser, dialer, mail, maps, Uber) through implicit intents. A missing app or
 * an empty address does nothing rather than crash.
 */
object IntentBasics {

    private const val UBER_PACKAGE = "com.ubercab"
    private const val GOOGLE_MAPS_PACKAGE = "com.google.android.apps.maps"

    fun showActionView(context: Context, url: String?) {
        if (url.isNullOrBlank()) return
        // A bare host such as "www.example.com" gets a scheme, or no browser would take it.
        val link = if (Uri.parse(url).scheme == null) "http://$url" else url
        start(context, Intent(Intent.ACTION_VIEW, Uri.parse(link)))
    }

    fun dialPhoneNumber(context: Context, phoneNumber: String?) {
        if (phoneNumber.isNullOrBlank()) return
        start(context, Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phoneNumber")))
    }

    fun composeEmail(context: Context, addresses: Array<String>, subject: String) {
        val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
        intent.putExtra(Intent.EXTRA_EMAIL, addresses)
        intent.putExtra(Intent.EXTRA_SUBJECT, subject)
        start(context, intent)
    }

    fun composeEmailWithBody(context: Context, address: String?, subject: String, body: String) {
        if (address.isNullOrBlank()) return
        val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
        intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(address))
        intent.putExtra(Intent.EXTRA_SUBJECT, subject)
        intent.putExtra(Intent.EXTRA_TEXT, body)
        start(context, intent)
    }

    fun share(context: Context, text: String) {
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "text/plain"
        intent.putExtra(Intent.EXTRA_TEXT, text)
        start(context, Intent.createChooser(intent, null))
    }

    fun contactUs(context: Context, email: String?, subject: String) {
        if (email.isNullOrBlank()) return
        composeEmail(context, arrayOf(email), subject)
    }

    fun getCityMapperURL(latitude: Double, longitude: Double): String {
        return "https://citymapper.com/directions?endcoord=$latitude,$longitude"
    }

    /**
     * Opens Uber with the venue as drop-off, or Uber's Play Store page when it is not installed.
     */
    fun openUber(context: Context, latitude: Double, longitude: Double) {
        if (context.packageManager.getLaunchIntentForPackage(UBER_PACKAGE) != null) {
            val url = "uber://?action=setPickup&pickup=my_location" +
                    "&dropoff[latitude]=$latitude&dropoff[longitude]=$longitude"
            start(context, Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } else {
            openPlayStore(context, UBER_PACKAGE)
        }
    }

    /**
     * Shows a pin at the coordinates, in Google Maps when installed, else in any map app.
     */
    fun showGoogleMaps(context: Context, latitude: Double, longitude: Double, label: String?) {
        val query = if (label.isNullOrBlank()) "$latitude,$longitude" else "$latitude,$longitude(${Uri.encode(label)})"
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("geo:$latitude,$longitude?q=$query"))
        if (context.packageManager.getLaunchIntentForPackage(GOOGLE_MAPS_PACKAGE) != null) {
            intent.setPackage(GOOGLE_MAPS_PACKAGE)
        }
        start(context, intent)
    }

    private fun openPlayStore(context: Context, packageName: String) {
        try {
            context.startActivity(newTask(context, Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName"))))
        } catch (e: ActivityNotFoundException) {
            start(context, Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$packageName")))
        }
    }

    private fun start(context: Context, intent: Intent) {
        try {
            context.startActivity(newTask(context, intent))
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
        }
    }

    // Starting an activity from a non-activity context (e.g. applicationContext) needs a new task.
    private fun newTask(context: Context, intent: Intent): Intent {
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        return intent
    }
}
