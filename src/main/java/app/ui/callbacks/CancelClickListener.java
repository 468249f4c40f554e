/*
 * Click handler that dismisses the given dialog and then finishes the activity held by the owning
 * NewLoanHandler, so one click closes both the dialog and the screen.
 */
package app.ui.callbacks;

import android.view.View;

import com.gitonway.lee.niftymodaldialogeffects.lib.NiftyDialogBuilder;

public class CancelClickListener implements View.OnClickListener {

    public final NewLoanHandler owner;

    public final NiftyDialogBuilder dialog;

    public CancelClickListener(NewLoanHandler owner, NiftyDialogBuilder dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        owner.activity.finish();
    }
}
