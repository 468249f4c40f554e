/*
 * Handles the server reply to a password change sent from ProfileFragment: it hides the progress
 * indicator, parses the JSON body and shows a toast, closing the fragment's change-password sheet
 * only when the reply code is 200.
 */
package app.dashboard;

import android.widget.Toast;

import app.network2.ResultCallback;

import app.network.NetworkUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class PasswordResponseListener implements ResultCallback {
    public final ProfileFragment fragment;


    public PasswordResponseListener(ProfileFragment fragment) {
        this.fragment =fragment;
    }

    @Override
    public void handleResult(final String result, String error) {

        // Hidden before any branch, so the indicator goes away on success, on error and on a parse
        // failure alike.
        NetworkUtils.hideProgress();

        if (error == null && result != null) {
            try {

                JSONObject response = new JSONObject(result);
                // Its value is ignored, but getString throws JSONException when the key is
                // missing, which sends control to the catch below.
                response.getString("success");
                String code = response.getString("code");
                String message = response.getString("message");

                if (code.equalsIgnoreCase("200")) {


                        Toast.makeText(fragment.getContext(), message, Toast.LENGTH_SHORT).show();
                        fragment.changePasswordDialog.dismiss();

                } else{

                    //show message
                    Toast.makeText(fragment.getContext(), message, Toast.LENGTH_SHORT).show();

                }
            } catch (JSONException e) {
                e.printStackTrace();
                Toast.makeText(fragment.getContext(), "Request failed,try again later", Toast.LENGTH_SHORT).show();
            }

        } else {
            // Reached when an error string is set or the result is null.
            Toast.makeText(fragment.getContext(), "Experienced problems while  submitting data", Toast.LENGTH_SHORT).show();
        }
    }

}
