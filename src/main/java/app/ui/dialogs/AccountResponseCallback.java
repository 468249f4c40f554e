/*
 * Realm change listener that stores each changed result on the CommitActivity as its Account
 * before calling updateBalances; a result that is not an Account makes the cast throw
 * ClassCastException.
 */
package app.ui.dialogs;

import io.realm.RealmChangeListener;

import tormetra.mobile.apps.counter.thirdparty.model.Account;
import tormetra.mobile.apps.counter.thirdparty.ui.assetisha.CommitActivity;

public class AccountResponseCallback implements RealmChangeListener {
    public final CommitActivity activity;

    public AccountResponseCallback(CommitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChange(Object result) {
        this.activity.account = (Account) result;
        this.activity.updateBalances();
    }
}
