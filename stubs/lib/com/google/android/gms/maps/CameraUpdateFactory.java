/* Stand-in for the Maps SDK's CameraUpdateFactory (play-services-maps, whose maps need Google Play services): camera moves to a point. */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    public static CameraUpdate newLatLng(LatLng latLng) {
        return new CameraUpdate(latLng);
    }
}
