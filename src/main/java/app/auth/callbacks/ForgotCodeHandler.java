/*
 * Takes the server reply to the forgot screen's code request. A reply whose code is "200" saves
 * the phone number given at construction, sets the activity's codeSent flag and calls
 * ForgotActivity.updateLayout. Any other code toasts the server's message. Transport errors, null
 * bodies and JSON faults all end in one generic toast, and the raw reply is logged last.
 */
package app.auth.callbacks;

import android.util.Log;
import android.widget.Toast;

import org.json.JSONObject;

import app.network2.ResultCallback;
import app.network.util.AccountStore;
import app.logging.DebugLog;
import app.network.NetworkUtils;
import tormetra.mobile.apps.counter.thirdparty.auth.ForgotActivity;

public class ForgotCodeHandler implements ResultCallback {
      private final ForgotActivity forgotActivity;
      private final String phoneNumber;

      public ForgotCodeHandler(ForgotActivity forgotActivity, String phoneNumber) {
            this.forgotActivity = forgotActivity;
            this.phoneNumber = phoneNumber;
      }

      @Override
      public void handleResult(String response, String error) {
            NetworkUtils.hideProgress();

            // A non-null error wins even when a body arrived, so such replies never reach the
            // parser.
            if (error != null || response == null) {
                  String msg = "Experienced problems while " + " retrieving data";
                  Toast.makeText(forgotActivity, msg, Toast.LENGTH_SHORT).show();
            } else {
                  try {
                        JSONObject jObj = new JSONObject(response);
                        // getString throws when a key is missing, so a reply lacking success, code
                        // or message drops into the catch below.
                        String success = jObj.getString("success");
                        String code = jObj.getString("code");
                        String message = jObj.getString("message");
                        if (code.equalsIgnoreCase("200")) {
                              AccountStore.savePhone(phoneNumber);
                              forgotActivity.codeSent = true;
                              ForgotActivity.updateLayout(forgotActivity);
                        } else {
                              Toast.makeText(forgotActivity, message, Toast.LENGTH_SHORT).show();
                        }
                  } catch (Exception e) {
                        e.printStackTrace();
                        Log.e("Error", "" + e.getLocalizedMessage());
                        String msg = "Experienced problems while " + " retrieving data";
                        Toast.makeText(forgotActivity, msg, Toast.LENGTH_SHORT).show();
                  }
            }

            // Reached on every path, so failed and null replies are logged too.
            DebugLog.logValue("onResponse: response is ", response, ForgotActivity.TAG);
            if (error != null) {
                  DebugLog.logValue("onResponse: error is ", error, ForgotActivity.TAG);
            }
      }
}
