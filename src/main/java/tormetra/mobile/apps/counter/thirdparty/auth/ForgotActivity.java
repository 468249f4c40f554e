/*
 * Runs a two-step PIN reset screen driven by the codeSent flag. While codeSent is false only the
 * phone panel shows, and Proceed posts the phone number to the forgot endpoint, handing the reply
 * to ForgotCodeHandler. While it is true the verification panel shows, and Proceed posts the code
 * and new PIN to the verifycode endpoint through ForgotResponseHandler. onCreate, onResume and
 * updateLayout all pick the visible panel from codeSent, so whatever changes the flag must also
 * refresh the panels. Requests are tagged with TAG so onStop can cancel any that are still queued.
 */
package tormetra.mobile.apps.counter.thirdparty.auth;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.button.MaterialButton;

import androidx.appcompat.app.AppCompatActivity;

import app.logging.DebugLog;

import com.android.volley.Request;

import java.util.HashMap;

import app.network.NetworkUtils;

import app.auth.callbacks.ForgotCodeHandler;
import app.auth.callbacks.ForgotResponseHandler;
import app.network2.RequestManager;
import app.network.util.AccountStore;

import tormetra.mobile.apps.counter.thirdparty.R;

public class ForgotActivity extends AppCompatActivity implements View.OnClickListener {
    public static final String TAG = ForgotActivity.class.getSimpleName();
    public RequestManager apiClient;
    public Toolbar toolbar;
    public MaterialButton proceedButton;
    public LinearLayout phoneDataLayout, verifiedLayout;
    public EditText codeField, phoneField, pinField, pinConfirmField;
    /**
     * false selects the phone-entry step and true the code-and-PIN step; onCreate resets it to
     * false.
     */
    public boolean codeSent = false;
    public String phone;

    /**
     * Static and takes the activity so that code holding the activity can swap the panels after
     * changing codeSent; a failure, such as a layout field that is still null, is logged rather
     * than thrown.
     */
    public static void updateLayout(ForgotActivity activity) {
        try {
            if (activity.codeSent) {
                activity.phoneDataLayout.setVisibility(View.GONE);
                activity.verifiedLayout.setVisibility(View.VISIBLE);
            } else {
                activity.phoneDataLayout.setVisibility(View.VISIBLE);
                activity.verifiedLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            DebugLog.logException(e, DebugLog.builder("Error:"), TAG);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.proceed:
                // Step two checks its fields in the order code, PIN, confirmation; the first empty
                // one gets the error and focus, and the method returns.
                if (codeSent) {
                    if (DebugLog.isEmpty(codeField)) {
                        codeField.setError("Enter the code");
                        codeField.requestFocus();
                        return;
                    } else if (DebugLog.isEmpty(pinField)) {
                        pinField.setError("Enter your preferred pin");
                        pinField.requestFocus();
                        return;
                    } else if (DebugLog.isEmpty(pinConfirmField)) {
                        pinConfirmField.setError("Enter PIN confirmation");
                        pinConfirmField.requestFocus();
                        return;
                    } else {
                        // The two PINs are compared ignoring case; on a mismatch only a toast
                        // appears and nothing is sent.
                        if (pinField.getText().toString().equalsIgnoreCase(pinConfirmField.getText().toString())) {
                            String verifycode = codeField.getText().toString();
                            String verifypin = pinField.getText().toString();
                            NetworkUtils.showProgress(this);
                            HashMap<String, String> params = new HashMap<>();
                            params.put("client", "1");
                            params.put("otp_code", verifycode);
                            params.put("password", verifypin);
                            // The phone sent here is read from AccountStore.getUserId(), not from
                            // phoneField, so this step relies on that store holding the user.
                            params.put("phone", AccountStore.getUserId());
                            String url = "https://api.example/api/v1/thirdparty/verifycode";
                            Log.e(TAG, "submitData: " + url);
                            // TAG marks the request so onStop can cancel it, and the activity is
                            // passed both to the handler and as the final argument.
                            apiClient.sendRequest(ForgotActivity.TAG, params, Request.Method.POST, url, new ForgotResponseHandler(ForgotActivity.this), ForgotActivity.this);
                        } else {
                            Toast.makeText(this, "PIN does not match!!", Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    // Step one stores the text in phone before validation, so phone keeps even a
                    // value that is then rejected.
                    phone = phoneField.getText().toString();
                    if (DebugLog.isEmpty(phoneField)) {
                        phoneField.setError("Enter Phone Number");
                        phoneField.requestFocus();
                        return;
                    } else if (!NetworkUtils.isConnected(this)) {
                        NetworkUtils.showMessage(this, "Internet connection required", false);
                        return;
                    } else {
                        // Only exactly 12 characters pass. For example, "254712345678" is
                        // accepted, while "0712345678" (10 characters) gets the valid-number
                        // error; the characters themselves are not checked.
                        if (phone.length() == 12) {
                            String phoneNumber = phone;
                            NetworkUtils.showProgress(ForgotActivity.this);
                            HashMap<String, String> params = new HashMap<>();
                            params.put("phone", phoneNumber);
                            params.put("client", "1");
                            Log.e(TAG, "submitData: " + params);
                            String url = "https://api.example/api/v1/thirdparty/forgot";

                            Log.e(TAG, "submitData: " + url);
                            // ForgotCodeHandler is given the activity along with the exact number
                            // that was submitted.
                            apiClient.sendRequest(ForgotActivity.TAG, params, Request.Method.POST, url, new ForgotCodeHandler(ForgotActivity.this, phoneNumber), ForgotActivity.this);

                        } else {
                            phoneField.setError("Enter Valid Phone Number");
                            phoneField.requestFocus();
                        }
                    }
                }
                break;

        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cancels every request queued under this activity's TAG, so pending requests are dropped
        // when the screen stops; the null check covers a queue that was never created.
        if (apiClient.requestQueue != null) apiClient.requestQueue.cancelAll(ForgotActivity.TAG);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_forgot);
            toolbar = (Toolbar) findViewById(R.id.toolbar);
            apiClient = RequestManager.getInstance();
            setSupportActionBar(toolbar);
            // getSupportActionBar() returns non-null only after setSupportActionBar; if anything
            // here throws, the catch below skips the rest of onCreate and leaves the button
            // without a listener.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("");
            codeSent = false;
            phoneDataLayout = findViewById(R.id.phonedata);
            verifiedLayout = findViewById(R.id.verified);

            proceedButton = findViewById(R.id.proceed);

            phoneField = findViewById(R.id.phone);
            codeField = findViewById(R.id.usercode);
            pinField = findViewById(R.id.userpin);
            pinConfirmField = findViewById(R.id.userpintwo);


            // codeSent was just set to false, so at this point the phone panel is the one shown.
            if (codeSent) {
                phoneDataLayout.setVisibility(View.GONE);
                verifiedLayout.setVisibility(View.VISIBLE);
            } else {
                phoneDataLayout.setVisibility(View.VISIBLE);
                verifiedLayout.setVisibility(View.GONE);
            }
            proceedButton.setOnClickListener(this);
        } catch (Exception e) {
            DebugLog.logException(e, DebugLog.builder("onCreate Exception:"), TAG);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Reapplies the panel choice each time the screen returns to the foreground, picking
            // up any change to codeSent made while it was away.
            if (codeSent) {
                phoneDataLayout.setVisibility(View.GONE);
                verifiedLayout.setVisibility(View.VISIBLE);
            } else {
                phoneDataLayout.setVisibility(View.VISIBLE);
                verifiedLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            DebugLog.logException(e, DebugLog.builder("onResume Exception:"), TAG);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The up arrow acts like the back button, which by default finishes the activity.
        onBackPressed();
        return super.onSupportNavigateUp();
    }


}
