/*
 * Realm change listener that stores each reported value as the activity's Account and then calls
 * updateGreeting, so the greeting is refreshed every time Realm reports a change.
 */
package app.ui.callbacks;

import io.realm.RealmChangeListener;
import tormetra.mobile.apps.counter.thirdparty.model.Account;
import tormetra.mobile.apps.counter.thirdparty.ui.officer.OfficerActivity;

/**
 * Callback that receives the loaded {@link Account} for {@link OfficerActivity}
 */

public class OfficerAccountObserver implements RealmChangeListener {
    public final OfficerActivity activity;
    public OfficerAccountObserver(OfficerActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onChange(Object value) {
        activity.account = (Account) value;
        activity.updateGreeting();
    }
}
