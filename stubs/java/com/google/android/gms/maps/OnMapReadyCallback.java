// Stand-in for Google Play services Maps (com.google.android.gms.maps.OnMapReadyCallback), which no
// registry here serves. Not the real SDK.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
