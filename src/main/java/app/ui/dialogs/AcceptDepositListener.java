/*
 * Click handler for a dialog shown over AssetGuysActivity: a click dismisses the dialog, starts
 * DepositActivity, then finishes the AssetGuysActivity so that Back from the deposit screen does
 * not return to it.
 */
package app.ui.dialogs;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import tormetra.mobile.apps.counter.thirdparty.ui.DepositActivity;
import tormetra.mobile.apps.counter.thirdparty.ui.assetisha.AssetGuysActivity;

public class AcceptDepositListener implements View.OnClickListener {
    public final Dialog dialog;
    public final AssetGuysActivity activity;

    public AcceptDepositListener(AssetGuysActivity assetGuysActivity, Dialog dialog) {
        this.activity = assetGuysActivity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {

        dialog.dismiss();
        Intent intent = new Intent(this.activity, DepositActivity.class);
        this.activity.startActivity(intent);
        this.activity.finish();
    }
}
