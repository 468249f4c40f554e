/*
 * Realm change listener for the wallet screen. Each change stores the changed object in the
 * activity as its Account and calls showBalances. It must be registered on an Account, because the
 * object is cast to one.
 */
package app.ui.handlers;

import tormetra.mobile.apps.counter.thirdparty.model.Account;
import tormetra.mobile.apps.counter.thirdparty.ui.WalletActivity;

import io.realm.RealmChangeListener;

public class WalletAccountCallback implements RealmChangeListener {
    public  final WalletActivity activity;

    public WalletAccountCallback(WalletActivity walletActivity) {
        this.activity=walletActivity;
    }

    @Override
    public void onChange(Object account) {
        activity.account= (Account) account;
        activity.showBalances();

    }
}
