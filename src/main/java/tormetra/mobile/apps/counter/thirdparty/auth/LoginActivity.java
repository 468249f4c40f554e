/*
 * Signs a user in with a phone number and PIN. onCreate calls initViews to bind the fields and
 * then attaches the click listener to the login, forgot and register views. Login validates the
 * input, then posts phone, PIN, client id, the device's ANDROID_ID and the device name to the
 * login endpoint, handing the reply to LoginResponseHandler. The other two views open
 * ForgotActivity or RegisterActivity.
 */
package tormetra.mobile.apps.counter.thirdparty.auth;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.logging.DebugLog;

import com.android.volley.Request;

import java.text.SimpleDateFormat;
import java.util.HashMap;

import app.network.NetworkUtils;

import app.auth.callbacks.LoginResponseHandler;
import app.network2.RequestManager;

import tormetra.mobile.apps.counter.thirdparty.R;

public class LoginActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Cached by getAndroidId; it stays null until a lookup succeeds.
     */
    public String androidId;

    public RequestManager apiClient;
    public static final String TAG = LoginActivity.class.getSimpleName();

    public String phone, password;
    public Button loginButton;
    public TextView forgotPasswordView, registerView;
    public EditText mobileField, passwordField;
    public SimpleDateFormat dateFormat;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_login_updated);
            apiClient = RequestManager.getInstance();

            // Must run before the listener calls below, which would otherwise hit null views and
            // fall into the catch.
            initViews();
            forgotPasswordView.setOnClickListener(this);
            loginButton.setOnClickListener(this);
            registerView.setOnClickListener(this);

        } catch (Exception e) {
            DebugLog.logException(e, DebugLog.builder("onCreate Exception:::: "), TAG);
        }

    }

    @SuppressLint("HardwareIds")
    public final String getAndroidId() {
        try {
            // If the lookup throws, the exception is logged and the previous value of androidId is
            // returned, which is null on a first failure.
            androidId = android.provider.Settings.Secure.getString(getContentResolver(),
                    android.provider.Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            DebugLog.logException(e, DebugLog.builder("Error:"), TAG);
        }
        return androidId;
    }


    public final void initViews() {

        forgotPasswordView = findViewById(R.id.btnForgot);
        loginButton = findViewById(R.id.btnLogin);
        registerView = findViewById(R.id.tvRegister);
        mobileField = findViewById(R.id.edtLoginMobile);
        passwordField = findViewById(R.id.edtLoginPassword);

    }


    @Override
    public void onClick(View view) {
        Intent intent = null;
        switch (view.getId()) {

            case R.id.tvRegister:
                intent = new Intent(LoginActivity.this, RegisterActivity.class);
                // The register and forgot screens are pushed without finishing this one, so back
                // returns to login.
                startActivity(intent);
                break;
            case R.id.btnForgot:
                Log.e(TAG, "onClick Terms:::: ");
                intent = new Intent(LoginActivity.this, ForgotActivity.class);
                startActivity(intent);
                break;
            case R.id.btnLogin:
                phone = mobileField.getText().toString();
                password = passwordField.getText().toString();
                // Checks run in the order empty phone, length, empty PIN; the first failure marks
                // its field and returns. For example, "25471234567" (11 characters) passes the
                // empty check and fails on length.
                if (phone.isEmpty()) {
                    mobileField.setError("Enter Phone Number");
                    mobileField.requestFocus();
                    return;
                } else if (phone.length() != 12) {
                    mobileField.setError("Enter Valid Phone Number (2547**)");
                    mobileField.requestFocus();
                    return;
                } else if (password.isEmpty()) {
                    passwordField.setError("Enter Secret PIN");
                    passwordField.requestFocus();
                    return;
                } else {
                    // With no connection only the message shows and nothing is queued.
                    if (NetworkUtils.isConnected(this)) {
                        HashMap<String, String> data = new HashMap<>();
                        data.put("phone", phone);
                        data.put("password", password);
                        data.put("client", "1");
                        // getAndroidId() runs on each login attempt and refreshes the cached
                        // field.
                        data.put("unique", getAndroidId());
                        data.put("device_name", NetworkUtils.getDeviceName());
                        NetworkUtils.showProgress(this);
                        String url = "https://api.example/api/v1/accounts/thirdparty/login";
                        apiClient.sendRequest(TAG, data, Request.Method.POST, url, new LoginResponseHandler(this), this);


                    } else
                        NetworkUtils.showMessage(this, "An active internet connection is required, please enable Wifi or Mobile data", false);
                    break;
                }
        }
    }

}
