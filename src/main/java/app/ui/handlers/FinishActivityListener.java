/*
 * Dialog button handler for DataResponseCallback's success dialog: whichever button it is attached
 * to, it finishes the DataActivity that callback holds.
 */
package app.ui.handlers;

import android.content.DialogInterface;

public class FinishActivityListener implements DialogInterface.OnClickListener {

    public final DataResponseCallback owner;

    public FinishActivityListener(DataResponseCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        owner.activity.finish();
    }
}
