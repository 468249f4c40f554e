package app.ui.callbacks;

import android.view.View;

import f.j.a.a.a.d_2;

public class CancelClickListener implements View.OnClickListener {

    public final NewLoanHandler owner;

    public final d_2 dialog;

    public CancelClickListener(NewLoanHandler owner, d_2 dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    /**
     * Same effect as the confirm listener: the dialog is dismissed and the activity finished.
     */
    @Override
    public void onClick(View view) {
        dialog.dismiss();
        owner.activity.finish();
    }
}
