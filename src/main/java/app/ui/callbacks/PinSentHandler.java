/*
 * Reports the result of sending a member's PIN from MembersOfficerActivity as a toast.
 * handleResult logs both arguments, hides the shared progress indicator and then picks a message.
 * A non-null error gives a problem toast. A body equal to "error" ignoring case, or one containing
 * the pdoexception string resource, gives an error toast; any other body confirms that the PIN was
 * sent. A null body with no error returns without a message.
 */
package app.ui.callbacks;

import android.util.Log;
import android.widget.Toast;

import app.network2.ResultCallback;
import app.network.NetworkUtils;
import tormetra.mobile.apps.counter.thirdparty.R;
import tormetra.mobile.apps.counter.thirdparty.ui.officer.MembersOfficerActivity;

/**
 * Response handler for sending a member's PIN
 */

public class PinSentHandler implements ResultCallback {

    public final MembersOfficerActivity activity;

    public PinSentHandler(MembersOfficerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleResult(String response, String error) {
        Log.e(MembersOfficerActivity.TAG, "NEW_LOAN response: " + response);
        Log.e(MembersOfficerActivity.TAG, "NEW_LOAN Error: " + error);
        NetworkUtils.hideProgress();
        if (error != null) {
            Toast.makeText(activity, "Experienced problems", Toast.LENGTH_SHORT).show();
        } else {
            if (response == null) {
                return;
            }

            if (response.equalsIgnoreCase("error")
                    || response.contains(activity.getString(R.string.pdoexception))) {
                Toast.makeText(activity, "Error Encountered", Toast.LENGTH_SHORT).show();
            } else {
                //done successfully
                Toast.makeText(activity, "Pin successfully sent!!", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
