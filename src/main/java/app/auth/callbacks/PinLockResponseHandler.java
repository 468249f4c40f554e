/*
 * Handles the reply to a PIN unlock by signing the user in the same way LoginResponseHandler does.
 * A "200" code stores the account fields, registered flag, login time and access token in
 * AccountStore, then routes lenders to MainActivity and every other user type to OfficerActivity.
 * Other codes toast the server's message, and errors or bad JSON toast fixed failure texts.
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
import tormetra.mobile.apps.counter.thirdparty.auth.PinLockActivity;
import tormetra.mobile.apps.counter.thirdparty.ui.MainActivity;
import tormetra.mobile.apps.counter.thirdparty.ui.officer.OfficerActivity;

public class PinLockResponseHandler implements ResultCallback {
    private final PinLockActivity pinLockActivity;


    public PinLockResponseHandler(PinLockActivity pinLockActivity) {
        this.pinLockActivity = pinLockActivity;
    }


    @Override
    public void handleResult(String response, String error) {
        NetworkUtils.hideProgress();

        if (error != null || response == null) {
            String msg = "Experienced problems while " + " submitting data";
            Toast.makeText(pinLockActivity, msg, Toast.LENGTH_SHORT).show();
        } else {
            try {
                JSONObject jObj = new JSONObject(response);
                String success = jObj.getString("success");
                String code = jObj.getString("code");
                String message = jObj.getString("message");
                if (code.equalsIgnoreCase("200")) {
                    // Every field is read before the first save, so a reply missing any of them
                    // throws before AccountStore changes and the catch shows the retry toast.
                    String token = jObj.getString("access_token");
                    String userPhone = jObj.getString("phone_number");
                    String userCategory = jObj.getString("user_type");
                    String fullNames = jObj.getString("name");
                    String email = jObj.getString("email");
                    String userCode = jObj.getString("user_code");
                    String userRole = jObj.getString("user_role");
                    AccountStore.saveUserRole(userRole);
                    AccountStore.saveCode(userCode);
                    AccountStore.saveRole(userCategory);
                    AccountStore.savePhone(userPhone);
                    AccountStore.saveName(fullNames);
                    AccountStore.saveEmail(email);
                    AccountStore.saveRegistered(true);

                    // Overwrites the activity's dateFormat field. The format call uses the current
                    // device time, so the stored value reflects when this reply was handled, not
                    // when the request was sent.
                    pinLockActivity.dateFormat = new SimpleDateFormat("dd MMM yyyy HH:mm:ss a", Locale.getDefault());
                    String currentTime = pinLockActivity.dateFormat.format(new Date());
                    // Logged under the login tag even though this is the PIN screen, so filtering
                    // on that tag shows entries from both.
                    Log.e("LoginActivity", "Current Time:: " + currentTime);
                    AccountStore.saveLastLogin(currentTime);
                    AccountStore.saveAccessToken(token);

                    // Case is ignored, and any value other than lender, empty included, opens the
                    // officer screen.
                    if (userCategory.equalsIgnoreCase("Lender")) {
                        pinLockActivity.startActivity(new Intent(pinLockActivity, MainActivity.class));
                    } else {
                        pinLockActivity.startActivity(new Intent(pinLockActivity, OfficerActivity.class));
                    }
                } else {
                    Toast.makeText(pinLockActivity, message, Toast.LENGTH_SHORT).show();
                }

            } catch (
                    JSONException e) {
                e.printStackTrace();
                String msg = "Request failed,try again later";
                Toast.makeText(pinLockActivity, msg, Toast.LENGTH_SHORT).show();
            }
        }

    }
}
