package app.ui.handlers;

import android.view.View;
import android.widget.Toast;

import app.logging.DebugLog;
import tormetra.mobile.apps.counter.thirdparty.ui.WithdrawActivity;

/**
 * Checks a withdrawal amount against the account's float when the selector button is pressed. An
 * amount above the float shows a toast and leaves the selector open. Otherwise the confirm dialog
 * opens for that amount and the selector closes.
 */
public class WithdrawClickListener implements View.OnClickListener {
    public final WithdrawActivity activity;
    public final String amount;

    @Override
    public void onClick(View v) {
        try {
            // The float comes back as text and is parsed below. An equal amount passes, for
            // example 500 against 500, while 500.01 is refused.
            String availableBal = activity.account.getFloat();
            // Both strings must parse as numbers; an empty value throws and is only logged, with
            // no toast.
            if (Double.parseDouble(amount) > Double.parseDouble(availableBal)) {
                Toast.makeText(activity, "You cant withdraw more than your Balance", Toast.LENGTH_SHORT).show();
            } else {
                WithdrawActivity.showConfirmDialog(activity, amount);
                activity.selectorDialog.dismiss();
            }
        } catch (Exception e) {
            DebugLog.logException(e, DebugLog.builder("onClick Exception::::"), activity.TAG);
        }
    }

    public WithdrawClickListener(WithdrawActivity activity, String amount) {
        this.activity = activity;
        this.amount = amount;
    }
}
