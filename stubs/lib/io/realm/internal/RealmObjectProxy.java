/*
 * Stand-in for Realm Java's io.realm.internal.RealmObjectProxy, the interface of the proxies that
 * Realm's build plugin generates. This in-memory store makes no proxies, so nothing implements it.
 */
package io.realm.internal;

public interface RealmObjectProxy {
    void realm$injectObjectContext();
}
