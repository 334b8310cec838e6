// Stand-in for Google Play services Maps (com.google.android.gms.maps.CameraUpdate), which no
// registry here serves. Not the real SDK: it computes the new camera from the old one and the map
// size in pixels.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdate {

    private final LatLng target;
    private final float zoom;
    private final LatLngBounds bounds;
    private final int padding;

    CameraUpdate(LatLng target, float zoom, LatLngBounds bounds, int padding) {
        this.target = target;
        this.zoom = zoom;
        this.bounds = bounds;
        this.padding = padding;
    }

    CameraPosition apply(CameraPosition current, int width, int height) {
        if (bounds == null) {
            return new CameraPosition(target, GoogleMap.clampZoom(zoom), current.tilt, current.bearing);
        }
        double lngSpan = bounds.northeast.longitude - bounds.southwest.longitude;
        if (lngSpan < 0) {
            lngSpan += 360.0;
        }
        double ySpan = Math.abs(GoogleMap.mercatorY(bounds.northeast.latitude) - GoogleMap.mercatorY(bounds.southwest.latitude));
        double w = Math.max(1, width - 2 * padding);
        double h = Math.max(1, height - 2 * padding);
        double zoomX = lngSpan > 0 ? log2(w * 360.0 / (GoogleMap.TILE_SIZE * lngSpan)) : Double.MAX_VALUE;
        double zoomY = ySpan > 0 ? log2(h * 2 * Math.PI / (GoogleMap.TILE_SIZE * ySpan)) : Double.MAX_VALUE;
        float fit = GoogleMap.clampZoom((float) Math.min(zoomX, zoomY));
        // Keeps the current tilt and bearing, unlike the Maps SDK, whose bounds update sets both
        // to 0.
        return new CameraPosition(bounds.getCenter(), fit, current.tilt, current.bearing);
    }

    private static double log2(double x) {
        return Math.log(x) / Math.log(2);
    }
}
