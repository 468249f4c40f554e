/*
 * Sends the app's HTTP calls through one lazily created instance. Both send methods follow the
 * same steps: wrap the caller's callback in a success listener and an error listener, and move GET
 * parameters into the URL. They then clear the cache of the queue from VolleyQueue.get, tag the
 * request, turn off caching, set the retry policy and queue it. sendAuthRequest differs only in
 * using AuthPostRequest, which adds the stored bearer token, together with the Auth listener
 * classes.
 */
package app.network2;

import android.app.Activity;
import android.text.TextUtils;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.Executors;

import app.network.VolleyQueue;

public class RequestManager {
    public static final String TAG = "h";
    public static RequestManager instance;
    public RequestQueue requestQueue;
    public StringRequest currentRequest;
    public void sendRequest(String tag,Map<String,String>params,
                            int method, String url, ResultCallback callback, Activity activity) {
        currentRequest = new PostRequest(this, method, withQuery(method, url, params),
                new SuccessListener(this,callback),
                new ErrorListener(this,callback ), params);
        requestQueue = VolleyQueue.get(activity);
        // Drop cached responses before sending
        requestQueue.getCache().clear();
        // A null or empty tag falls back to TAG, so no request is queued without a tag.
        currentRequest.setTag(TextUtils.isEmpty(tag) ? TAG : tag);
        currentRequest.setShouldCache(false);
        // Allows at most two attempts. The first times out after 7500 ms, and Volley's retry adds
        // the timeout times the 1.0 multiplier, so the one retry waits 15000 ms.
        currentRequest.setRetryPolicy(new DefaultRetryPolicy(7500,
                1, 1.0f));
        requestQueue.add(currentRequest);
    }
    public static RequestManager getInstance(){
        if(instance==null){
            instance = new RequestManager();
            Executors.newFixedThreadPool(3);
        }
        return instance;
    }
    public  void sendAuthRequest(String tag,Map<String,String>params,
                                 int method, String url, ResultCallback callback, Activity activity) {
        currentRequest = new AuthPostRequest(this, method, withQuery(method, url, params),
                new AuthSuccessListener(this,callback),
                new AuthErrorListener(this,callback ), params);
        requestQueue = VolleyQueue.get(activity);
        // Drop cached responses before sending
        requestQueue.getCache().clear();
        currentRequest.setTag(TextUtils.isEmpty(tag) ? TAG : tag);
        currentRequest.setShouldCache(false);
        currentRequest.setRetryPolicy(new DefaultRetryPolicy(7500,
                1, 1.0f));
        requestQueue.add(currentRequest);
    }

    /**
     * Volley sends params only as the body of a POST, so a GET carries them in its query string.
     */
    public static String withQuery(int method, String url, Map<String, String> params) {
        // Only a GET with at least one parameter changes the URL. POST and other methods keep the
        // params for getParams to put in the body.
        if (method != Request.Method.GET || params == null || params.isEmpty()) {
            return url;
        }
        // The separator is '&' when the URL already has a query. For example, "a?x=1" with {y:
        // "2"} becomes "a?x=1&y=2".
        StringBuilder query = new StringBuilder(url).append(url.contains("?") ? '&' : '?');
        try {
            for (Map.Entry<String, String> param : params.entrySet()) {
                // Keys and values are form-encoded as UTF-8, so a space becomes '+'. A null value
                // is sent as the text "null" through String.valueOf.
                query.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(String.valueOf(param.getValue()), "UTF-8")).append('&');
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        // Drops the '&' left after the last pair. At least one pair exists here, because empty
        // maps returned earlier.
        return query.substring(0, query.length() - 1);
    }
}
