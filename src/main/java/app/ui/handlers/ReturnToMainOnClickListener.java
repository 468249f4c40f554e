/*
 * Button listener for the Failed alert in LoanApproveResponseHandler, with the same exit to
 * MainActivity as the success path.
 */
package app.ui.handlers;

import android.content.DialogInterface;
import android.content.Intent;

import tormetra.mobile.apps.counter.thirdparty.ui.MainActivity;

public class ReturnToMainOnClickListener implements DialogInterface.OnClickListener {
    public final LoanApproveResponseHandler responseHandler;

    public ReturnToMainOnClickListener(final LoanApproveResponseHandler responseHandler) {
        this.responseHandler = responseHandler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The activity and those below it with its affinity are finished before MainActivity
        // starts, so back cannot reopen them.
        responseHandler.activity.finishAffinity();
        responseHandler.activity.startActivity(new Intent(responseHandler.activity, MainActivity.class));
    }
}
