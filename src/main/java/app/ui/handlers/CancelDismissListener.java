/*
 * Click handler for the upgrade result dialog's CANCEL button: it closes the dialog, then finishes
 * the members activity reached through the owning callback.
 */
package app.ui.handlers;

import android.view.View;

import com.gitonway.lee.niftymodaldialogeffects.lib.NiftyDialogBuilder;

public class CancelDismissListener implements View.OnClickListener {

    /**
     * Used only to reach the activity that is finished after the dialog closes.
     */
    public final UpgradeResponseCallback owner;
    public final NiftyDialogBuilder dialog;

    public CancelDismissListener(UpgradeResponseCallback owner, NiftyDialogBuilder dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        owner.activity.finish();
    }
}
