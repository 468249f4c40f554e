package app.ui.handlers;

import dev.shreyaspatil.MaterialDialog.AbstractDialog;
import dev.shreyaspatil.MaterialDialog.interfaces.DialogInterface;
import tormetra.mobile.apps.counter.thirdparty.ui.MembersDetailsActivity;

public class MembersItemActionHandler implements AbstractDialog.OnClickListener {
    public final MembersDetailsActivity owner;

    public MembersItemActionHandler(final MembersDetailsActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface rawItem, int position) {

        rawItem.dismiss();

        owner.confirmDialog.dismiss();
    }
}
