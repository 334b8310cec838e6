/*
 * Runs a form for proposing a new venue: the address fields, place name, extra info, email and a
 * "work here" checkbox. Submit passes every value to RecommendVenueViewModel, which validates them
 * and emits a view state. render turns the state's action into a warning toast, an error toast, a
 * reset of the fields, or a success toast that closes the screen. Tapping the search area opens
 * the Places autocomplete overlay. Its result comes back through onActivityResult and is
 * reverse-geocoded to prefill the address fields.
 */
package com.jalnolin.barnaby.ui.venue.recommend

import android.arch.lifecycle.ViewModelProviders
import android.content.Context
import android.content.Intent
import android.location.Geocoder
import android.os.Bundle
import android.support.v7.widget.AppCompatCheckBox
import android.support.v7.widget.Toolbar
import android.util.Log
import android.view.WindowManager
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.common.GooglePlayServicesRepairableException
import com.google.android.gms.common.api.Status
import com.google.android.gms.location.places.Place
import com.google.android.gms.location.places.ui.PlaceAutocomplete
import com.jalnolin.barnaby.R
import com.jalnolin.barnaby.base.BaseActivity
import com.jalnolin.barnaby.manager.TrackerManager
import com.jalnolin.barnaby.utils.value
import es.dmoral.toasty.Toasty
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.IOException
import java.util.Locale
import javax.inject.Inject

class RecommendVenueActivity : BaseActivity() {

    /**
     * Must be injected before onCreate reaches initViewModel, otherwise reading this lateinit
     * throws.
     */
    @Inject
    lateinit var viewModelFactory: RecommendVenueViewModel.Factory

    private lateinit var viewModel: RecommendVenueViewModel


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Pans the window instead of resizing it, so the focused field stays visible above the
        // keyboard.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        setContentView(R.layout.activity_recommend_venue)
        // The view model must exist before the submit listener can fire, because the listener
        // calls it directly.
        initViewModel()
        initView()
        initListeners()
        val toolbar: Toolbar = findViewById(R.id.toolbar)
        activateBackButton(toolbar)
        TrackerManager.trackEvent("venue_proposal_page_views")
        // Uses the device's default locale, so geocoded fields such as the country name come back
        // in that language.
        mGeocoder = Geocoder(this, Locale.getDefault())

    }


    /**
     * Clears only the six address and name fields; the info, email and checkbox keep their values.
     * render also calls this for ACTION_NONE, so any state carrying that action wipes what the
     * user typed. Giving the toolbar focus keeps the first field from taking focus.
     */
    private fun initView() {
        findViewById<EditText>(R.id.tvNumero).setText("")
        findViewById<EditText>(R.id.tvStreet).setText("")
        findViewById<EditText>(R.id.tvPostalCode).setText("")
        findViewById<EditText>(R.id.tvCity).setText("")
        findViewById<EditText>(R.id.tvPlaceName).setText("")
        findViewById<EditText>(R.id.tvCountry).setText("")
        findViewById<Toolbar>(R.id.toolbar).requestFocus()

    }

    private fun initListeners() {
        // Values are read at click time. The argument order must match onSubmitClicked: number,
        // street, postal code, city, country, info, email, work-here flag, and place name last.
        findViewById<TextView>(R.id.tvSubmit).setOnClickListener {
            (viewModel.onSubmitClicked(
                    findViewById<EditText>(R.id.tvNumero).value(),
                    findViewById<EditText>(R.id.tvStreet).value(),
                    findViewById<EditText>(R.id.tvPostalCode).value(),
                    findViewById<EditText>(R.id.tvCity).value(),
                    findViewById<EditText>(R.id.tvCountry).value(),
                    findViewById<EditText>(R.id.edInfo).value(),
                    findViewById<EditText>(R.id.email).value(),
                    findViewById<AppCompatCheckBox>(R.id.workHere).isChecked,
                    findViewById<EditText>(R.id.tvPlaceName).value()))
        }
        findViewById<LinearLayout>(R.id.searchContainer).setOnClickListener {
            displaySuggestionList()
        }


    }

    /**
     * Opens the autocomplete overlay; the picked place returns through onActivityResult under
     * PLACE_AUTOCOMPLETE_REQUEST_CODE. If Play Services throws, no screen opens and the tap does
     * nothing visible.
     */
    private fun displaySuggestionList() {

        try {
            val intent: Intent = PlaceAutocomplete.IntentBuilder(PlaceAutocomplete.MODE_OVERLAY)
                    .build(this)
            startActivityForResult(intent, PLACE_AUTOCOMPLETE_REQUEST_CODE)
        } catch (e: GooglePlayServicesRepairableException) {
            // Repairable errors are ignored.
        } catch (e: GooglePlayServicesNotAvailableException) {
            Log.e("displaySuggestionList", "err : $e")
        }

    }

    /**
     * Errors are printed and end the stream, after which render receives no more states.
     */
    private fun initViewModel() {
        viewModel = ViewModelProviders
                .of(this, viewModelFactory)
                .get(RecommendVenueViewModel::class.java)
        disposables.add(viewModel.getViewStateObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::render, Throwable::printStackTrace))
    }

    /**
     * The email field is overwritten from every state, including the ones that only show a
     * warning.
     */
    private fun render(viewState: RecommendVenueViewState) {
        findViewById<EditText>(R.id.email).setText(viewState.email)
        // Each validation action shows one warning toast and leaves the fields as they are. Any
        // action not listed falls through to the empty else branch and does nothing.
        when (viewState.actions) {
            RecommendVenueViewState.RecommendVenueActions.ACTION_NONE -> initView()
            RecommendVenueViewState.RecommendVenueActions.EMPTY_CITY ->
                Toasty.warning(this, getString(R.string.error_city_empty)).show()
            RecommendVenueViewState.RecommendVenueActions.EMPTY_COUNTRY ->
                Toasty.warning(this, getString(R.string.error_empty_country)).show()
            RecommendVenueViewState.RecommendVenueActions.EMPTY_EMAIL ->
                Toasty.warning(this, getString(R.string.error_email_empty)).show()
            RecommendVenueViewState.RecommendVenueActions.INCORRECT_EMAIL ->
                Toasty.warning(this, getString(R.string.error_email_not_valid)).show()
            RecommendVenueViewState.RecommendVenueActions.EMPTY_PLACE_NAME ->
                Toasty.warning(this, getString(R.string.error_place_empty)).show()
            RecommendVenueViewState.RecommendVenueActions.EMPTY_POSTAL_CODE ->
                Toasty.warning(this, getString(R.string.error_postal_code_empty)).show()
            RecommendVenueViewState.RecommendVenueActions.EMPTY_STREET ->
                Toasty.warning(this, getString(R.string.error_empty_street_number)).show()
            RecommendVenueViewState.RecommendVenueActions.ACTION_PROPOSITION_SENT_FAILED ->
                Toasty.error(this, getString(R.string.error_generic_msg)).show()
            RecommendVenueViewState.RecommendVenueActions.ACTION_PROPOSITION_SENT_SUCCESS -> proposalSent()
            RecommendVenueViewState.RecommendVenueActions.INCORRECT_NUMERO -> Toasty.warning(this, getString(R.string.error_incorrect_street_number)).show()
            RecommendVenueViewState.RecommendVenueActions.NUMERO_NEGATIVE -> Toasty.warning(this, getString(R.string.error_negative_street_number)).show()
            else -> {
            }
        }
    }

    /**
     * Closing the screen only happens on a successful send; a failed send leaves the form open for
     * another try.
     */
    private fun proposalSent() {
        Toasty.success(this, getString(R.string.proposal_sent)).show()
        finish()
    }


    /**
     * Set at the end of onCreate. fillUI only runs from an activity result, which arrives after
     * that.
     */
    private lateinit var mGeocoder: Geocoder
    private fun fillUI(place: Place) {
        // Synchronous lookup, called here on the main thread. With maxResults 1 only the first
        // match is used. A null or empty list, or an unavailable geocoder, leaves every field
        // untouched.
        val addresses = try {
            mGeocoder.getFromLocation(place.latLng.latitude, place.latLng.longitude, 1)
        } catch (e: IOException) {
            e.printStackTrace()
            null
        }
        if (addresses != null && addresses.size > 0) {
            val address = addresses[0]
            // The number field takes the geocoder's featureName. The place name comes from the
            // autocomplete Place rather than from the geocoded address.
            findViewById<EditText>(R.id.tvNumero).setText(address.featureName)
            findViewById<EditText>(R.id.tvStreet).setText(address.thoroughfare)
            findViewById<EditText>(R.id.tvPostalCode).setText(address.postalCode)
            findViewById<EditText>(R.id.tvCity).setText(address.locality)
            findViewById<EditText>(R.id.tvCountry).setText(address.countryName)
            findViewById<EditText>(R.id.tvPlaceName).setText(place.name)
        }
    }

    /**
     * Only RESULT_OK and RESULT_ERROR are handled. A cancelled search, or any other request code,
     * leaves the form unchanged.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            PLACE_AUTOCOMPLETE_REQUEST_CODE -> when (resultCode) {
                RESULT_OK -> {
                    val place = PlaceAutocomplete.getPlace(this, data)
                    fillUI(place)
                }
                PlaceAutocomplete.RESULT_ERROR -> {
                    val status: Status = PlaceAutocomplete.getStatus(this, data)
                    Log.i("RecommendVenue", "onActivityResult" + status.statusMessage)
                }

            }
        }

    }

    companion object {
        /**
         * Ties the autocomplete launch in displaySuggestionList to its branch in onActivityResult.
         */
        private const val PLACE_AUTOCOMPLETE_REQUEST_CODE = 401

        /**
         * Passes no extras; the form always starts empty apart from what the view model's first
         * state supplies.
         */
        fun start(context: Context) {
            Intent(context, RecommendVenueActivity::class.java).run {
                context.startActivity(this)
            }
        }
    }
}
