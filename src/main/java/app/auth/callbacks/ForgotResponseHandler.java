/*
 * Takes the server reply to the forgot screen's final submission. Code "200" shows the server's
 * message and finishes the activity; any other code shows the message and leaves the screen open.
 * Transport errors, null bodies and JSON faults share one generic toast. The progress indicator is
 * closed first and the reply is logged last, on every path.
 */
package app.auth.callbacks;

import android.util.Log;
import android.widget.Toast;

import org.json.JSONObject;

import app.network2.ResultCallback;
import app.logging.DebugLog;
import app.network.NetworkUtils;
import tormetra.mobile.apps.counter.thirdparty.auth.ForgotActivity;

public class ForgotResponseHandler implements ResultCallback {
      private final ForgotActivity activity;

      public ForgotResponseHandler(ForgotActivity activity) {
            this.activity = activity;
      }

      @Override
      public void handleResult(String response, String error) {
            NetworkUtils.hideProgress();

            if (error != null || response == null) {
                  String msg = "Experienced problems while " + " retrieving data";
                  Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
            } else {
                  try {
                        JSONObject jObj = new JSONObject(response);
                        String success = jObj.getString("success");
                        String code = jObj.getString("code");
                        String message = jObj.getString("message");
                        // Only a code string equal to "200" closes the screen; any other value,
                        // even another 2xx code, keeps it open.
                        if (code.equalsIgnoreCase("200")) {
                              Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                              // Finishing removes this screen from the back stack, so the user
                              // returns to the one below it.
                              activity.finish();
                        } else {
                              Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                        }
                  } catch (Exception e) {
                        e.printStackTrace();
                        Log.e("Error", "" + e.getLocalizedMessage());
                        String msg = "Experienced problems while " + " retrieving data";
                        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                  }
            }

            DebugLog.logValue("onResponse: response is ", response, ForgotActivity.TAG);
            if (error != null) {
                  DebugLog.logValue("onResponse: error is ", error, ForgotActivity.TAG);
            }
      }
}
