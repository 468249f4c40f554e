/*
 * Click handler built with an AssetGuysActivity and a dialog; each click dismisses that dialog and
 * has no other effect.
 */
package app.ui.dialogs;

import android.app.Dialog;
import android.view.View;

import tormetra.mobile.apps.counter.thirdparty.ui.assetisha.AssetGuysActivity;

public class DismissDialogAltListener implements View.OnClickListener {
    public final Dialog dialog;

    public DismissDialogAltListener(AssetGuysActivity assetGuysActivity, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {

        dialog.dismiss();
    }
}
