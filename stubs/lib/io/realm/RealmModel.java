/* Stand-in for Realm Java's io.realm.RealmModel (see Realm): the mark of a stored model. */
package io.realm;

public interface RealmModel {
}
