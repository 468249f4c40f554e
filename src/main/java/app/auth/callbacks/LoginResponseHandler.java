/*
 * Handles the login reply. On code "200" it copies seven fields from the reply into AccountStore,
 * marks the account registered, records the formatted login time and the access token, then opens
 * MainActivity for lenders and OfficerActivity for everyone else. Other codes toast the server's
 * message. Transport errors and null bodies toast a submit-failure text, and JSON faults toast a
 * retry text.
 */
package app.auth.callbacks;

import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import app.network2.ResultCallback;
import app.network.util.AccountStore;
import app.network.NetworkUtils;
import tormetra.mobile.apps.counter.thirdparty.auth.LoginActivity;
import tormetra.mobile.apps.counter.thirdparty.ui.MainActivity;
import tormetra.mobile.apps.counter.thirdparty.ui.officer.OfficerActivity;

public class LoginResponseHandler implements ResultCallback {
    private final LoginActivity loginActivity;

    public LoginResponseHandler(LoginActivity loginActivity) {
        this.loginActivity = loginActivity;
    }

    @Override
    public void handleResult(String response, String error) {
        NetworkUtils.hideProgress();

        if (error != null || response == null) {
            // This path uses "submitting" wording, unlike the JSON-failure toast further down, so
            // the two kinds of failure read differently to the user.
            String msg = "Experienced problems while " + " submitting data";
            Toast.makeText(loginActivity, msg, Toast.LENGTH_SHORT).show();
        } else {
            try {
                JSONObject jObj = new JSONObject(response);
                String success = jObj.getString("success");
                String code = jObj.getString("code");
                String message = jObj.getString("message");
                if (code.equalsIgnoreCase("200")) {
                    // All seven getString calls run before any save, so if one key is missing the
                    // JSONException fires before AccountStore is touched and no partial account is
                    // stored.
                    String token = jObj.getString("access_token");
                    String userPhone = jObj.getString("phone_number");
                    String userCategory = jObj.getString("user_type");
                    String fullNames = jObj.getString("name");
                    String email = jObj.getString("email");
                    String userCode = jObj.getString("user_code");
                    String userRole = jObj.getString("user_role");
                    // Each value is stored through the setter it is paired with here. Code reading
                    // it back must use the matching getter.
                    AccountStore.saveUserRole(userRole);
                    AccountStore.saveCode(userCode);
                    AccountStore.saveRole(userCategory);
                    AccountStore.savePhone(userPhone);
                    AccountStore.saveName(fullNames);
                    AccountStore.saveEmail(email);
                    AccountStore.saveRegistered(true);
                    // The formatter is stored on the activity, replacing any earlier one. The
                    // pattern gives day, short month name, four-digit year, 24-hour time and an
                    // AM/PM marker, using the device locale for names.
                    loginActivity.dateFormat = new SimpleDateFormat("dd MMM yyyy HH:mm:ss a", Locale.getDefault());
                    String currentTime = loginActivity.dateFormat.format(new Date());
                    Log.e("LoginActivity", "Current Time:: " + currentTime);
                    // The formatted login time is stored with saveLastLogin.
                    AccountStore.saveLastLogin(currentTime);
                    AccountStore.saveAccessToken(token);


                    // Matching ignores case, so "lender" or "LENDER" also reaches MainActivity;
                    // any other user_type, including an empty string, goes to OfficerActivity.
                    if (userCategory.equalsIgnoreCase("Lender")) {
                        loginActivity.startActivity(new Intent(loginActivity, MainActivity.class));
                    } else {

                        loginActivity.startActivity(new Intent(loginActivity, OfficerActivity.class));
                    }
                } else {
                    Toast.makeText(loginActivity, message, Toast.LENGTH_SHORT).show();                }

            } catch (JSONException e) {
                e.printStackTrace();
                String msg = "Request failed,try again later";
                Toast.makeText(loginActivity, msg, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
