/*
 * Dismisses the rates activity's dialog on any click. It reads activity.dialog when the click
 * happens, so it closes whichever dialog the field holds at that moment.
 */
package app.ui.handlers;

import android.view.View;

import tormetra.mobile.apps.counter.thirdparty.ui.RatesActivity;

public class RatesDismissClickListener implements View.OnClickListener {

    public final RatesActivity activity;

    public RatesDismissClickListener(RatesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.dialog.dismiss();
    }
}
