/*
 * Handles the reply to a deposit posted by DepositSubmitListener. It logs the response and error
 * and hides progress, then shows the payment result through App.showPaymentDialog. The second
 * argument is false for code 200 and true for any other code.
 */
package app.ui.handlers;

import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

import app.logging.DebugLog;
import app.network.NetworkUtils;
import app.network2.ResultCallback;
import tormetra.mobile.apps.counter.thirdparty.App;
import tormetra.mobile.apps.counter.thirdparty.ui.DepositActivity;

public class DepositResponseCallback implements ResultCallback {
    public final DepositActivity activity;

    public DepositResponseCallback(DepositActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleResult(String response, String error) {
        DebugLog.logValue("NEW_LOAN response: ", response, activity.TAG);
        DebugLog.logValue("NEW_LOAN Error: ", error, activity.TAG);
        NetworkUtils.hideProgress();
        // A transport error or null reply only shows a toast, with no payment dialog.
        if (error != null || response == null) {
            Toast.makeText(activity, "Experienced problems", Toast.LENGTH_SHORT).show();
        } else {
            try {
                JSONObject jsonObject = new JSONObject(response);
                // All three keys must be present; otherwise getString throws JSONException, and
                // the retry toast replaces the dialog.
                String success = jsonObject.getString("success");
                String code = jsonObject.getString("code");
                String message = jsonObject.getString("message");
                if (code.equalsIgnoreCase("200")) {
                    App.showPaymentDialog(activity, false);
                } else {
                    App.showPaymentDialog(activity, true);
                }

            } catch (JSONException e) {
                e.printStackTrace();
                Toast.makeText(activity, "Request failed,try again later", Toast.LENGTH_SHORT).show();
            }

        }
    }

}
