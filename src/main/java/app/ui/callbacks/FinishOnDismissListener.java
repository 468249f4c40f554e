/*
 * Dialog button listener that finishes the owning OfficerDataActivity whichever button is pressed,
 * since the button index i is never read.
 */
package app.ui.callbacks;

import android.content.DialogInterface;

import tormetra.mobile.apps.counter.thirdparty.ui.officer.OfficerDataActivity;

public class FinishOnDismissListener implements DialogInterface.OnClickListener {
    public final OfficerDataActivity owner;
    public FinishOnDismissListener(OfficerDataActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        owner.finish();
    }
}
