/*
 * Logs each successful response body and passes it to the callback as the response, with a null
 * error. sendAuthRequest pairs it with AuthErrorListener.
 */
package app.network2;

import android.util.Log;

import com.android.volley.Response;

public class AuthSuccessListener implements Response.Listener<String> {
    public final ResultCallback callback;

    public AuthSuccessListener(RequestManager manager, ResultCallback resultCallback) {
        this.callback = resultCallback;
    }

    @Override
    public void onResponse(String result) {
        Log.e(RequestManager.TAG, "onResponse: response is " + result);
        callback.handleResult(result, null);
    }
}
