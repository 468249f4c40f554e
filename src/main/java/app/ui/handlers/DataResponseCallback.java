/*
 * Handles the server reply to a DataActivity request. After hiding progress it reads success, code
 * and message from the JSON reply. On code 200 it shows a confirm dialog whose button finishes the
 * activity through FinishActivityListener, and other codes toast the server message. Parse
 * failures and transport errors show a generic toast, and the response and any error are logged
 * last.
 */
package app.ui.handlers;

import android.util.Log;
import android.widget.Toast;

import org.json.JSONObject;

import app.logging.DebugLog;
import app.network.NetworkUtils;
import app.network2.ResultCallback;
import tormetra.mobile.apps.counter.thirdparty.ui.DataActivity;

public class DataResponseCallback implements ResultCallback {

    public final DataActivity activity;
    public DataResponseCallback(DataActivity activity) {
        this.activity=activity;
    }

    @Override
    public void handleResult(String response, String error) {
        NetworkUtils.hideProgress();
        // Both conditions are needed, so a null reply with no error also counts as a failure.
        if (error == null && response != null) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                // getString throws when a key is absent, so a reply missing any of the three keys
                // goes to the catch block, even with code 200.
                String success = jsonObject.getString("Success");
                String code = jsonObject.getString("code");
                String message = jsonObject.getString("message");
                if (code.equalsIgnoreCase("200")) {
                    DataActivity.showConfirmDialog(activity,activity, "Success", message, new FinishActivityListener(this));
                } else {
                    Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("Error", e.getLocalizedMessage() + "");
                Toast.makeText(activity, "Experienced problems while  retrieving data", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(activity, "Experienced problems while  retrieving data", Toast.LENGTH_SHORT).show();
        }
        DebugLog.logValue("onResponse: response is ", response, DataActivity.TAG);
        if (error != null) {
            DebugLog.logValue("onResponse: error is ", error, DataActivity.TAG);
        }
    }
}
