/*
 * Button listener for the Failed alert raised by LoanApproveSubmitHandler, reaching the activity
 * through that handler.
 */
package app.ui.handlers;

import android.content.DialogInterface;
import android.content.Intent;

import tormetra.mobile.apps.counter.thirdparty.ui.MainActivity;

public class LoanApproveDismissListener implements DialogInterface.OnClickListener {
    public final LoanApproveSubmitHandler responseHandler;

    public LoanApproveDismissListener(final LoanApproveSubmitHandler responseHandler) {
        this.responseHandler = responseHandler;
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {
        // finishAffinity first closes this activity and those below it sharing its affinity, then
        // MainActivity is started fresh.
        responseHandler.activity.finishAffinity();
        responseHandler.activity.startActivity(new Intent(responseHandler.activity, MainActivity.class));
    }
}
