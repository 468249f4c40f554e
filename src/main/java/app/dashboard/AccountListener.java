package app.dashboard;

import app.model.ValueConsumer;

import tormetra.mobile.apps.counter.thirdparty.model.Account;

public class AccountListener implements ValueConsumer {
    public final HomeFragment home;

    public AccountListener(HomeFragment home){
        this.home = home;
    }

    @Override
    public void accept(Object o) {
      // Throws ClassCastException unless the delivered object is an Account.
      home.account = (Account) o;
      home.updateBalances();
    }
}
