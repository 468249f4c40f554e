/*
 * Handles the reply to a registration submission. Code "200" shows the server's message and
 * finishes the register activity; any other code shows the message and keeps it open. Transport
 * errors, null bodies and JSON faults all show the same retry toast, after the progress indicator
 * is hidden.
 */
package app.auth.callbacks;

import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

import app.network2.ResultCallback;
import app.network.NetworkUtils;
import tormetra.mobile.apps.counter.thirdparty.auth.RegisterActivity;

public class RegisterResponseHandler implements ResultCallback {
    private final RegisterActivity registerActivity;


    public RegisterResponseHandler(RegisterActivity registerActivity) {
        this.registerActivity = registerActivity;
    }


    @Override
    public void handleResult(String response, String error) {
        NetworkUtils.hideProgress();

        if (error != null || response == null) {
            String msg = "Request failed,try again later";
            Toast.makeText(registerActivity, msg, Toast.LENGTH_SHORT).show();
        } else {
            try {
                JSONObject jObj = new JSONObject(response);
                // A missing success, code or message key throws here, so such a reply gets the
                // retry toast even when its code is 200.
                String success = jObj.getString("success");
                String code = jObj.getString("code");
                String message = jObj.getString("message");
                if (code.equalsIgnoreCase("200")) {
                    Toast.makeText(registerActivity, message, Toast.LENGTH_SHORT).show();
                    // Closes the register screen after the toast above has been queued.
                    registerActivity.finish();
                } else {
                    Toast.makeText(registerActivity, message, Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
                String msg = "Request failed,try again later";
                Toast.makeText(registerActivity, msg, Toast.LENGTH_SHORT).show();

            }
        }
    }
}
