package app.network;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;

import java.io.File;
import java.net.URI;

/**
 * The app's one Volley queue, started on first use. When the "counter.server" system property is
 * set (for example http://127.0.0.1:8080), every request goes to that scheme, host and port instead
 * of the one written in its URL; the path and query stay.
 */
public final class VolleyQueue {
    public static final String SERVER_PROPERTY = "counter.server";
    private static RequestQueue queue;
    private static Context owner;

    private VolleyQueue() {
    }

    public static synchronized RequestQueue get(Context context) {
        Context application = context.getApplicationContext();
        if (queue == null || owner != application) {
            if (queue != null) {
                queue.stop();
            }
            File cacheDir = new File(application.getCacheDir(), "volley");
            queue = new RequestQueue(new DiskBasedCache(cacheDir), new BasicNetwork(new HurlStack(VolleyQueue::rewrite)));
            queue.start();
            owner = application;
        }
        return queue;
    }

    static String rewrite(String url) {
        String server = System.getProperty(SERVER_PROPERTY);
        if (server == null || server.isEmpty()) {
            return url;
        }
        URI uri = URI.create(url);
        String rest = uri.getRawPath() + (uri.getRawQuery() == null ? "" : "?" + uri.getRawQuery());
        return server.replaceAll("/+$", "") + rest;
    }
}
