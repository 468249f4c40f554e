/*
 * A Volley string request that sends the given map as its form parameters, without the bearer
 * token header that AuthPostRequest adds.
 */
package app.network2;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.Map;

public class PostRequest extends StringRequest {
    public final Map params;

    public PostRequest(RequestManager manager, int method, String url, Response.Listener listener, Response.ErrorListener errorListener, Map params) {
        super(method, url, listener, errorListener);
        this.params = params;
    }

    @Override
    public Map<String, String> getParams() {
        return params;
    }
}
