package app.network;

import android.util.Log;

import com.android.volley.Response;

/**
 * Logs the SMS service's reply to a user registration.
 */
public class SmsUsernameListener implements Response.Listener<String> {
    public static final String TAG = SmsUsernameListener.class.getSimpleName();

    @Override
    public void onResponse(String response) {
        Log.e(TAG, "SMS user registration: " + response);
    }
}
