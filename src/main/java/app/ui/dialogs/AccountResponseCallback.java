package app.ui.dialogs;

import app.model.ValueConsumer;

import tormetra.mobile.apps.counter.thirdparty.model.Account;
import tormetra.mobile.apps.counter.thirdparty.ui.assetisha.CommitActivity;

public class AccountResponseCallback implements ValueConsumer {
    public final CommitActivity activity;

    public AccountResponseCallback(CommitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object result) {
        // The result must be an Account or the cast throws; it is set on the activity before
        // updateBalances runs.
        this.activity.account = (Account) result;
        this.activity.updateBalances();
    }
}
