package app.ui.callbacks;

import app.model.x;
import tormetra.mobile.apps.counter.thirdparty.model.Account;
import tormetra.mobile.apps.counter.thirdparty.ui.officer.OfficerActivity;

/**
 * Callback that receives the loaded {@link Account} for {@link OfficerActivity}
 */

public class OfficerAccountObserver implements x {
    public final OfficerActivity activity;
    public OfficerAccountObserver(OfficerActivity activity) {
        this.activity = activity;
    }
    @Override
    public void a(Object value) {
        Account loaded = (Account) value;
        activity.account = loaded;
        activity.updateGreeting();
    }
}
