/*
 * When the rates prompt's focal target is pressed, marks the rates as seen. The first stored
 * Account, or a new one if none exists, gets its seen flag set and is saved to the default Realm
 * in one transaction.
 */
package app.ui.handlers;

import tormetra.mobile.apps.counter.thirdparty.model.Account;
import tormetra.mobile.apps.counter.thirdparty.ui.RatesActivity;

import io.realm.Realm;

import uk.co.samuelwall.materialtaptargetprompt.MaterialTapTargetPrompt;

public class RatesPromptListener implements MaterialTapTargetPrompt.PromptStateChangeListener {
    @Override
    public void onPromptStateChanged(MaterialTapTargetPrompt prompt, int state) {
        switch (state) {

            // Only the focal-pressed state changes anything; other values are ignored.
            case MaterialTapTargetPrompt.STATE_FOCAL_PRESSED: {
                Realm realm = Realm.getDefaultInstance();
                Account account = realm.where(Account.class).findFirst();
                if (account == null) {
                    account =  new Account();
                }
                realm.beginTransaction();
                // Set inside the transaction, because a managed Account can only change while one
                // is open. copyToRealmOrUpdate then stores a new Account or updates the stored
                // one.
                account.setHasseenRates(true);
                realm.copyToRealmOrUpdate(account);
                realm.commitTransaction();
                break;
            }
        }
    }

    public RatesPromptListener(RatesActivity ratesActivity) {
    }
}
