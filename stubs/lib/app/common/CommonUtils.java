/*
 * Stand-in for the sign-in service's helpers. No sign-in service is rebuilt here, so a call to its
 * REST API is answered through its listener with a failure status saying none is available.
 */
package app.common;

import android.text.TextUtils;

public final class CommonUtils {
    public static final String NO_SERVICE = "No sign-in service is available for ";

    /** Hears how a call went; the stand-in answers failures only. */
    public interface ApiListener {
        void onFailure(String status);
    }

    private CommonUtils() {
    }

    public static void checkNotEmpty(String value) {
        if (TextUtils.isEmpty(value)) {
            throw new IllegalArgumentException("Given String is empty or null");
        }
    }

    public static void callApi(String url, Object payload, ApiListener listener, Class<?> responseType, String transport) {
        listener.onFailure(NO_SERVICE + url);
    }
}
