/* Stand-in for the Maps SDK's OnMapReadyCallback (play-services-maps, whose maps need Google Play services): told when a map can be used. */
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap map);
}
