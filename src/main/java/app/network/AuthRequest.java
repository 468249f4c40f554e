/*
 * Builds the start-up request from the sacco name alone: its one-entry map is passed to
 * RequestManager.withQuery with the method and URL, and is also the form body.
 */
package app.network;

import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

import app.network2.RequestManager;
import tormetra.mobile.apps.counter.thirdparty.App;

/**
 * The start-up request: asks the server where the live service of this app ("sacco") is.
 */
public class AuthRequest extends StringRequest {
    public final Map<String, String> params;

    public AuthRequest(App app, int method, String url, LiveUrlListener listener,
                       LoggingErrorListener errorListener, String sacco) {
        super(method, RequestManager.withQuery(method, url, paramsOf(sacco)), listener, errorListener);
        // paramsOf runs twice because the super call cannot read this field; the two maps hold
        // equal entries.
        this.params = paramsOf(sacco);
    }

    private static Map<String, String> paramsOf(String sacco) {
        Map<String, String> params = new HashMap<>();
        params.put("sacco", sacco);
        return params;
    }

    @Override
    public Map<String, String> getParams() {
        return params;
    }
}
