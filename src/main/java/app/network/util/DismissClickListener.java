/*
 * Click handler that dismisses the given NiftyDialogBuilder dialog and, only when finishOnDismiss
 * was set, also finishes the given Activity.
 */
package app.network.util;

import android.app.Activity;
import android.view.View;

import com.gitonway.lee.niftymodaldialogeffects.lib.NiftyDialogBuilder;

public class DismissClickListener implements View.OnClickListener {
    public final NiftyDialogBuilder dialog;
    public final boolean finishOnDismiss;
    public final Activity activity;

    public DismissClickListener(NiftyDialogBuilder dialog, boolean finishOnDismiss, Activity activity){
        this.dialog = dialog;
        this.finishOnDismiss = finishOnDismiss;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        // With finishOnDismiss false the activity is never touched, so it may be null in that
        // case.
        if(finishOnDismiss)
            activity.finish();
    }
}
