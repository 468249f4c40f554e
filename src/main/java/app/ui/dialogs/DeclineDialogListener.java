/*
 * Click handler for the terms dialog's decline button; a click dismisses that dialog and nothing
 * more.
 */
package app.ui.dialogs;

import android.app.Dialog;
import android.view.View;

public class DeclineDialogListener implements View.OnClickListener {
    public final Dialog dialog;

    public DeclineDialogListener(TermsResponseCallback termsResponseCallback, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {

        dialog.dismiss();
    }
}
