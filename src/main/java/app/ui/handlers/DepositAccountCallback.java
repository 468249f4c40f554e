/*
 * Realm change listener that stores the changed Account on DepositActivity and then has it refresh
 * its balances.
 */
package app.ui.handlers;

import io.realm.RealmChangeListener;
import tormetra.mobile.apps.counter.thirdparty.model.Account;
import tormetra.mobile.apps.counter.thirdparty.ui.DepositActivity;

public class DepositAccountCallback implements RealmChangeListener {

    public final DepositActivity activity;

    public DepositAccountCallback(DepositActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChange(Object value) {
        // Assigned first so that updateBalances reads the new account.
        activity.account = (Account) value;
        activity.updateBalances();
    }
}
