/*
 * Click listener that only closes the rates activity's current dialog; it keeps no state beyond
 * that activity.
 */
package app.ui.handlers;

import android.view.View;

import tormetra.mobile.apps.counter.thirdparty.ui.RatesActivity;

public class DismissDialogClickListener implements View.OnClickListener {
    public final RatesActivity activity;

    public DismissDialogClickListener(final RatesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.dialog.dismiss();
    }
}
