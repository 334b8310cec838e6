// Stand-in for Google Play services Places (com.google.android.gms.location.places.ui
// .PlaceAutocomplete), which no registry here serves. Not the real SDK: there is no search screen.
// build() gives an Intent with the action below, and getPlace reads a place back from the result
// Intent's extras (EXTRA_PLACE_ID, EXTRA_PLACE_NAME, EXTRA_PLACE_ADDRESS, EXTRA_PLACE_LATITUDE,
// EXTRA_PLACE_LONGITUDE), so a test can answer with such an Intent.
package com.google.android.gms.location.places.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.maps.model.LatLng;

public final class PlaceAutocomplete {

    public static final int MODE_FULLSCREEN = 1;
    public static final int MODE_OVERLAY = 2;
    public static final int RESULT_ERROR = 2;

    public static final String ACTION_PICK_PLACE = "com.google.android.gms.location.places.ui.PICK_PLACE";
    public static final String EXTRA_MODE = "mode";
    public static final String EXTRA_STATUS = "status";
    public static final String EXTRA_PLACE_ID = "place_id";
    public static final String EXTRA_PLACE_NAME = "place_name";
    public static final String EXTRA_PLACE_ADDRESS = "place_address";
    public static final String EXTRA_PLACE_LATITUDE = "place_latitude";
    public static final String EXTRA_PLACE_LONGITUDE = "place_longitude";

    private PlaceAutocomplete() {
    }

    public static class IntentBuilder {

        private final int mode;

        public IntentBuilder(int mode) {
            this.mode = mode;
        }

        public Intent build(Activity activity)
                throws GooglePlayServicesRepairableException, GooglePlayServicesNotAvailableException {
            return new Intent(ACTION_PICK_PLACE).putExtra(EXTRA_MODE, mode);
        }
    }

    /** The place in a result Intent, or null when it holds none. */
    public static Place getPlace(Context context, Intent intent) {
        if (intent == null || !intent.hasExtra(EXTRA_PLACE_LATITUDE) || !intent.hasExtra(EXTRA_PLACE_LONGITUDE)) {
            return null;
        }
        return new SimplePlace(intent.getStringExtra(EXTRA_PLACE_ID),
                intent.getStringExtra(EXTRA_PLACE_NAME),
                intent.getStringExtra(EXTRA_PLACE_ADDRESS),
                new LatLng(intent.getDoubleExtra(EXTRA_PLACE_LATITUDE, 0.0), intent.getDoubleExtra(EXTRA_PLACE_LONGITUDE, 0.0)));
    }

    /** The Status in a result Intent; without one, an internal error with a message. */
    public static Status getStatus(Context context, Intent intent) {
        Status status = intent != null ? (Status) intent.getParcelableExtra(EXTRA_STATUS) : null;
        return status != null ? status : new Status(8, "Place autocomplete is not available");
    }

    private static final class SimplePlace implements Place {

        private final String id;
        private final String name;
        private final String address;
        private final LatLng latLng;

        SimplePlace(String id, String name, String address, LatLng latLng) {
            this.id = id;
            this.name = name;
            this.address = address;
            this.latLng = latLng;
        }

        @Override
        public String getId() {
            return id;
        }

        @Override
        public CharSequence getName() {
            return name;
        }

        @Override
        public CharSequence getAddress() {
            return address;
        }

        @Override
        public LatLng getLatLng() {
            return latLng;
        }
    }
}
