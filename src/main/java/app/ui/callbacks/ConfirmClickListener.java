package app.ui.callbacks;

import android.view.View;

import f.j.a.a.a.d_2;

public class ConfirmClickListener implements View.OnClickListener {

    public final NewLoanHandler owner;

    public final d_2 dialog;

    public ConfirmClickListener(NewLoanHandler owner, d_2 dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    /**
     * Dismisses the dialog first, then finishes the activity that owns the handler.
     */
    @Override
    public void onClick(View view) {
        dialog.dismiss();
        owner.activity.finish();
    }
}
