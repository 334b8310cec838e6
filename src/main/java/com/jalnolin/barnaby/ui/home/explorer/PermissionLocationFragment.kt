/*
 * Sends positions to subclasses through onFindNewestPosition: first the newest last-known fix
 * among the enabled providers, then one fresh fix from the first available provider in the order
 * network, GPS, passive. onResume sets resumed and calls findLocation. Without permission,
 * findLocation posts itself again each second on the main looper. onPause clears the flag, cancels
 * the pending check and removes the location request, so no callback arrives while paused.
 */
package com.jalnolin.barnaby.ui.home.explorer

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.support.v4.content.ContextCompat

import com.jalnolin.barnaby.base.BaseFragment

/**
 * While resumed, waits for the location permission; once it is granted, reports the last known
 * position and then one fresh fix through onFindNewestPosition.
 */
abstract class PermissionLocationFragment : BaseFragment() {

    companion object {
        /**
         * One second between permission checks.
         */
        private const val PERMISSION_CHECK_DELAY_MS = 1000L
    }

    private val handler = Handler(Looper.getMainLooper())
    /**
     * Read by both the handler path and the listener, so a callback that arrives after onPause
     * does nothing.
     */
    private var resumed = false

    /**
     * Kept in a field so that removeCallbacks in onPause cancels this exact Runnable instance.
     */
    private val permissionCheck = Runnable { findLocation() }

    private val locationListener = object : LocationListener {
        override fun onLocationChanged(location: Location) {
            // A fix delivered after onPause is dropped.
            if (resumed) onFindNewestPosition(location)
        }

        override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {}

        override fun onProviderEnabled(provider: String) {}

        override fun onProviderDisabled(provider: String) {}
    }

    abstract fun onFindNewestPosition(location: Location)

    override fun onResume() {
        super.onResume()
        resumed = true
        findLocation()
    }

    override fun onPause() {
        super.onPause()
        resumed = false
        handler.removeCallbacks(permissionCheck)
        locationManager()?.removeUpdates(locationListener)
    }

    private fun locationManager(): LocationManager? =
        context?.getSystemService(Context.LOCATION_SERVICE) as LocationManager?

    private fun hasLocationPermission(context: Context): Boolean =
        ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
            ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED

    /**
     * Every location call below runs only after hasLocationPermission has returned true.
     */
    @SuppressLint("MissingPermission")
    private fun findLocation() {
        if (!resumed) return
        val ctx = context ?: return
        // The permission is asked for by the activity; until it is granted, check again shortly.
        if (!hasLocationPermission(ctx)) {
            // Each failed check posts exactly one further check, so only one is ever pending.
            handler.postDelayed(permissionCheck, PERMISSION_CHECK_DELAY_MS)
            return
        }
        val lm = locationManager() ?: return
        // true limits the list to enabled providers. If none is enabled, nothing is reported and
        // no update is requested.
        val providers = lm.getProviders(true)
        // Picks the newest fix by time. For example, a network fix at 1000 beats a GPS fix at 900.
        // If no provider has a last-known location, nothing is reported here.
        providers.mapNotNull { lm.getLastKnownLocation(it) }
            .maxByOrNull { it.time }
            ?.let { onFindNewestPosition(it) }
        // Network comes before GPS, and GPS before passive. If none of the three is enabled, the
        // method stops after any last-known report.
        val provider = listOf(LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER, LocationManager.PASSIVE_PROVIDER)
            .firstOrNull { providers.contains(it) } ?: return
        // Removing first means this listener never has more than one outstanding request.
        lm.removeUpdates(locationListener)
        // Results arrive on the main looper, the same thread as the handler path, so
        // onFindNewestPosition always runs on the UI thread.
        lm.requestSingleUpdate(provider, locationListener, Looper.getMainLooper())
    }
}
