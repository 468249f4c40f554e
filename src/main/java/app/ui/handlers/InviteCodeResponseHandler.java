/*
 * Handles the reply to an invite-code request for a member. It logs reply and error, hides
 * progress, then shows one toast for a network error, a rejected reply, or success. Whether the
 * reply counts as accepted is decided by PinSentCallback.isSent.
 */
package app.ui.handlers;

import android.util.Log;
import android.widget.Toast;

import app.network2.ResultCallback;
import tormetra.mobile.apps.counter.thirdparty.ui.MembersDetailsActivity;
import app.network.NetworkUtils;

public class InviteCodeResponseHandler implements ResultCallback {
    public final MembersDetailsActivity activity;

    public InviteCodeResponseHandler(final MembersDetailsActivity activity) {
        this.activity = activity;
    }


    @Override
    public void handleResult(String response, String error) {
        Log.e(MembersDetailsActivity.TAG, "NEW_LOAN response: " + response);

        Log.e(MembersDetailsActivity.TAG, "NEW_LOAN Error: " + error);

        NetworkUtils.hideProgress();

        // A non-null error wins even if a response also arrived; when both are null no toast
        // appears.
        if (error != null) {
            Toast.makeText(activity, "Experienced problems", Toast.LENGTH_SHORT).show();

        } else if (response != null) {
            // The JSON reply counts as failure unless its code is 200, as for the PIN.
            if (!PinSentCallback.isSent(response)) {
                Toast.makeText(activity, "Error Encountered", Toast.LENGTH_SHORT).show();
                return;
            }
            Toast.makeText(activity, "Invite code successfully sent!!", Toast.LENGTH_SHORT).show();

        } else return;

    }
}
