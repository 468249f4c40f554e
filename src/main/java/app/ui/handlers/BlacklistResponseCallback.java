/*
 * Handles the blacklist submission reply. It logs both values and calls NetworkUtils.hideProgress
 * before looking at either. A "200" code shows the server's message and closes the blacklist
 * screen. Other codes show the message and leave the screen open.
 */
package app.ui.handlers;

import android.util.Log;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

import app.network2.ResultCallback;
import app.network.NetworkUtils;

import tormetra.mobile.apps.counter.thirdparty.ui.BlacklistActivity;

public class BlacklistResponseCallback implements ResultCallback {

    public final BlacklistActivity activity;

    public BlacklistResponseCallback(BlacklistActivity blacklistActivity) {
        this.activity = blacklistActivity;
    }

    @Override
    public void handleResult(String response, String error) {
        Log.e(BlacklistActivity.TAG, "NEW_LOAN response: " + response);
        Log.e(BlacklistActivity.TAG, "NEW_LOAN Error: " + error);
        NetworkUtils.hideProgress();

        //handle error
        if (error != null) {
            // The error listeners pass "" when the failure had no body, so every failed request
            // reaches this toast.
            Toast.makeText(activity, "Experienced problems", Toast.LENGTH_SHORT).show();
        } else if (response != null) {
            try {
                // A body that is not a JSON object, or one missing success, code or message, ends
                // in the failure toast below.
                JSONObject jObject = new JSONObject(response);
                String status = jObject.getString("success");
                String code = jObject.getString("code");
                String dataMessage = jObject.getString("message");
                if (code.equalsIgnoreCase("200")) {
                    Toast.makeText(activity, dataMessage, Toast.LENGTH_SHORT).show();
                    activity.finish();
                } else {
                    Toast.makeText(activity, dataMessage, Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Toast.makeText(activity, "Request failed,try again later", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
