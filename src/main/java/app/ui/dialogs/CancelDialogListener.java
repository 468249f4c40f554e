/*
 * Click handler that dismisses its dialog and then shows a short "Cancelled" toast. The toast is
 * built from the AssetGuysActivity's application context rather than from the activity itself.
 */
package app.ui.dialogs;

import android.app.Dialog;
import android.view.View;
import android.widget.Toast;

import tormetra.mobile.apps.counter.thirdparty.ui.assetisha.AssetGuysActivity;

public class CancelDialogListener implements View.OnClickListener {
    public final AssetGuysActivity activity;
    public final Dialog dialog;

    public CancelDialogListener(AssetGuysActivity assetGuysActivity, Dialog dialog) {
        this.activity = assetGuysActivity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {

        dialog.dismiss();
        Toast.makeText(this.activity.getApplicationContext(), "Cancelled", Toast.LENGTH_SHORT).show();
    }
}
