/*
 * Stand-in for the Maps SDK's SupportMapFragment (play-services-maps draws its maps through Google
 * Play services, which is not here): a fragment whose view is a MapView; getMapAsync hands its map
 * once that view is created.
 */
package com.google.android.gms.maps;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public class SupportMapFragment extends Fragment {
    private final List<OnMapReadyCallback> waiting = new ArrayList<>();
    private MapView view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = new MapView(inflater.getContext());
        for (OnMapReadyCallback callback : waiting) {
            view.getMapAsync(callback);
        }
        waiting.clear();
        view.onCreate(savedInstanceState);
        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (view != null) {
            view.onSaveInstanceState(outState);
        }
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        if (view == null) {
            waiting.add(callback);
        } else {
            view.getMapAsync(callback);
        }
    }
}
