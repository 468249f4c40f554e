package app.network2;

import android.util.Log;

import com.android.volley.Response;

public class AuthSuccessListener implements Response.Listener {
    public final ResultCallback callback;

    public AuthSuccessListener(RequestManager manager, ResultCallback resultCallback) {
        this.callback = resultCallback;
    }

    @Override
    public void onResponse(Object response) {

        // The cast holds because this listener is only attached to AuthPostRequest, a
        // StringRequest.
        String result = (String) response;
        Log.e(RequestManager.TAG, "onResponse: response is " + result);
        callback.handleResult(result, null);
    }
}
