/*
 * Stand-in for the Maps SDK's GoogleMap (play-services-maps draws its maps through Google Play
 * services, which is not here): keeps the camera's point and the markers, and shows them as text in
 * its view, the camera first and then a line a marker; a tap on the view calls the map-click listener
 * with the camera's point. Every map type is shown that way.
 */
package com.google.android.gms.maps;

import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {
    public static final int MAP_TYPE_NORMAL = 1;

    private final TextView text;
    private final List<MarkerOptions> markers = new ArrayList<>();
    LatLng camera;
    private OnMapClickListener clickListener;

    GoogleMap(ViewGroup view, LatLng camera) {
        this.camera = camera;
        text = new TextView(view.getContext());
        text.setPadding(16, 16, 16, 16);
        view.addView(text, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        view.setOnClickListener(v -> {
            if (clickListener != null) {
                clickListener.onMapClick(this.camera);
            }
        });
        show();
    }

    public void setMapType(int type) {
    }

    public void addMarker(MarkerOptions marker) {
        markers.add(marker);
        show();
    }

    public void moveCamera(CameraUpdate update) {
        camera = update.target;
        show();
    }

    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        clickListener = listener;
    }

    private void show() {
        StringBuilder shown = new StringBuilder("Camera: ").append(point(camera));
        for (MarkerOptions marker : markers) {
            shown.append('\n');
            if (marker.getTitle() != null) {
                shown.append(marker.getTitle()).append(": ");
            }
            shown.append(point(marker.getPosition()));
        }
        text.setText(shown);
    }

    private static String point(LatLng point) {
        return point.latitude + ", " + point.longitude;
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }
}
