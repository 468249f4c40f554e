package app.ui.handlers;

import app.model.ValueConsumer;
import tormetra.mobile.apps.counter.thirdparty.model.Account;
import tormetra.mobile.apps.counter.thirdparty.ui.WithdrawActivity;

public class WithdrawAccountCallback implements ValueConsumer {

    public final WithdrawActivity activity;

    public WithdrawAccountCallback(WithdrawActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object value) {
        activity.account = (Account) value;
        activity.showBalances();
    }
}
