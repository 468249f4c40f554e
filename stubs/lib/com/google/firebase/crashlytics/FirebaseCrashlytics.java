/*
 * Stand-in for Firebase Crashlytics (not served here): a recorded exception goes to the log instead
 * of Firebase's servers. Only the calls the app makes are here.
 */
package com.google.firebase.crashlytics;

import android.util.Log;

public class FirebaseCrashlytics {
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    private FirebaseCrashlytics() {
    }

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void recordException(Throwable throwable) {
        Log.e("FirebaseCrashlytics", "Non-fatal exception recorded", throwable);
    }
}
