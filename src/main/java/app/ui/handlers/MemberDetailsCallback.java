/*
 * Handles the reply to a MembersDetailsActivity request. After hiding progress it toasts the
 * server message, and on code 200 it also finishes the activity. Transport errors and unparsable
 * replies show fixed toasts instead.
 */
package app.ui.handlers;

import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

import app.network.NetworkUtils;
import app.network2.ResultCallback;
import tormetra.mobile.apps.counter.thirdparty.ui.MembersDetailsActivity;

public class MemberDetailsCallback implements ResultCallback {

    public final MembersDetailsActivity activity;

    public MemberDetailsCallback(MembersDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleResult(String response, String error) {
        NetworkUtils.hideProgress();
        if (error != null) {
            Toast.makeText(activity, "Experienced problems", Toast.LENGTH_SHORT).show();
        } else {
            // A null reply with no error returns silently.
            if (response == null) {
                return;
            }
            try {
                JSONObject jsonObject = new JSONObject(response);

                // A missing success, code or message key throws JSONException, which leads to the
                // retry toast.
                String success = jsonObject.getString("success");
                String code = jsonObject.getString("code");
                String message = jsonObject.getString("message");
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
        }
    }
}
