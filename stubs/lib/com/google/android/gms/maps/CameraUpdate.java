/* Stand-in for the Maps SDK's CameraUpdate (play-services-maps, whose maps need Google Play services): the point a camera move goes to. */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdate {
    final LatLng target;

    CameraUpdate(LatLng target) {
        this.target = target;
    }
}
