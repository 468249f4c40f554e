/*
 * Cancel handler for a MaterialDialog shown over MembersDetailsActivity: it closes the clicked
 * dialog, then the owner's confirmDialog.
 */
package app.ui.handlers;

import dev.shreyaspatil.MaterialDialog.AbstractDialog;
import dev.shreyaspatil.MaterialDialog.interfaces.DialogInterface;
import tormetra.mobile.apps.counter.thirdparty.ui.MembersDetailsActivity;

public class BlacklistCancelHandler implements AbstractDialog.OnClickListener {
    public final MembersDetailsActivity owner;

    public BlacklistCancelHandler(final MembersDetailsActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int position) {

        dialog.dismiss();

        // The owner's confirmDialog is read at click time, so it must be set by then.
        owner.confirmDialog.dismiss();
    }
}
