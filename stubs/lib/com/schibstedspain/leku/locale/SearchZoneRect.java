/* Stand-in for Leku's SearchZoneRect (not served here): the corners of the zone that address searches stay in. */
package com.schibstedspain.leku.locale;

import com.google.android.gms.maps.model.LatLng;

public class SearchZoneRect {
    private final LatLng lowerLeft;
    private final LatLng upperRight;

    public SearchZoneRect(LatLng lowerLeft, LatLng upperRight) {
        this.lowerLeft = lowerLeft;
        this.upperRight = upperRight;
    }

    public LatLng getLowerLeft() {
        return lowerLeft;
    }

    public LatLng getUpperRight() {
        return upperRight;
    }
}
