/*
 * Handles the reply to a loan submission from LoanOfficerActivity. After it logs and hides the
 * progress indicator, it examines the body only when the body is non-null and the error is null;
 * anything else gives a generic failure toast. An empty body returns with nothing shown, and a
 * body containing the pdoexception string resource gives an error toast. Any other body is itself
 * toasted, and the activity is finished only when that body equals "success" ignoring case.
 */
package app.ui.callbacks;

import android.util.Log;
import android.widget.Toast;

import app.network2.ResultCallback;
import app.network.NetworkUtils;
import tormetra.mobile.apps.counter.thirdparty.R;
import tormetra.mobile.apps.counter.thirdparty.ui.officer.LoanOfficerActivity;

public class LoanSubmitHandler implements ResultCallback {

    public final LoanOfficerActivity activity;

    public LoanSubmitHandler(LoanOfficerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleResult(String response, String error) {
        Log.e(LoanOfficerActivity.logTag, " response: " + response);
        Log.e(LoanOfficerActivity.logTag, " Error: " + error);
        NetworkUtils.hideProgress();
        if (error == null && response != null) {
            if (response.isEmpty()) {
                Log.e(LoanOfficerActivity.logTag, " Error: " + error);
                return;
            }
            if (response.contains(activity.getString(R.string.pdoexception))) {
                Log.e(LoanOfficerActivity.logTag, " Error: " + error);
                Toast.makeText(activity, "Error Encountered", Toast.LENGTH_SHORT).show();
                return;
            }

            // For example, "Success" shows and closes the screen, while any other server text is
            // only shown and the screen stays open.
            if ("success".equalsIgnoreCase(response)) {
                Toast.makeText(activity, response, Toast.LENGTH_SHORT).show();
                activity.finish();
            }
            else {
                Toast.makeText(activity, response, Toast.LENGTH_SHORT).show();
            }

        } else {
            Toast.makeText(activity, "Experienced problems while  submitting data", Toast.LENGTH_SHORT).show();
        }
    }
}
