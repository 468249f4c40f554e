package app.network.util;

import android.app.Activity;
import android.view.View;

import f.j.a.a.a.d_2;

/**
 * A click always dismisses the dialog first, and finishes the activity only when finishOnDismiss
 * is true.
 */
public class DismissClickListener implements View.OnClickListener {
    public final d_2 dialog;
    public final boolean finishOnDismiss;
    public final Activity activity;

    public DismissClickListener(d_2 dialog, boolean finishOnDismiss, Activity activity){
        this.dialog = dialog;
        this.finishOnDismiss = finishOnDismiss;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        if(finishOnDismiss)
            activity.finish();
    }
}
