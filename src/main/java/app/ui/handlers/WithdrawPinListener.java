package app.ui.handlers;

import android.view.View;

import app.logging.DebugLog;
import tormetra.mobile.apps.counter.thirdparty.ui.WithdrawActivity;

/**
 * Confirm-dialog button handler that submits the withdrawal for the captured amount through
 * WithdrawActivity, then closes the confirm dialog.
 */
public class WithdrawPinListener implements View.OnClickListener {
    public final WithdrawActivity activity;
    public final String amount;

    public WithdrawPinListener(WithdrawActivity activity, String amount) {
        this.activity = activity;
        this.amount = amount;
    }

    @Override
    public void onClick(View v) {
        try {
            // If submission throws, the exception is only logged, and the confirm dialog stays
            // open because dismiss comes after this call.
            WithdrawActivity.submitWithdrawal(activity, amount);
            activity.confirmDialog.dismiss();
        } catch (Exception e) {
            DebugLog.logException(e, DebugLog.builder("onClick Exception::::"), activity.TAG);
        }
    }
}
