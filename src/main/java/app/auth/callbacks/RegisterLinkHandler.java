/*
 * Takes a reply shaped as a JSON array on the register screen and opens the link it carries. When
 * the first element's code is "200", its message is parsed as a URI and launched with ACTION_VIEW.
 * Otherwise, or on a transport error, null body or any exception, a generic toast is shown. The
 * raw reply and any error are then logged under the register activity's tag.
 */
package app.auth.callbacks;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONObject;

import app.network2.ResultCallback;
import app.logging.DebugLog;
import app.network.NetworkUtils;
import tormetra.mobile.apps.counter.thirdparty.auth.RegisterActivity;

public class RegisterLinkHandler implements ResultCallback {
      private final RegisterActivity registerActivity;

      public RegisterLinkHandler(RegisterActivity registerActivity) {
            this.registerActivity = registerActivity;
      }

      @Override
      public void handleResult(String response, String error) {
            NetworkUtils.hideProgress();

            if (error != null || response == null) {
                  String msg = "Experienced problems while " + " retrieving data";
                  Toast.makeText(registerActivity, msg, Toast.LENGTH_SHORT).show();
            } else {
                  try {
                        JSONArray jsonArray = new JSONArray(response);
                        // Only the first element is read; an empty array throws and ends in the
                        // generic toast.
                        JSONObject jObj = jsonArray.getJSONObject(0);
                        String code = jObj.getString("code");
                        String message = jObj.getString("message");
                        if (code.equalsIgnoreCase("200")) {
                              // The message field is used as the address itself; a failure to find
                              // a viewer is caught by the broad catch below.
                              registerActivity.startActivity(
                                      new Intent(Intent.ACTION_VIEW,
                                              Uri.parse(message)));
                        } else {
                              String msg = "Experienced problems while " +
                                      " retrieving data";
                              Toast.makeText(registerActivity, msg, Toast.LENGTH_SHORT).show();
                        }

                  } catch (Exception e) {
                        e.printStackTrace();
                        Log.e("Error", "" + e.getLocalizedMessage());
                        String msg = "Experienced problems while " + " retrieving data";
                        Toast.makeText(registerActivity, msg, Toast.LENGTH_SHORT).show();
                  }
            }

            // Runs after every branch, so replies that failed or threw are still logged.
            DebugLog.logValue("onResponse: response is ", response, RegisterActivity.TAG);
            if (error != null) {
                  DebugLog.logValue("onResponse: error is ", error, RegisterActivity.TAG);
            }
      }
}
