/*
 * Processes the reply to a member update request. After logging and hiding progress, a network
 * error gives a fixed toast, while a JSON reply shows the server's message and, only for code 200,
 * also closes the activity.
 */
package app.ui.handlers;

import android.util.Log;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

import app.network2.ResultCallback;
import tormetra.mobile.apps.counter.thirdparty.ui.ModifyMemberActivity;
import app.network.NetworkUtils;

public class ModifyMemberUpdateHandler implements ResultCallback {
    public final ModifyMemberActivity activity;

    public ModifyMemberUpdateHandler(final ModifyMemberActivity activity) {
        this.activity = activity;
    }


    @Override
    public void handleResult(String response, String error) {
        Log.e(activity.TAG, "NEW_LOAN response: " + response);

        Log.e(activity.TAG, "NEW_LOAN Error: " + error);

        NetworkUtils.hideProgress();

        // Errors are checked before the response, so an error with a body still takes this branch;
        // both null falls to the bare return.
        if (error != null) {
            Toast.makeText(activity, "Experienced problems", Toast.LENGTH_SHORT).show();


        } else if (response != null) {
            try {

                // Text that is not JSON, or that lacks any of the three keys, throws here and
                // reaches the catch below.
                JSONObject json = new JSONObject(response);
                String state = json.getString("success");
                String code = json.getString("code");
                String message = json.getString("message");
                // Case-insensitive text match on the code; for example "200" toasts the message
                // then calls finish, while "500" toasts and stays.
                if (code.equalsIgnoreCase("200")) {
                    Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                    activity.finish();
                } else {
                    Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Toast.makeText(activity, "Request failed,try again later", Toast.LENGTH_SHORT).show();

            }

        } else return;

    }
}
