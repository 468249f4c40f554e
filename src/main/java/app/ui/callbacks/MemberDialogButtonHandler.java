/*
 * Dialog button listener for MembersOfficerActivity that only closes dialogs, the clicked one and
 * the activity's confirmDialog, and sends no request, unlike MemberBlacklistDialogHandler.
 */
package app.ui.callbacks;

import dev.shreyaspatil.MaterialDialog.AbstractDialog;
import dev.shreyaspatil.MaterialDialog.interfaces.DialogInterface;

import tormetra.mobile.apps.counter.thirdparty.ui.officer.MembersOfficerActivity;

public class MemberDialogButtonHandler implements AbstractDialog.OnClickListener {

    public final MembersOfficerActivity owner;

    public MemberDialogButtonHandler(MembersOfficerActivity owner) {
        this.owner = owner;
    }

    /**
     * position is not used.
     */
    @Override
    public void onClick(DialogInterface dialog, int position) {
        dialog.dismiss();
        owner.confirmDialog.dismiss();
    }
}
