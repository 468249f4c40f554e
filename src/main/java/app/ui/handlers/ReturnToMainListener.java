/*
 * Button listener for the Success alert in LoanApproveResponseHandler; it leaves the approval flow
 * and opens MainActivity.
 */
package app.ui.handlers;

import android.content.DialogInterface;
import android.content.Intent;

import tormetra.mobile.apps.counter.thirdparty.ui.MainActivity;

public class ReturnToMainListener implements DialogInterface.OnClickListener {
    public final LoanApproveResponseHandler responseHandler;

    public ReturnToMainListener(final LoanApproveResponseHandler responseHandler) {
        this.responseHandler = responseHandler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // finishAffinity runs first so the closed approval screens are not left in the task
        // beneath MainActivity.
        responseHandler.activity.finishAffinity();
        responseHandler.activity.startActivity(new Intent(responseHandler.activity, MainActivity.class));
    }
}
