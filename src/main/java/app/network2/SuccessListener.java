package app.network2;

import android.util.Log;

import com.android.volley.Response;

public class SuccessListener implements Response.Listener {
    public final ResultCallback callback;

    public SuccessListener(RequestManager manager, ResultCallback resultCallback) {
        this.callback = resultCallback;
    }

    @Override
    public void onResponse(Object response) {
        // The cast holds because this listener is only attached to StringRequest subclasses built
        // by RequestManager.
        String result = (String) response;
        Log.e(RequestManager.TAG, "onResponse: response is " + result);
        callback.handleResult(result, null);
    }
}
