package app.ui.handlers;

import android.app.Dialog;
import android.view.View;

public class DialogDismissListener2 implements View.OnClickListener {
    public final Dialog dialog;

    /**
     * The callback argument is ignored; only the dialog is kept.
     */
    public DialogDismissListener2(TermsOfServiceCallback tosCallback, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
