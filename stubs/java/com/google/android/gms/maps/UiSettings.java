// Stand-in for Google Play services Maps (com.google.android.gms.maps.UiSettings), which no registry
// here serves. Not the real SDK: it only keeps the flags it is given.
package com.google.android.gms.maps;

public final class UiSettings {

    private boolean scrollGestures = true;
    private boolean otherGestures = true;

    UiSettings() {
    }

    /** Sets scroll, zoom, tilt and rotate gestures together. */
    public void setAllGesturesEnabled(boolean enabled) {
        scrollGestures = enabled;
        otherGestures = enabled;
    }

    public boolean isAllGesturesEnabled() {
        return scrollGestures && otherGestures;
    }

    public void setScrollGesturesEnabled(boolean enabled) {
        scrollGestures = enabled;
    }

    public boolean isScrollGesturesEnabled() {
        return scrollGestures;
    }
}
