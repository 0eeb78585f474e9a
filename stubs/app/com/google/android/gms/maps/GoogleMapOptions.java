// Stand-in for the Google Maps SDK (Google Play services are not on these machines).
package com.google.android.gms.maps;

public final class GoogleMapOptions {
    boolean liteMode;

    public GoogleMapOptions liteMode(boolean enabled) {
        liteMode = enabled;
        return this;
    }
}
