// Stand-in for Google Play services Places (com.google.android.gms.location.places.Place), which no
// registry here serves. Not the real SDK: only the members the app reads.
package com.google.android.gms.location.places;

import com.google.android.gms.maps.model.LatLng;

public interface Place {

    String getId();

    CharSequence getName();

    CharSequence getAddress();

    LatLng getLatLng();
}
