package app.ui.handlers;

import android.widget.Toast;

import app.logging.DebugLog;
import app.network.NetworkUtils;
import app.network2.ResultCallback;
import tormetra.mobile.apps.counter.thirdparty.R;
import tormetra.mobile.apps.counter.thirdparty.ui.MembersDetailsActivity;

public class PinSentCallback implements ResultCallback {

    public final MembersDetailsActivity activity;

    public PinSentCallback(MembersDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleResult(String response, String error) {
        DebugLog.logPair("NEW_LOAN response: ", response, MembersDetailsActivity.TAG, "NEW_LOAN Error: ", error, MembersDetailsActivity.TAG);
        NetworkUtils.hideProgress();

        Toast popupAlert;
        if (error != null) {
            popupAlert = Toast.makeText(activity, "Experienced problems", Toast.LENGTH_SHORT);
        } else {
            if (response == null) {
                // A null response with no error shows nothing; every other path sets popupAlert
                // before show().
                return;
            }
            // Anything other than the literal "error" or text containing pdoexception counts as
            // success, including an empty response.
            if (response.equalsIgnoreCase("error") || response.contains(activity.getString(R.string.pdoexception))) {
                popupAlert = Toast.makeText(activity, "Error Encountered", Toast.LENGTH_SHORT);
            } else {
                popupAlert = Toast.makeText(activity, "Pin successfully sent!!", Toast.LENGTH_SHORT);
            }
        }
        popupAlert.show();
    }
}
