/*
 * Handles the balance response for a screen. With a body and no error, the JSON is parsed. When
 * its code is "200", the first entry of the Balance array is read field by field and handed to
 * AccountStore: the approved flag as the notifications setting, four rates through saveFeeRates,
 * and the rest through updateStatistics. Any other code shows the server's message, and malformed
 * JSON shows a generic failure toast. An error or a missing body leads to a session-expired
 * snackbar whose action goes through GoToLoginListener.
 */
package app.ui.handlers;

import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.snackbar.Snackbar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.network2.ResultCallback;
import app.network.util.AccountStore;


public class BalanceCallback  implements ResultCallback {

    public final AppCompatActivity activity;
    public BalanceCallback(AppCompatActivity activity) {
        this.activity = activity;
    }

    public void handleResult(String response, String error){
        // The error listeners send "" for a failure with no body, so every failed request goes to
        // the session snackbar below.
        if(error==null&&response!=null) {

            try{
                JSONObject jObject = new JSONObject(response);
                // success, code and message must all be present, or JSONException leads to the
                // failure toast. getString also turns a numeric code such as 200 into "200", so
                // either form passes the check.
                String status   = jObject.getString("success");
                String code     = jObject.getString("code");
                String dataMessage    = jObject.getString("message");
                if (code.equalsIgnoreCase("200")) {
                    // Balance may hold an array or a string of array text: getString returns JSON
                    // text in both cases, and that text is parsed again. An empty array throws at
                    // getJSONObject(0).
                    String balanceData = jObject.getString("Balance");
                    JSONArray balanceArray = new JSONArray(balanceData);
                    JSONObject myJson = balanceArray.getJSONObject(0);
                    // optString gives "" for a missing field, so absent figures are passed on as
                    // empty text instead of failing the parse.
                    String float_balance = myJson.optString("float_balance");
                    String interest_balance = myJson.optString("interest_balance");
                    String new_loan = myJson.optString("new_loan");
                    String paid_loan = myJson.optString("paid_loan");
                    String overdue_loan = myJson.optString("overdue_loan");
                    String approved_loan = myJson.optString("approved_loan");
                    String customers = myJson.optString("customers");
                    String message = myJson.optString("message");
                    // optBoolean is false when the field is missing, and it also accepts the text
                    // "true".
                    boolean approved = myJson.optBoolean("approved");
                    String is_active = myJson.optString("is_active");
                    String pending_pool = myJson.optString("pending_pool");
                    String approved_pool = myJson.optString("approved_pool");
                    String minimum = myJson.optString("minimum");
                    String expectation = myJson.optString("expectation");
                    String admin_fee = myJson.optString("admin_fee");
                    String monitoring = myJson.optString("monitoring");
                    String taxes = myJson.optString("taxes");
                    String admin_rate = myJson.optString("admin_rate");
                    String monitor_rate = myJson.optString("monitor_rate");
                    String legal_rate = myJson.optString("legal_rate");
                    String appraisal_rate = myJson.optString("appraisal_rate");

                    // The notifications setting follows approved either way, so a false value
                    // overwrites an earlier true one.
                    if (approved) {
                        AccountStore.saveNotifications(true);
                    } else {
                        AccountStore.saveNotifications(false);
                    }


                    AccountStore.saveFeeRates(admin_rate, monitor_rate, legal_rate, appraisal_rate);
                    // Arguments are positional, so this order, not the order the fields were read
                    // above, decides which value each parameter receives.
                    AccountStore.updateStatistics(taxes,
                            monitoring,
                            expectation,
                            admin_fee,
                            minimum,
                            approved_pool,
                            pending_pool,
                            float_balance,
                            interest_balance,
                            new_loan,
                            paid_loan,
                            overdue_loan,
                            approved_loan,
                            customers,
                            message,
                            approved,
                            is_active);



                }else{
                    // A non-200 code shows the server's message and passes nothing to
                    // AccountStore.
                    Toast.makeText(activity, dataMessage, Toast.LENGTH_SHORT).show();
                }
            }catch (JSONException e){
                e.printStackTrace();
                Toast.makeText(activity, "Request failed,try again later",Toast.LENGTH_SHORT).show();

            }

        }else {

            // The content view is on every screen: the lender's home and the officer's.
            Snackbar.make(activity.findViewById(android.R.id.content),
                    "Session Expired,please enter pin to continue",
                    Snackbar.LENGTH_LONG)
                    .setAction("Confirm", new GoToLoginListener(this))
                    .show();
        }
    }
}
