/*
 * Reads the server reply after a loan approval is submitted. Progress is hidden first; an error or
 * null reply gives a toast, and a JSON reply is shown in an alert titled Success or Failed with
 * the server's message. Both alert buttons lead back to MainActivity.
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

public class LoanApproveSubmitHandler implements ResultCallback {
    public final LoanApproveActivity activity;

    public LoanApproveSubmitHandler(final LoanApproveActivity activity) {
        this.activity = activity;
    }


    @Override
    public void handleResult(String response, String error) {
        Log.e(LoanApproveActivity.TAG, " response: " + response);

        Log.e(LoanApproveActivity.TAG, " Error: " + error);
        NetworkUtils.hideProgress();

        // Either condition ends here, so the parser below only ever gets a non-null string.
        if (error != null || response == null) {
            Toast.makeText(activity, "Experienced problems while  submitting data", Toast.LENGTH_SHORT).show();
            return;
        }

        try {
            // Non-JSON text, or a reply missing any of success, code or message, throws
            // JSONException and ends in the retry toast.
            JSONObject json = new JSONObject(response);
            String state = json.getString("success");
            String code = json.getString("code");
            String message = json.getString("message");

            // The code is compared as text, ignoring case: "200" picks LoanApproveReturnListener,
            // anything else such as "422" picks LoanApproveDismissListener.
            if (code.equalsIgnoreCase("200")) {
                App.showAlertDialog(activity, "Success", message, new LoanApproveReturnListener(this));
            } else {
                App.showAlertDialog(activity, "Failed", message, new LoanApproveDismissListener(this));
            }

        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(activity, "Request failed,try again later", Toast.LENGTH_SHORT).show();
        }
    }
}
