package app.ui.handlers;

import android.view.View;

import tormetra.mobile.apps.counter.thirdparty.ui.WithdrawActivity;

/**
 * Button handler that only closes WithdrawActivity's selector dialog; no request is sent.
 */
public class WithdrawCancelListener implements View.OnClickListener {
    public final WithdrawActivity activity;

    public WithdrawCancelListener(WithdrawActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.selectorDialog.dismiss();
    }
}
