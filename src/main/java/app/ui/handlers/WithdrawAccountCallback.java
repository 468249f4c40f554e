package app.ui.handlers;

import io.realm.RealmChangeListener;
import tormetra.mobile.apps.counter.thirdparty.model.Account;
import tormetra.mobile.apps.counter.thirdparty.ui.WithdrawActivity;

/**
 * Realm change listener that stores the changed Account on WithdrawActivity and then has it redraw
 * its balances. The assignment comes first, so showBalances reads the new account.
 */
public class WithdrawAccountCallback implements RealmChangeListener {

    public final WithdrawActivity activity;

    public WithdrawAccountCallback(WithdrawActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChange(Object value) {
        activity.account = (Account) value;
        activity.showBalances();
    }
}
