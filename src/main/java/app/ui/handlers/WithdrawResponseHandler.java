/*
 * Reads the reply to a withdrawal request without logging it. After progress is hidden, an error
 * or null reply gives a retry toast; a JSON reply passes true to App.showWithdrawalResult when its
 * code is 200 and false otherwise.
 */
package app.ui.handlers;

import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

import app.network2.ResultCallback;
import tormetra.mobile.apps.counter.thirdparty.App;
import tormetra.mobile.apps.counter.thirdparty.ui.WithdrawActivity;
import app.network.NetworkUtils;

public class WithdrawResponseHandler implements ResultCallback {
    public final WithdrawActivity activity;

    public WithdrawResponseHandler(final WithdrawActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleResult(final String response, final String error) {
        NetworkUtils.hideProgress();
        // Errors are checked before the body, so an error with a body still lands here.
        if (error != null || response == null) {
            Toast.makeText(activity, "Request failed, try again later", Toast.LENGTH_SHORT).show();
            return;
        }

        try {
            // Invalid JSON or a missing success, code or message key throws, ending in the same
            // retry message as a network failure.
            final JSONObject json = new JSONObject(response);
            final String state = json.getString("success");
            final String code = json.getString("code");
            final String message = json.getString("message");
            // Any code other than "200", such as "404", is still a parsed reply and reaches the
            // false result, not a toast.
            if (code.equalsIgnoreCase("200")) {
                App.showWithdrawalResult(activity, true);
            } else {
                App.showWithdrawalResult(activity, false);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(activity, "Request failed,try again later", Toast.LENGTH_SHORT).show();
        }


    }
}
