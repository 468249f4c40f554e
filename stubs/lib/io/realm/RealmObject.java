/*
 * Stand-in for Realm Java's io.realm.RealmObject (see Realm). Change listeners are told on the looper
 * of the thread that added them, after each transaction that wrote the object, as Realm does.
 */
package io.realm;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public abstract class RealmObject implements RealmModel {
    private final transient List<RealmChangeListener<RealmObject>> listeners = new ArrayList<>();
    private final transient List<Handler> handlers = new ArrayList<>();

    /**
     * A listener is accepted even on an object that was never stored, unlike Realm, which throws
     * IllegalArgumentException for an unmanaged object.
     */
    @SuppressWarnings("unchecked")
    public final <E extends RealmModel> void addChangeListener(RealmChangeListener<E> listener) {
        if (listener == null) {
            throw new IllegalArgumentException("Listener should not be null");
        }
        if (Looper.myLooper() == null) {
            throw new IllegalStateException("Realm change listeners can only be added on a Looper thread.");
        }
        listeners.add((RealmChangeListener<RealmObject>) (RealmChangeListener<?>) listener);
        handlers.add(new Handler(Looper.myLooper()));
    }

    public final <E extends RealmModel> void removeChangeListener(RealmChangeListener<E> listener) {
        if (listener == null) {
            throw new IllegalArgumentException("Listener should not be null");
        }
        int index = listeners.indexOf(listener);
        if (index >= 0) {
            listeners.remove(index);
            handlers.remove(index);
        }
    }

    void notifyChanged() {
        for (int i = 0; i < listeners.size(); i++) {
            final RealmChangeListener<RealmObject> listener = listeners.get(i);
            handlers.get(i).post(() -> listener.onChange(this));
        }
    }
}
