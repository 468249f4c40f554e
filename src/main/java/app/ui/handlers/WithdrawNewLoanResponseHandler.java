/*
 * Handles the reply to a new-loan withdrawal: logs it, hides progress, and for a parseable JSON
 * reply calls App.showWithdrawalResult with true for code 200 and false for any other code. A
 * network error, a null reply and malformed JSON each end in a toast.
 */
package app.ui.handlers;

import android.util.Log;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

import app.network2.ResultCallback;
import tormetra.mobile.apps.counter.thirdparty.App;
import tormetra.mobile.apps.counter.thirdparty.ui.WithdrawActivity;
import app.network.NetworkUtils;

public class WithdrawNewLoanResponseHandler implements ResultCallback {
    public final WithdrawActivity activity;

    public WithdrawNewLoanResponseHandler(final WithdrawActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleResult(String response, String error) {
        Log.e(activity.TAG, "NEW_LOAN response: " + response);

        Log.e(activity.TAG, "NEW_LOAN Error: " + error);

        NetworkUtils.hideProgress();

        // This return keeps the parser from ever receiving null.
        if (error != null || response == null) {
            Toast.makeText(activity, "Experienced problems", Toast.LENGTH_SHORT).show();
            return;
        }

        try {
            // All three keys must be present; a missing one throws JSONException and shows the
            // retry toast.
            JSONObject json = new JSONObject(response);
            String state = json.getString("success");
            String code = json.getString("code");
            String message = json.getString("message");

            // Example: code "200" calls showWithdrawalResult(activity, true), code "400" calls it
            // with false.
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
