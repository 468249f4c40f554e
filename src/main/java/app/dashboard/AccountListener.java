/*
 * Receives Realm change notifications for an account, hands the changed object to HomeFragment as
 * its account, and redraws the balances.
 */
package app.dashboard;

import io.realm.RealmChangeListener;

import tormetra.mobile.apps.counter.thirdparty.model.Account;

public class AccountListener implements RealmChangeListener {
    public final HomeFragment home;

    public AccountListener(HomeFragment home){
        this.home = home;
    }

    @Override
    public void onChange(Object o) {
      home.account = (Account) o;
      home.updateBalances();
    }
}
