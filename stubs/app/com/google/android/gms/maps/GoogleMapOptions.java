// Stand-in for the Google Maps SDK (Google Play services are not on these machines).
package com.google.android.gms.maps;

public final class GoogleMapOptions {
    boolean zoomControlsEnabled;

    public GoogleMapOptions zoomControlsEnabled(boolean enabled) {
        zoomControlsEnabled = enabled;
        return this;
    }
}
