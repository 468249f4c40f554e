package app.ui.handlers;

import android.view.View;
import android.widget.Toast;

import app.logging.DebugLog;
import tormetra.mobile.apps.counter.thirdparty.ui.WithdrawActivity;

public class WithdrawConfirmListener implements View.OnClickListener {
    public final WithdrawActivity activity;
    public final String amount;

    @Override
    public void onClick(View v) {
        try {
            // Checked against the account's interest, not its balance; both strings must parse as
            // numbers.
            String availableInterest = activity.account.getInterest();
            // A non-numeric amount or interest throws and is only logged; the selector stays open.
            if (Double.parseDouble(amount) > Double.parseDouble(availableInterest)) {
                Toast.makeText(activity, "You cant withdraw more than your Balance", Toast.LENGTH_SHORT).show();
            } else {
                WithdrawActivity.submitInterestWithdrawal(activity, amount);
                activity.selectorDialog.dismiss();
            }
        } catch (Exception e) {
            DebugLog.logException(e, DebugLog.builder("onClick Exception::::"), activity.TAG);
        }
    }

    public WithdrawConfirmListener(WithdrawActivity activity, String amount) {
        this.activity = activity;
        this.amount = amount;
    }
}
