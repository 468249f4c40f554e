/*
 * Stand-in for Leku's LocationPickerActivity (not served here): instead of a map with address
 * search, a form with the point's latitude and longitude (starting at the given location or the
 * middle of the search zone) and its address. Select returns them as the real picker does; Back
 * returns them too when asked to. Only the calls the app makes are here.
 */
package com.schibstedspain.leku;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.google.android.gms.maps.model.LatLng;
import com.schibstedspain.leku.locale.SearchZoneRect;

public class LocationPickerActivity extends Activity {
    static final String LATITUDE = "latitude";
    static final String LONGITUDE = "longitude";
    static final String LOCATION_ADDRESS = "location_address";
    static final String START = "start_location";
    static final String BACK_PRESSED_RETURN_OK = "back_pressed_return_ok";

    private EditText latitude;
    private EditText longitude;
    private EditText address;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LatLng start = getIntent().getParcelableExtra(START);
        latitude = field(start == null ? "" : String.valueOf(start.latitude), InputType.TYPE_CLASS_NUMBER
                | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
        longitude = field(start == null ? "" : String.valueOf(start.longitude), latitude.getInputType());
        address = field("", InputType.TYPE_CLASS_TEXT);
        Button select = new Button(this);
        select.setText(android.R.string.ok);
        select.setOnClickListener(v -> returnLocation());
        LinearLayout form = new LinearLayout(this);
        form.setOrientation(LinearLayout.VERTICAL);
        form.addView(latitude);
        form.addView(longitude);
        form.addView(address);
        form.addView(select);
        setContentView(form);
    }

    private EditText field(String text, int inputType) {
        EditText field = new EditText(this);
        field.setInputType(inputType);
        field.setText(text);
        return field;
    }

    private void returnLocation() {
        try {
            setResult(RESULT_OK, new Intent()
                    .putExtra(LATITUDE, Double.parseDouble(latitude.getText().toString()))
                    .putExtra(LONGITUDE, Double.parseDouble(longitude.getText().toString()))
                    .putExtra(LOCATION_ADDRESS, address.getText().toString()));
            finish();
        } catch (NumberFormatException e) {
            latitude.setError("Enter a latitude and a longitude");
        }
    }

    @Override
    public void onBackPressed() {
        if (getIntent().getBooleanExtra(BACK_PRESSED_RETURN_OK, false)) {
            returnLocation();
        } else {
            super.onBackPressed();
        }
    }

    /** The picker's options, as extras of the intent that starts it. */
    public static class Builder {
        private final Bundle options = new Bundle();

        public Builder withLocation(LatLng location) {
            options.putParcelable(START, location);
            return this;
        }

        /**
         * The key is put in the intent, but this stub's form never reads it and makes no searches,
         * where the real picker uses its keys to look up addresses and places.
         */
        public Builder withGeolocApiKey(String key) {
            options.putString("geoloc_api_key", key);
            return this;
        }

        public Builder withGooglePlacesApiKey(String key) {
            options.putString("places_api_key", key);
            return this;
        }

        /** Searches inside the zone; with no location given, the picker starts at its middle. */
        public Builder withSearchZone(SearchZoneRect zone) {
            options.putParcelable("search_zone_lower_left", zone.getLowerLeft());
            options.putParcelable("search_zone_upper_right", zone.getUpperRight());
            if (!options.containsKey(START)) {
                options.putParcelable(START, new LatLng((zone.getLowerLeft().latitude + zone.getUpperRight().latitude) / 2,
                        (zone.getLowerLeft().longitude + zone.getUpperRight().longitude) / 2));
            }
            return this;
        }

        public Builder withDefaultLocaleSearchZone() {
            options.putBoolean("search_zone_default_locale", true);
            return this;
        }

        public Builder shouldReturnOkOnBackPressed() {
            options.putBoolean(BACK_PRESSED_RETURN_OK, true);
            return this;
        }

        /**
         * Stored but never read by this stub's form, which always shows latitude, longitude and
         * address; the real picker hides the named part of its screen.
         */
        public Builder withStreetHidden() {
            return hide("street");
        }

        public Builder withCityHidden() {
            return hide("city");
        }

        public Builder withZipCodeHidden() {
            return hide("zipcode");
        }

        public Builder withSatelliteViewHidden() {
            return hide("satellite_view");
        }

        public Builder withVoiceSearchHidden() {
            return hide("voice_search");
        }

        /**
         * Stored but never read here; the real picker then looks up the chosen point's time zone.
         */
        public Builder withGoogleTimeZoneEnabled() {
            options.putBoolean("enable_google_time_zone", true);
            return this;
        }

        private Builder hide(String part) {
            options.putBoolean(part + "_hidden", true);
            return this;
        }

        public Intent build(Context context) {
            return new Intent(context, LocationPickerActivity.class).putExtras(options);
        }
    }
}
