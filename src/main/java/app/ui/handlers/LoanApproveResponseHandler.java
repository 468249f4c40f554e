/*
 * Turns the reply to a loan-approval submission into feedback. After logging and hiding progress,
 * an error or missing reply gives a toast; otherwise the JSON's code decides between a Success and
 * a Failed alert showing the server message, and either alert's button returns to MainActivity.
 */
package app.ui.handlers;

import android.util.Log;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

import app.network2.ResultCallback;
import tormetra.mobile.apps.counter.thirdparty.App;
import tormetra.mobile.apps.counter.thirdparty.ui.LoanApproveActivity;
import app.network.NetworkUtils;

public class LoanApproveResponseHandler implements ResultCallback {
    public final LoanApproveActivity activity;

    public LoanApproveResponseHandler(final LoanApproveActivity activity) {
        this.activity = activity;
    }


    @Override
    public void handleResult(String response, String error) {
        Log.e(LoanApproveActivity.TAG, " response: " + response);

        Log.e(LoanApproveActivity.TAG, " Error: " + error);
        NetworkUtils.hideProgress();

        // The early return keeps null away from the JSON parse below.
        if (error != null || response == null) {
            Toast.makeText(activity, "Experienced problems while  submitting data", Toast.LENGTH_SHORT).show();
            return;
        }

        try {
            // success, code and message must all be present; getString throws JSONException for a
            // missing key, which lands in the catch with a retry toast.
            JSONObject json = new JSONObject(response);
            String state = json.getString("success");
            String code = json.getString("code");
            String message = json.getString("message");

            // Only code "200" counts as success. For example code "500" with message "Declined"
            // opens a Failed alert reading Declined.
            if (code.equalsIgnoreCase("200")) {
                App.showAlertDialog(activity, "Success", message, new ReturnToMainListener(this));
            } else {
                App.showAlertDialog(activity, "Failed", message, new ReturnToMainOnClickListener(this));
            }

        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(activity, "Request failed,try again later", Toast.LENGTH_SHORT).show();
        }
    }
}
