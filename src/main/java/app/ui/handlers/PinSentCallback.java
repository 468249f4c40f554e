/*
 * Handles the reply to a PIN or code resend from MembersDetailsActivity. It logs both values,
 * hides progress and shows one toast. The toast is a fixed problem text for a transport error;
 * otherwise isSent picks the success or error text.
 */
package app.ui.handlers;

import android.widget.Toast;

import app.logging.DebugLog;
import app.network.NetworkUtils;
import app.network2.ResultCallback;
import org.json.JSONException;
import org.json.JSONObject;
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

        // Each branch that reaches the show call assigns the toast. The null-reply branch returns
        // first, so no toast appears for it.
        Toast popupAlert;
        if (error != null) {
            popupAlert = Toast.makeText(activity, "Experienced problems", Toast.LENGTH_SHORT);
        } else {
            if (response == null) {
                return;
            }
            // The reply is JSON (success, code, message), as ModifyMemberActivity reads it; only
            // code 200 counts as sent.
            if (!isSent(response)) {
                popupAlert = Toast.makeText(activity, "Error Encountered", Toast.LENGTH_SHORT);
            } else {
                popupAlert = Toast.makeText(activity, "Pin successfully sent!!", Toast.LENGTH_SHORT);
            }
        }
        popupAlert.show();
    }

    /** Whether a resendpin or resendcode reply says the message went out. */
    public static boolean isSent(String response) {
        // A reply that fails to parse or has no code key returns false instead of throwing, so it
        // shows the error toast.
        try {
            return new JSONObject(response).getString("code").equalsIgnoreCase("200");
        } catch (JSONException e) {
            return false;
        }
    }
}
