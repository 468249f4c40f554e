package app.network;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Logs a failed request that no screen waits for.
 */
public class LoggingErrorListener implements Response.ErrorListener {
    public static final String TAG = LoggingErrorListener.class.getSimpleName();

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e(TAG, "Request failed", error);
    }
}
