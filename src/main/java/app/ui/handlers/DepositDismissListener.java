/*
 * Button handler that only closes DepositActivity's payment dialog; it sends nothing and leaves
 * the activity open.
 */
package app.ui.handlers;

import android.view.View;

import tormetra.mobile.apps.counter.thirdparty.ui.DepositActivity;

public class DepositDismissListener implements View.OnClickListener {

    public final DepositActivity activity;

    public DepositDismissListener(DepositActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.paymentDialog.dismiss();
    }
}
