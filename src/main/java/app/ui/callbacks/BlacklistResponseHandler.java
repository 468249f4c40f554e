/*
 * Turns the reply to the blacklist request sent from MembersOfficerActivity into a toast.
 * handleResult logs both arguments, hides the shared progress indicator and then picks one of
 * three messages. A non-null error gives a problem toast. A body equal to "error" in any case, or
 * one containing the pdoexception string resource, gives an error toast. Any other body gives a
 * success toast, while a null body with no error shows nothing.
 */
package app.ui.callbacks;

import android.util.Log;
import android.widget.Toast;

import app.network2.ResultCallback;
import app.network.NetworkUtils;
import tormetra.mobile.apps.counter.thirdparty.R;
import tormetra.mobile.apps.counter.thirdparty.ui.officer.MembersOfficerActivity;

/**
 * Response handler for the blacklist request of {@link MembersOfficerActivity}
 */
public class BlacklistResponseHandler implements ResultCallback {
    public final MembersOfficerActivity activity;
    public BlacklistResponseHandler(MembersOfficerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleResult(String response, String error) {
        Log.e(MembersOfficerActivity.TAG, "NEW_LOAN response: " + response);
        Log.e(MembersOfficerActivity.TAG, "NEW_LOAN Error: " + error);
        // Called before any branch, so the indicator is also cleared on the silent null-body
        // return.
        NetworkUtils.hideProgress();
        if (error != null) {
            Toast.makeText(activity, "Experienced problems", Toast.LENGTH_SHORT).show();
        } else {
            if (response == null)
                return;
            if (response.equalsIgnoreCase("error")
                    || response.contains(activity.getString(R.string.pdoexception))) {
                Toast.makeText(activity, "Error Encountered", Toast.LENGTH_SHORT).show();
            } else {
                //done successfully
                Toast.makeText(activity, "Update successful", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
