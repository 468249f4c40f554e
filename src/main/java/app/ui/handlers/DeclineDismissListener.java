/*
 * Click handler that only dismisses the dialog it was built with. The terms-of-service callback
 * argument is ignored.
 */
package app.ui.handlers;

import android.app.Dialog;
import android.view.View;

public class DeclineDismissListener implements View.OnClickListener {
    public final Dialog dialog;

    public DeclineDismissListener(TermsOfServiceCallback tosCallback, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
