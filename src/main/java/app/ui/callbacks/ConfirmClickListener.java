/*
 * Click handler with the same effect as CancelClickListener: it dismisses the dialog and then
 * finishes the owner's activity, so confirming also leaves the screen.
 */
package app.ui.callbacks;

import android.view.View;

import com.gitonway.lee.niftymodaldialogeffects.lib.NiftyDialogBuilder;

public class ConfirmClickListener implements View.OnClickListener {

    public final NewLoanHandler owner;

    public final NiftyDialogBuilder dialog;

    public ConfirmClickListener(NewLoanHandler owner, NiftyDialogBuilder dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        owner.activity.finish();
    }
}
