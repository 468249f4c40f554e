/*
 * Realm change callback that takes the changed value as the activity's account and then has the
 * activity reload user data.
 */
package app.ui.handlers;

import io.realm.RealmChangeListener;
import tormetra.mobile.apps.counter.thirdparty.model.Account;
import tormetra.mobile.apps.counter.thirdparty.ui.MainActivity;

public class AccountCallbackHandler implements RealmChangeListener {
    public final MainActivity activity;

    public AccountCallbackHandler(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChange(Object value) {
        // The cast assumes the listener watches an Account; any other value type throws
        // ClassCastException here.
        activity.account = (Account) value;
        activity.loadUserData();
    }
}
