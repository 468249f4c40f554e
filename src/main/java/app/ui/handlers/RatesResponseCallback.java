/*
 * Handles the reply to a rates request made for RatesActivity. Every reply first calls
 * NetworkUtils.hideProgress; after that, an error, a null response or unparsable JSON shows a
 * generic retry toast. A parsed object must carry success, code and message. Its message is
 * toasted either way, and only a code of 200, compared ignoring case, also calls loadRates on the
 * activity.
 */
package app.ui.handlers;

import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

import app.network2.ResultCallback;

import app.network.NetworkUtils;

import tormetra.mobile.apps.counter.thirdparty.ui.RatesActivity;

public class RatesResponseCallback implements ResultCallback {
    public final RatesActivity activity;

    public RatesResponseCallback(RatesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleResult(String response, String error) {
        NetworkUtils.hideProgress();
        if (error != null) {

            Toast.makeText(activity, "Request failed,try again later", Toast.LENGTH_SHORT).show();
        } else {

            if (response != null) {
                try {
                    JSONObject obj = new JSONObject(response);

                    String success = obj.getString("success");
                    String code = obj.getString("code");
                    String message = obj.getString("message");


                    // For example, a code of "200" toasts the message and then reloads the rates,
                    // whereas "400" only toasts.
                    if (code.equalsIgnoreCase("200")) {

                        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();

                        activity.loadRates();

                    } else {
                        // the server's message explains why the request was not accepted
                        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    // A missing success, code or message key also lands here, because getString
                    // throws for it.
                    e.printStackTrace();
                    Toast.makeText(activity, "Request failed,try again later", Toast.LENGTH_SHORT).show();
                }

            } else {

                Toast.makeText(activity, "Request failed,try again later", Toast.LENGTH_SHORT).show();
            }

        }
    }
}
