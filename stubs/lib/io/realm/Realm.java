/*
 * Stand-in for Realm Java's io.realm.Realm. The real library runs only on Android devices (a native
 * library and a build-time bytecode plugin), so this one keeps each model's rows in memory, keyed by
 * the field marked @PrimaryKey, for as long as the process runs. Only the calls the app makes are here.
 */
package io.realm;

import android.content.Context;

import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Realm {
    static Context applicationContext;
    private static RealmConfiguration defaultConfiguration;
    private static final Map<Class<?>, Map<Object, RealmModel>> rows = new LinkedHashMap<>();

    private boolean inTransaction;
    private final List<RealmObject> written = new ArrayList<>();

    private Realm() {
    }

    /** Starts the store of a new process: no rows yet. */
    public static synchronized void init(Context context) {
        applicationContext = context.getApplicationContext();
        rows.clear();
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        defaultConfiguration = configuration;
    }

    public static synchronized Realm getDefaultInstance() {
        if (defaultConfiguration == null) {
            throw new IllegalStateException("Call `Realm.init(Context)` and `Realm.setDefaultConfiguration()` first.");
        }
        return new Realm();
    }

    /** The rows stay in memory for the whole process, so an instance holds nothing to release. */
    public void close() {
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(clazz);
    }

    public void beginTransaction() {
        if (inTransaction) {
            throw new IllegalStateException("The Realm is already in a write transaction.");
        }
        inTransaction = true;
    }

    /** Ends the write; every object written in it tells its change listeners. */
    public void commitTransaction() {
        checkInTransaction();
        inTransaction = false;
        for (RealmObject object : written) {
            object.notifyChanged();
        }
        written.clear();
    }

    /**
     * Stores the object as the row of its primary key. When another instance already holds that row,
     * its fields are overwritten with this object's, and that managed instance is returned.
     */
    public <E extends RealmModel> E copyToRealmOrUpdate(E object) {
        checkInTransaction();
        Map<Object, RealmModel> table;
        synchronized (Realm.class) {
            table = rows.computeIfAbsent(object.getClass(), c -> new LinkedHashMap<>());
        }
        Object key = primaryKey(object);
        @SuppressWarnings("unchecked")
        E managed = (E) table.get(key);
        if (managed == null) {
            table.put(key, object);
            managed = object;
        } else if (managed != object) {
            copyFields(object, managed);
        }
        if (managed instanceof RealmObject && !written.contains(managed)) {
            written.add((RealmObject) managed);
        }
        return managed;
    }

    @SuppressWarnings("unchecked")
    static synchronized <E extends RealmModel> E findFirst(Class<E> clazz) {
        Map<Object, RealmModel> table = rows.get(clazz);
        return table == null || table.isEmpty() ? null : (E) table.values().iterator().next();
    }

    private void checkInTransaction() {
        if (!inTransaction) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
    }

    private static Object primaryKey(Object object) {
        try {
            for (Field field : object.getClass().getFields()) {
                if (field.isAnnotationPresent(PrimaryKey.class)) {
                    return field.get(object);
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        throw new IllegalArgumentException(object.getClass().getSimpleName() + " has no primary key.");
    }

    private static void copyFields(Object from, Object to) {
        try {
            for (Field field : from.getClass().getFields()) {
                if (!Modifier.isStatic(field.getModifiers())) {
                    field.set(to, field.get(from));
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
