package app.model;

import io.realm.RealmChangeListener;

/**
 * A Realm change listener under the app's name: accept receives the changed object.
 */
public interface ValueConsumer<T> extends RealmChangeListener<T> {
    void accept(T value);

    @Override
    default void onChange(T value) {
        accept(value);
    }
}
