package app.ui.handlers;

import app.model.ValueConsumer;
import tormetra.mobile.apps.counter.thirdparty.model.Account;
import tormetra.mobile.apps.counter.thirdparty.ui.MainActivity;

public class AccountCallbackHandler implements ValueConsumer {
    public final MainActivity activity;

    public AccountCallbackHandler(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object value) {
        // The cast throws unless value is an Account. The field is set before loadUserData is
        // called.
        activity.account = (Account) value;
        activity.loadUserData();
    }
}
