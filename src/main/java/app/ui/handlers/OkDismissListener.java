/*
 * Click handler for the upgrade result dialog's OK button: it closes the dialog, then finishes the
 * members activity reached through the owning UpgradeResponseCallback, the same as
 * CancelDismissListener.
 */
package app.ui.handlers;

import android.view.View;

import com.gitonway.lee.niftymodaldialogeffects.lib.NiftyDialogBuilder;

public class OkDismissListener implements View.OnClickListener {

    /**
     * Used only to reach the activity to finish.
     */
    public final UpgradeResponseCallback owner;
    public final NiftyDialogBuilder dialog;

    public OkDismissListener(UpgradeResponseCallback owner, NiftyDialogBuilder dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        owner.activity.finish();
    }
}
