/*
 * Stand-in for the Maps SDK's MapView (play-services-maps draws its maps through Google Play
 * services, which is not here): onCreate makes its GoogleMap, a text area (see GoogleMap), and hands
 * it to each getMapAsync callback; the camera's point is kept across onSaveInstanceState. There is
 * nothing to start, pause or free, so the other lifecycle calls do nothing.
 */
package com.google.android.gms.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class MapView extends FrameLayout {
    private static final String CAMERA = "camera";

    private final List<OnMapReadyCallback> waiting = new ArrayList<>();
    private GoogleMap map;

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void onCreate(Bundle savedInstanceState) {
        LatLng camera = savedInstanceState == null ? null : savedInstanceState.getParcelable(CAMERA);
        map = new GoogleMap(this, camera == null ? new LatLng(0, 0) : camera);
        for (OnMapReadyCallback callback : waiting) {
            callback.onMapReady(map);
        }
        waiting.clear();
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        if (map == null) {
            waiting.add(callback);
        } else {
            callback.onMapReady(map);
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        if (map != null) {
            outState.putParcelable(CAMERA, map.camera);
        }
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public void onLowMemory() {
    }
}
