/*
 * Reports a failed Volley request back to the caller. Any response body is read as text and
 * logged, then sent as the error with a null response. The error is then passed to
 * App.reportException.
 */
package app.network2;

import android.util.Log;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import tormetra.mobile.apps.counter.thirdparty.App;

public class AuthErrorListener implements Response.ErrorListener {
    public final ResultCallback callback;
    public AuthErrorListener(RequestManager manager, ResultCallback resultCallback){
        this.callback=resultCallback;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Stays empty when the failure carried no response or no data, so the callback still gets
        // a non-null error.
        String body = "";
        NetworkResponse response = error.networkResponse;
        if (response != null && response.data != null) {
            body = new String(response.data);
            Log.e(RequestManager.TAG, body);
        }

        callback.handleResult(null, body);
        App.reportException(error);
    }
}
