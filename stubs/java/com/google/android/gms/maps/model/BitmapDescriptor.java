// Stand-in for Google Play services Maps (com.google.android.gms.maps.model.BitmapDescriptor), which
// no registry here serves. Not the real SDK: it only remembers the resource id or bitmap it names.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {

    final int resourceId;
    final Bitmap bitmap;

    BitmapDescriptor(int resourceId, Bitmap bitmap) {
        this.resourceId = resourceId;
        this.bitmap = bitmap;
    }

    @Override
    public String toString() {
        return bitmap != null ? "BitmapDescriptor{bitmap=" + bitmap + "}" : "BitmapDescriptor{resourceId=" + resourceId + "}";
    }
}
