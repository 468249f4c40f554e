/*
 * Click handler for the terms dialog's close button, which dismisses the dialog given to the
 * constructor.
 */
package app.ui.dialogs;

import android.app.Dialog;
import android.view.View;

public class CloseDialogListener implements View.OnClickListener {
    public final Dialog dialog;

    public CloseDialogListener(TermsResponseCallback termsResponseCallback, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
