/*
 * Stand-in for rilixtech's CountryCodePicker (not served here): a field holding the country calling
 * code, "254" until the user types another, instead of a country list with flags. Only the calls
 * the app makes are here.
 */
package com.rilixtech.widget.countrycodepicker;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;

public class CountryCodePicker extends EditText {
    private static final String DEFAULT_CODE = "254";

    public CountryCodePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_PHONE);
        if (getText().length() == 0) {
            setText("+" + DEFAULT_CODE);
        }
    }

    /** The code's digits, without the "+": "254" for Kenya. */
    public String getSelectedCountryCode() {
        String digits = getText().toString().replaceAll("\\D", "");
        return digits.isEmpty() ? DEFAULT_CODE : digits;
    }
}
