/*
 * Button listener for the Success alert raised by LoanApproveSubmitHandler; it leaves the loan
 * screens and opens MainActivity.
 */
package app.ui.handlers;

import android.content.DialogInterface;
import android.content.Intent;

import tormetra.mobile.apps.counter.thirdparty.ui.MainActivity;

public class LoanApproveReturnListener implements DialogInterface.OnClickListener {
    public final LoanApproveSubmitHandler responseHandler;

    public LoanApproveReturnListener(final LoanApproveSubmitHandler responseHandler) {
        this.responseHandler = responseHandler;
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Closing the affinity stack before starting MainActivity means the back button cannot
        // return to the finished approval screen.
        responseHandler.activity.finishAffinity();
        responseHandler.activity.startActivity(new Intent(responseHandler.activity, MainActivity.class));
    }
}
