/*
 * Entry screen with two buttons. Create account posts a fixed pair of form values to a terms
 * endpoint and hands the reply to GetStartedResponseHandler. Sign in first checks that storage,
 * camera and both location permissions are granted, and asks for any missing ones with request
 * code 10. It opens RegisterActivity once nothing is missing, or once the permission reply reports
 * the first requested permission granted. A refused permission sends the user to this app's system
 * settings page.
 */
package tormetra.mobile.apps.counter.thirdparty.auth;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.google.android.material.button.MaterialButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.logging.DebugLog;

import com.android.volley.Request;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.network.NetworkUtils;

import app.auth.callbacks.GetStartedResponseHandler;
import app.network2.RequestManager;

import tormetra.mobile.apps.counter.thirdparty.App;
import tormetra.mobile.apps.counter.thirdparty.R;

public class GetStartedActivity extends AppCompatActivity implements View.OnClickListener {

    public static final String TAG = GetStartedActivity.class.getSimpleName();

    public RequestManager apiClient;
    public MaterialButton signInButton, createAccountButton;
    /**
     * The four permissions the sign-in path requires; onCreate sets them before onClick can read
     * them.
     */
    public String[] permissions;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        try {
            setContentView(R.layout.activity_get_started);
            apiClient = RequestManager.getInstance();
            signInButton = findViewById(R.id.sign_in);
            signInButton.setOnClickListener(this);
            createAccountButton = findViewById(R.id.create_account);
            createAccountButton.setOnClickListener(this);
            permissions = new String[]
                    {
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.CAMERA,
                            Manifest.permission.ACCESS_COARSE_LOCATION,
                            Manifest.permission.ACCESS_FINE_LOCATION
                    };
        } catch (Exception e) {
            DebugLog.logException(e, DebugLog.builder(""), TAG);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both buttons share one case and are split again by id below; each branch ends with
            // its own break.
            case R.id.create_account:
            case R.id.sign_in:
                if (v.getId() == R.id.create_account) {
                    try {
                        HashMap<String, String> params = new HashMap<>();

                        // The values sent are the literal strings shown, not anything the user
                        // typed.
                        String username = "username", userPassword = "password";
                        params.put("username", username);
                        params.put("password", userPassword);
                        // Only the map's keys are logged, never its values.
                        Log.e(TAG, "submitTerms: " + params.keySet());
                        String url = "https://portal.example:8181/service/servicetest/terms.php";
                        NetworkUtils.showProgress(GetStartedActivity.this);
                        Log.e(TAG, "submitData: " + params.keySet());

                        apiClient.sendRequest(GetStartedActivity.TAG, params, Request.Method.POST, url, new GetStartedResponseHandler(GetStartedActivity.this), GetStartedActivity.this);

                    } catch (Exception e) {
                        Log.e(TAG, "onClick Exception::::" + e.getMessage());
                    }
                    break;
                } else {
                    try {
                        // Collects only the permissions not yet granted, so a repeat click asks
                        // only for what is still missing. For example, with storage already
                        // granted the request holds camera, coarse location and fine location.
                        List<String> list = new ArrayList<>();
                        for (String s : permissions) {
                            if (ContextCompat.checkSelfPermission(GetStartedActivity.this, s) != PackageManager.PERMISSION_GRANTED) {
                                list.add(s);
                            }
                        }
                        if (!list.isEmpty()) {
                            // 10 is the request code that onRequestPermissionsResult matches.
                            ActivityCompat.requestPermissions(GetStartedActivity.this, list.toArray(new String[list.size()]), 10);
                        } else {
                            Intent intent = new Intent(GetStartedActivity.this, RegisterActivity.class);
                            startActivity(intent);
                            overridePendingTransition(R.anim.animate_slide_left_enter, R.anim.animate_slide_left_exit);
                            // finish() removes this screen, so pressing back from RegisterActivity
                            // does not return here.
                            finish();
                        }
                    } catch (Exception e) {
                        Log.e(TAG, "onClick Exception::::" + e.getMessage());
                    }
                    break;
                }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 10:
                // Only the first result is checked, and results follow the order of the request.
                // In the example above that is camera, so if camera is granted, registration opens
                // even when a location permission was refused.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent intent = new Intent(GetStartedActivity.this, RegisterActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.animate_slide_left_enter, R.anim.animate_slide_left_exit);
                    finish();
                } else {
                    try {
                        // The settings page is opened through App.appContext; when that context is
                        // null the step is skipped and the user stays here with no message.
                        if (App.appContext != null) {
                            Intent settingsIntent = new Intent();
                            settingsIntent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            settingsIntent.addCategory(Intent.CATEGORY_DEFAULT);
                            // The package: URI points the details page at this app's own package
                            // name.
                            settingsIntent.setData(Uri.parse("package:" + App.appContext.getPackageName()));
                            settingsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            // NO_HISTORY and EXCLUDE_FROM_RECENTS keep the settings page out of
                            // the back stack and the recents list once the user leaves it.
                            settingsIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                            settingsIntent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                            App.appContext.startActivity(settingsIntent);
                        }
                    } catch (Exception e) {
                        DebugLog.logException(e, DebugLog.builder("Perm Exception:::: "), TAG);
                    }
                }
                break;
        }
    }


}
