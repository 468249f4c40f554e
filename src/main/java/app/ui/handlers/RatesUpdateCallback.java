/*
 * Handles the loan-type update reply, calling NetworkUtils.hideProgress first. A "200" code shows
 * the server's message and calls activity.loadRates(). Any other code shows the message only. A
 * failure, a missing body or malformed JSON falls through to one generic failure toast.
 */
package app.ui.handlers;

import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

import app.network2.ResultCallback;
import app.network.NetworkUtils;

import tormetra.mobile.apps.counter.thirdparty.ui.RatesActivity;

public class RatesUpdateCallback implements ResultCallback {

    public final RatesActivity activity;

    public RatesUpdateCallback(RatesActivity activity) {

        this.activity = activity;
    }


    @Override
    public void handleResult(String response, String error) {

        NetworkUtils.hideProgress();

        if (error == null && response != null) {
            try {
                JSONObject jObject = new JSONObject(response);
                String status = jObject.getString("success");
                String code = jObject.getString("code");
                String dataMessage = jObject.getString("message");
                if (code.equalsIgnoreCase("200")) {
                    Toast.makeText(activity, dataMessage, Toast.LENGTH_SHORT).show();
                    activity.loadRates();
                    // Returning here means the generic toast below is shown only on the error,
                    // null-body and JSON-exception paths.
                    return;
                } else {
                    Toast.makeText(activity, dataMessage, Toast.LENGTH_SHORT).show();
                    return;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        Toast.makeText(activity, "Request failed,try again later", Toast.LENGTH_SHORT).show();
    }
}
