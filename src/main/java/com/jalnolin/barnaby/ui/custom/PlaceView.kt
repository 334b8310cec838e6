/*
 * Card view for one venue. init(place, ...) fills in the name, image, favorite, distance, category
 * and badges from a Place, and a click logs an event and opens the venue detail screen. The
 * from... methods adapt the card to its hosting screen by changing the tracked label, padding,
 * card height, distance text and favorite mode. The constructors inject filters and inflate the
 * layout, so binding works only after construction. fromListPlaces and fromOffer redisplay the
 * distance string stored by init(place), so they need it to have run first.
 */
package com.jalnolin.barnaby.ui.custom

import android.content.Context
import android.location.Location
import android.support.v4.content.ContextCompat
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout

import com.google.android.gms.maps.model.LatLng
import com.jalnolin.barnaby.BarnabyApplication
import com.jalnolin.barnaby.R
import com.jalnolin.barnaby.manager.ConfigurationManager
import com.jalnolin.barnaby.manager.TrackerManager
import com.jalnolin.barnaby.models.Filters
import com.jalnolin.barnaby.models.Place
import com.jalnolin.barnaby.ui.venue.detail.VenueDetailActivity

import kotlinx.android.synthetic.main.custom_place.view.*

import java.text.DecimalFormat

import javax.inject.Inject

class PlaceView : RelativeLayout {

    @Inject lateinit var filters: Filters

    /**
     * Event name sent on click; it is read when the click happens, so the last from... call
     * decides it even after init(place) set the listener.
     */
    private var label: String = "near_me_venue_click"
    /**
     * Last formatted distance in km, empty until init(place) runs; fromListPlaces and fromOffer
     * reuse it with another format string.
     */
    private var dist: String = ""

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        init()
    }

    /**
     * Injects filters and inflates the card; the synthetic view properties such as llDistance are
     * usable only after inflate.
     */
    private fun init() {
        BarnabyApplication.barnabyComponent.inject(this)
        View.inflate(context, R.layout.custom_place, this)
        llDistance.visibility = View.VISIBLE
    }

    /**
     * resId must be a format string with one placeholder for the distance text.
     */
    fun init(place: Place, myLocation: LatLng? = null, resId: Int = R.string.nb_distance) {
        favorite.setPlace(place.id)
        ivVenueImg.loadURL(place.picture_url)
        tvVenueName.text = place.name
        setOnClickListener {
            clickVenue(place)
        }
        setDistance(place, myLocation, resId)
        setCategory(place)
        checkIfOpen(place)
        checkIfPaymentIsAvailable(place)
        checkIfBookingIsAvailable(place)
        checkOffer(place)
    }

    /**
     * Without a location the block is hidden, but the text is still set. A stored distance of 0
     * counts as not yet computed and is replaced by the straight-line distance in metres, cached
     * on the Place itself.
     */
    private fun setDistance(place: Place, myLocation: LatLng?, resId: Int) {
        if (myLocation == null) {
            llDistance.visibility = View.GONE

        } else {
            llDistance.visibility = View.VISIBLE
        }

        if (place.distance == 0F && myLocation != null) {
            val results = FloatArray(3)
            Location.distanceBetween(myLocation.latitude, myLocation.longitude, place.coordinates.latitude, place.coordinates.longitude, results)
            place.distance = results[0]
        }
        // Metres to km with one decimal, for example 1234F / 1000 = 1.234, which formats as "1.2";
        // the decimal separator follows the default locale.
        dist = DecimalFormat("0.0").format(place.distance / 1000)
        displayDistance(resId, dist)
    }

    private fun displayDistance(resId: Int, dist: String) {
        distance.text = String.format(context.getString(resId), dist)
    }

    private fun setCategory(place: Place) {
        // INVISIBLE rather than GONE keeps the category's space, so the card layout does not
        // shift.
        if (place.type_filter.isEmpty()) {
            tvCategory.visibility = View.INVISIBLE
        } else {
            tvCategory.visibility = View.VISIBLE
            tvCategory.text = filters.getFilters(place)
        }
    }

    private fun checkIfOpen(place: Place) {
        if (place.isOpen) {
            time.text = place.openingTimeToday()
            time.setTextColor(ContextCompat.getColor(time.context, R.color.green))
        } else {
            time.text = time.resources.getString(R.string.closed)
            time.setTextColor(ContextCompat.getColor(time.context, R.color.tomatoRed))
        }
    }

    private fun checkIfPaymentIsAvailable(place: Place) {
        // The badge shows only when both the place and the app-wide configuration allow payment;
        // booking below follows the same rule.
        if (place.is_payment_available && ConfigurationManager.isPaymentAvailable()) {
            tvCashless.visibility = View.VISIBLE
        } else {
            tvCashless.visibility = View.GONE
        }
    }

    private fun checkIfBookingIsAvailable(place: Place) {
        if (place.is_booking_available && ConfigurationManager.isBookingAvailable()) {
            tvBooking.visibility = View.VISIBLE
        } else {
            tvBooking.visibility = View.GONE
        }
    }

    private fun checkOffer(place: Place) {
        // Any positive offer count shows the badge; zero or a negative count hides it.
        if (place.current_offers_count > 0) {
            tvOffer.visibility = View.VISIBLE
        } else {
            tvOffer.visibility = View.GONE
        }
    }

    private fun clickVenue(place: Place) {
        // label is read here, so it reflects the latest from... call.
        TrackerManager.trackEvent(label, place.id)
        VenueDetailActivity.start(context, place.id)
    }

    private fun hideDistanceBlock() {
        llDistance.visibility = View.GONE
    }

    // Sets the card height to 200dp converted to pixels
    private fun bigCardView() {
        val scale = context.getResources().getDisplayMetrics().density
        // Adding 0.5 before truncating rounds to the nearest pixel: at density 2.0, 400.5 becomes
        // 400.
        val pixels = (200 * scale + 0.5f).toInt()

        val params = llCard.getLayoutParams()
        params.height = pixels
        llCard.setLayoutParams(params)
    }

    /**
     * Padding values are raw pixels, not dp.
     */
    fun fromMap() {
        label = "map_views_place_click"
        llBottom.setPadding(10, 0, 0, 0)
        favorite.fromMapScreen()
    }

    fun fromSelectionScreen() {
        label = "selection_venue_click"
        favorite.fromSelectionScreen()
    }

    fun fromNearMe() {
        label = "near_me_venue_click"
        favorite.fromNearMeScreen()
        bigCardView()
    }

    /**
     * Swaps in the other distance format using dist from an earlier init(place); called before it,
     * the distance shows empty.
     */
    fun fromListPlaces() {
        label = "list_places_clicked_on_venue"
        displayDistance(R.string.nb_distance_from_you, dist)
        favorite.fromListPlacesScreen()
        bigCardView()
    }

    fun fromOffer() {
        bigCardView()
        displayDistance(R.string.nb_distance_from_you, dist)
    }

    fun fromLastVisits() {
        label = "my_last_visits_venue_click"
        favorite.fromLastVisitScreen()
    }

    /**
     * Hides distance and offer regardless of the place data; a later init(place) can make them
     * visible again.
     */
    fun fromFavorites() {
        label = "profile_favorite_venue_click"
        addPaddingBottomBlock()
        hideDistanceBlock()
        tvOffer.visibility = View.GONE
    }

    fun fromRecentlyViewed() {
        label = "recently_seen_venue_click"
        favorite.fromRecentlySeenScreen()
        hideDistanceBlock()
        addPaddingBottomBlock()
        tvOffer.visibility = View.GONE
    }

    private fun addPaddingBottomBlock() {
        llBottom.setPadding(40, 20, 20, 0)
    }
}
