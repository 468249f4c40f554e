/*
 * Reports the outcome of sending an invite code from MembersOfficerActivity as a toast.
 * handleResult logs the response and error, hides the shared progress indicator and then picks a
 * message. A non-null error gives a problem toast. A body equal to "error" ignoring case, or one
 * containing the pdoexception string resource, gives an error toast; any other body gives a
 * confirmation toast. A null body without an error ends silently.
 */
package app.ui.callbacks;

import android.util.Log;
import android.widget.Toast;

import app.network2.ResultCallback;
import app.network.NetworkUtils;
import tormetra.mobile.apps.counter.thirdparty.R;
import tormetra.mobile.apps.counter.thirdparty.ui.officer.MembersOfficerActivity;

public class InviteCodeSentHandler implements ResultCallback {

    public final MembersOfficerActivity activity;

    public InviteCodeSentHandler(MembersOfficerActivity activity) {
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
                Toast.makeText(activity, "Invite code successfully sent!!", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
