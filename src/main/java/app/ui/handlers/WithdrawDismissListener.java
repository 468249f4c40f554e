package app.ui.handlers;

import android.view.View;

import tormetra.mobile.apps.counter.thirdparty.ui.WithdrawActivity;

/**
 * Button handler that closes WithdrawActivity's confirm dialog without submitting; the selector
 * was already closed when this dialog opened.
 */
public class WithdrawDismissListener implements View.OnClickListener {
    public final WithdrawActivity activity;

    public WithdrawDismissListener(WithdrawActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.confirmDialog.dismiss();
    }
}
