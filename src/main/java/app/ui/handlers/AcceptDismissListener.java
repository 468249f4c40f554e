/*
 * Click handler that only dismisses the dialog it was built with, whatever view was clicked.
 */
package app.ui.handlers;

import android.app.Dialog;
import android.view.View;

public class AcceptDismissListener implements View.OnClickListener {
    public final Dialog dialog;

    public AcceptDismissListener(TermsOfServiceCallback tosCallback, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
