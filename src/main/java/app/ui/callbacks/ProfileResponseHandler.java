/*
 * Handles the reply to a ProfileActivity request, which it reads as a JSON object with "success",
 * "code" and "message" fields. After the progress indicator is hidden, a failure or a null body
 * gives a problem toast. Otherwise the message is toasted, and when code equals "200" the
 * activity's changePasswordDialog is also dismissed. A body that is not JSON, or that lacks any of
 * the three fields, raises a JSONException and gives a try-again toast.
 */
package app.ui.callbacks;

import android.widget.Toast;

import app.network2.ResultCallback;
import app.network.NetworkUtils;
import org.json.JSONException;
import org.json.JSONObject;
import tormetra.mobile.apps.counter.thirdparty.ui.officer.ProfileActivity;

public class ProfileResponseHandler implements ResultCallback {
    public final ProfileActivity activity;

    public ProfileResponseHandler(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleResult(String response, String failure) {
        NetworkUtils.hideProgress();
        if (failure != null || response == null) {
            Toast.makeText(activity, "Experienced problems while  submitting data", Toast.LENGTH_SHORT).show();
        } else {
            try {
                JSONObject jsonObject = new JSONObject(response);
                String success = jsonObject.getString("success");
                // getString also returns a numeric field as text, so both "code":200 and
                // "code":"200" match below.
                String code = jsonObject.getString("code");
                String message = jsonObject.getString("message");
                if (code.equalsIgnoreCase("200")) {
                    Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                    activity.changePasswordDialog.dismiss();
                } else
                    Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();

            } catch (JSONException e) {
                e.printStackTrace();
                Toast.makeText(activity, "Request failed,try again later", Toast.LENGTH_SHORT).show();
            }
        }

    }
}
