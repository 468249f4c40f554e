/*
 * Takes a reply shaped as a JSON array and opens a link from its first element. When that
 * element's code is "200", its message field is parsed as a URI and handed to an ACTION_VIEW
 * intent, so a browser or other viewer opens it. Any other code, a transport error or a null body
 * shows a generic toast. No logging follows.
 */
package app.auth.callbacks;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.network2.ResultCallback;
import app.network.NetworkUtils;
import tormetra.mobile.apps.counter.thirdparty.auth.GetStartedActivity;

public class GetStartedResponseHandler implements ResultCallback {
      private final GetStartedActivity getStartedActivity;

      public GetStartedResponseHandler(GetStartedActivity getStartedActivity) {
            this.getStartedActivity = getStartedActivity;
      }

      @Override
      public void handleResult(String response, String error) {
            NetworkUtils.hideProgress();

            if (error != null || response == null) {
                  String msg = "Experienced problems while " + " retrieving data";
                  Toast.makeText(getStartedActivity, msg, Toast.LENGTH_SHORT).show();
            } else {
                  try {
                        // A reply that is a JSON object rather than an array fails here with
                        // JSONException.
                        JSONArray jsonArray = new JSONArray(response);
                        // Only index 0 is read; an empty array throws JSONException here and ends
                        // in the generic toast, while extra elements are ignored.
                        JSONObject jObj = jsonArray.getJSONObject(0);
                        String code = jObj.getString("code");
                        String message = jObj.getString("message");
                        if (code.equalsIgnoreCase("200")) {
                              // The message text itself is the address; if no installed app can
                              // view that URI, startActivity throws ActivityNotFoundException,
                              // which the catch below handles.
                              getStartedActivity.startActivity(
                                      new Intent(Intent.ACTION_VIEW,
                                              Uri.parse(message)));
                        } else {
                              String msg = "Experienced problems while " +
                                      " retrieving data";
                              Toast.makeText(getStartedActivity, msg, Toast.LENGTH_SHORT).show();
                        }

                  } catch (JSONException | ActivityNotFoundException e) {
                        e.printStackTrace();
                        Log.e("Error", "" + e.getLocalizedMessage());
                        String msg = "Experienced problems while " + " retrieving data";
                        Toast.makeText(getStartedActivity, msg, Toast.LENGTH_SHORT).show();
                  }
            }
      }
}
