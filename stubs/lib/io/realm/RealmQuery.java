/* Stand-in for Realm Java's io.realm.RealmQuery (see Realm): only findFirst(), which the app calls. */
package io.realm;

public class RealmQuery<E extends RealmModel> {
    private final Class<E> clazz;

    RealmQuery(Class<E> clazz) {
        this.clazz = clazz;
    }

    /** The first stored row of this model, or null when there is none. */
    public E findFirst() {
        return Realm.findFirst(clazz);
    }
}
