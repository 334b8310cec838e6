/*
 * Shows a venue's name and address over a non-interactive map centred on it, and lets the user
 * hand navigation off to outside apps. Callers launch it through start, which packs the Place and
 * an address string into the intent; onCreate reads both back, so both extras must be present. The
 * map loads asynchronously, and onMapReady later drops a marker on the place's coordinates. Each
 * button logs a tracker event with the place id, then opens another app or URL for those same
 * coordinates.
 */
package com.jalnolin.barnaby.ui.venue.direction

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.jalnolin.barnaby.BarnabyApplication
import com.jalnolin.barnaby.R
import com.jalnolin.barnaby.base.BaseActivity
import com.jalnolin.barnaby.manager.TrackerManager
import com.jalnolin.barnaby.models.Place
import com.jalnolin.barnaby.utils.IntentBasics
import kotlinx.android.synthetic.main.activity_itinerary.*

class DirectionActivity : BaseActivity(), OnMapReadyCallback {

    // Set from the intent in onCreate before initView runs, so every later method can read it.
    private lateinit var place: Place

    companion object {
        /**
         * Keys shared by start and onCreate/initView; writer and readers must use the same
         * strings.
         */
        private const val PLACE = "place"
        private const val ADDR = "addr"

        fun start(
            context: Context,
            place: Place,
            addr: String
        ) {
            val intent = Intent(context, DirectionActivity::class.java).apply {
                putExtra(PLACE, place)
                putExtra(ADDR, addr)
            }
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_itinerary)

        // Runs after setContentView because favorite is resolved from the inflated layout, and
        // before setPlace/fromGoThereScreen use it.
        BarnabyApplication.barnabyComponent.inject(favorite)

        // The cast throws if the extra is missing or not a Place, so this screen only works when
        // opened through start.
        place = intent.extras.get(PLACE) as Place

        initView(savedInstanceState)
    }

    private fun initView(savedInstanceState: Bundle?) {
        // MapView draws only after its onCreate and onResume are forwarded; both run here once at
        // creation, and onDestroy releases it.
        mapView.onCreate(savedInstanceState)
        mapView.onResume()
        mapView.getMapAsync(this)

        val address = intent.extras.get(ADDR) as String
        tvAddr.text = address
        tvTitle.text = place.name

        ivClose.setOnClickListener {
            finish()
        }

        uber.setOnClickListener {
            openUber()
        }
        citymapper.setOnClickListener {
            openCitymapper()
        }
        map.setOnClickListener {
            openGoogleMap()
        }
        waze.setOnClickListener {
            openWaze()
        }

        favorite.setPlace(place.id)
        favorite.fromGoThereScreen()
    }

    override fun onDestroy() {
        mapView.onDestroy()
        super.onDestroy()
    }

    // Called once the map loads after getMapAsync; place is already set because onCreate assigns
    // it before initView.
    override fun onMapReady(googleMap: GoogleMap) {

        // Disable graphic interaction with map
        googleMap.uiSettings.isAllGesturesEnabled = false
        googleMap.uiSettings.isScrollGesturesEnabled = false

        val latLng = LatLng(place.coordinates.latitude, place.coordinates.longitude)

        googleMap.addMarker(
            MarkerOptions()
                .position(latLng)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_unselected))
        )
        // Zoom 14 centres on the same point as the marker.
        googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 14f))
    }

    private fun openCitymapper() {
        TrackerManager.trackEvent("city_mapper_button", place.id.toString())
        val url = IntentBasics.getCityMapperURL(
            place.coordinates.latitude,
            place.coordinates.longitude
        )
        IntentBasics.showActionView(this, url)
    }

    private fun openUber() {
        TrackerManager.trackEvent("uber_button", place.id.toString())
        IntentBasics.openUber(
            this,
            place.coordinates.latitude,
            place.coordinates.longitude
        )
    }

    private fun openGoogleMap() {
        TrackerManager.trackEvent("google_maps_button", place.id.toString())
        IntentBasics.showGoogleMaps(
            this,
            place.coordinates.latitude,
            place.coordinates.longitude,
            null
        )
    }

    private fun openWaze() {
        // For latitude 48.85 and longitude 2.35 this gives ll=48.85,2.35, with navigate=yes.
        val url = "https://www.waze.com/ul?ll=${place.coordinates.latitude},${place.coordinates.longitude}&navigate=yes"
        try {
            // The event is logged before the launch, so it is recorded even when the store
            // fallback runs.
            TrackerManager.trackEvent("waze_button", place.id.toString())
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } catch (ex: ActivityNotFoundException) {
            // Reached only when no installed app handles the web link; it opens the Waze store
            // listing instead.
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.waze")))
        }
    }
}
