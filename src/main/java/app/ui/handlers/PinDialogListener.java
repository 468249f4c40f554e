package app.ui.handlers;

import tormetra.mobile.apps.counter.thirdparty.model.Account;
import tormetra.mobile.apps.counter.thirdparty.ui.RatesActivity;

import io.realm.Realm;

public class PinDialogListener implements n.a.a.a.o.b {
    @Override
    public void a(n.a.a.a.o dialog, int which) {
        switch (which) {

            // Only which == 3 changes anything; other values are ignored.
            case 3: {
                Realm realm = Realm.getDefaultInstance();
                Account account = realm.where(Account.class).findFirst();
                // With no stored account a new one is created, then written by
                // copyToRealmOrUpdate.
                if (account == null) {
                    account =  new Account();
                }
                // The setter runs inside the transaction because a managed Realm object can only
                // be changed there.
                realm.beginTransaction();
                account.setHasseenRates(true);
                realm.copyToRealmOrUpdate(account);
                realm.commitTransaction();
                break;
            }
        }
    }

    public PinDialogListener(RatesActivity ratesActivity) {
    }
}
