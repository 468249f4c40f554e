package app.ui.handlers;

import android.view.View;

import app.dialogs.MessageDialog;

public class OkDismissListener implements View.OnClickListener {

    public final UpgradeResponseCallback owner;
    public final MessageDialog dialog;

    public OkDismissListener(UpgradeResponseCallback owner, MessageDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // The dialog is dismissed before the activity finishes, so it closes first.
        dialog.dismiss();
        owner.activity.finish();
    }
}
