/*
 * Shows one loan received as the "contact" Parcelable extra and lets the officer approve or reject
 * it through confirmation dialogs that POST to the backend. onCreate copies the Loanees fields
 * into the detail views and then wires both buttons to onClick. onClick builds a dialog for the
 * pressed button, and the dialog's Yes handler assembles the request parameters, shows progress
 * and passes the response to a submit handler. Approval also requires the locally stored Realm
 * Account to have verification "1", and it sends a device id, a device name and a random "LITE"
 * code. Rejection sends the code without the device details.
 */
package tormetra.mobile.apps.counter.thirdparty.ui.officer;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.Request;

import io.realm.Realm;

import java.security.SecureRandom;
import java.util.HashMap;

import app.network.NetworkUtils;

import app.network2.RequestManager;
import app.ui.callbacks.LoanSubmitHandler;
import app.ui.callbacks.LoanSubmitWithTokenHandler;
import app.network.util.AccountStore;

import tormetra.mobile.apps.counter.thirdparty.R;
import tormetra.mobile.apps.counter.thirdparty.model.Account;
import tormetra.mobile.apps.counter.thirdparty.model.Loanees;

public class LoanOfficerActivity extends AppCompatActivity implements View.OnClickListener {

    public static final String logTag = LoanOfficerActivity.class.getSimpleName();
    public Toolbar toolbar;
    public Loanees loanee;
    public TextView balanceText, principleText, loanAmountText, interestText, borrowDateText, nameText, phoneText, yesButton, noButton;
    public Button rejectButton, approveButton;
    /**
     * liteCode keeps the last code from generateRandomCode. androidId keeps the last value read by
     * getAndroidId.
     */
    public String liteCode, androidId;
    /**
     * A single field serves both dialogs; each button press replaces it with a new Dialog.
     */
    public Dialog approvalDialog;
    public RequestManager apiClient;

    @SuppressLint("HardwareIds")
    public final String getAndroidId() {
        try {
            androidId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            Log.e(logTag, "Error:" + e.getMessage());
        }
        return androidId;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_loan_officer);
            toolbar = (Toolbar) findViewById(R.id.toolbar);
            apiClient = RequestManager.getInstance();
            setSupportActionBar(toolbar);
            // Enable the Up button
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("");


            // getExtras() returns null when the intent has no extras; the call then throws and the
            // outer catch logs it. A null loanee is only logged: the first field access below then
            // throws, the inner catch logs it, and the buttons never get listeners.
            loanee = getIntent().getExtras().getParcelable("contact");
            if (loanee == null) {
                Log.e(logTag, "No data item received!");
            }
            try {
                rejectButton = (Button) findViewById(R.id.btn_reject);
                approveButton = (Button) findViewById(R.id.btn_approve);

                balanceText = (TextView) findViewById(R.id.tv_user_balance);
                balanceText.setText("KES " + loanee.loanbalance);

                nameText = (TextView) findViewById(R.id.tv_battery_type);
                nameText.setText(loanee.name);

                phoneText = (TextView) findViewById(R.id.tv_power_source);
                phoneText.setText(loanee.phone);

                principleText = (TextView) findViewById(R.id.tv_battery_temperature);
                principleText.setText("KES " + loanee.principle);

                loanAmountText = (TextView) findViewById(R.id.tv_battery_loanamount);
                loanAmountText.setText("KES " + loanee.loanamount);

                interestText = (TextView) findViewById(R.id.tv_battery_voltage_interest);
                String interestamount = loanee.interestamount;
                // Only the interest falls back to "N/A". The other fields are concatenated as they
                // are, so a null principle shows as "KES null".
                interestText.setText("KES " + (interestamount == null ? "N/A" : interestamount));

                borrowDateText = (TextView) findViewById(R.id.tv_DATE);
                // Keeps the first ten characters of borrowdate. A null value, or one shorter than
                // ten characters, throws here, which skips the listener wiring below.
                borrowDateText.setText(loanee.borrowdate.substring(0, 10));

                // Listeners are attached last, so any failure above leaves both buttons inert.
                approveButton.setOnClickListener(this);
                rejectButton.setOnClickListener(this);


            } catch (Exception ex) {
                Log.e(logTag, "Error:" + ex.getMessage());
            }
        } catch (Exception e) {
            Log.e(logTag, "Error:" + e.getMessage());
        }

    }


    public final String generateRandomCode() {
        // nextInt(10000) returns 0 to 9999 without zero padding, so the code has one to four
        // digits. For example, 7 gives "7", which callers turn into "LITE7".
        liteCode = String.valueOf(new SecureRandom().nextInt(10000));
        Log.e(logTag, "Random String generated");
        return liteCode;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.btn_approve:

                    // The dialog is built fresh on every press and reuses the shared yesButton and
                    // noButton fields.
                    approvalDialog = new Dialog(this);
                    approvalDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    approvalDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    approvalDialog.setContentView(R.layout.dailog_new_approve);

                    TextView dialogText = (TextView) approvalDialog.findViewById(R.id.name_loan);
                    yesButton = (TextView) approvalDialog.findViewById(R.id.tvYes);
                    noButton = (TextView) approvalDialog.findViewById(R.id.tvNo);

                    // In the template, "##" is replaced with the principle and "@@" with the
                    // loanee's phone.
                    dialogText.setText(getString(R.string._loaninfo).replace("##", loanee.principle).replace("@@", loanee.phone));
                    yesButton.setText("Approve");
                    approvalDialog.setCancelable(false);
                    approvalDialog.show();
                    yesButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            approvalDialog.dismiss();
                            // Check Verification of the Account
                            Realm realm = Realm.getDefaultInstance();
                            Account account = realm.where(Account.class).findFirst();
                            if (account == null) {
                                account = new Account();
                            }
                            String account_verification = account.getVerification();
                            // The verification string is read before close, because a managed
                            // Realm object cannot be read after its Realm is closed.
                            realm.close();
                            // Only "1" allows approval; any other value just shows the waiting
                            // toast.
                            if (account_verification.equalsIgnoreCase("1")) {
                                HashMap<String, String> params = new HashMap<>();
                                // The same secret goes into the "lite" parameter and into
                                // LoanSubmitWithTokenHandler, so the handler holds the exact code
                                // that was sent.
                                String secret = "LITE" + generateRandomCode();

                                params.put("code", AccountStore.getPhone());
                                params.put("phone", loanee.phone);
                                params.put("amount", loanee.principle);
                                params.put("loanref", loanee.loanref);
                                // This value can be null if reading ANDROID_ID failed.
                                params.put("unique", getAndroidId());
                                params.put("devicename", NetworkUtils.getDeviceName());
                                params.put("lite", secret.toString());

                                // The progress indicator is shown before the request goes out; the
                                // request is tagged with logTag.
                                NetworkUtils.showProgress(LoanOfficerActivity.this);

                                // Post data to the backend
                                apiClient.sendRequest(logTag, params, Request.Method.POST, "https://lending.example/api/v1/loans/approve", new LoanSubmitWithTokenHandler(LoanOfficerActivity.this, secret), LoanOfficerActivity.this);
                            } else {
                                Toast.makeText(LoanOfficerActivity.this, "Wait for Account Approval", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });

                    noButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            approvalDialog.dismiss();
                        }
                    });

                    break;
                case R.id.btn_reject:

                    // Rejection reuses the approve dialog layout with a different message and a
                    // "Reject" label on the Yes button.
                    approvalDialog = new Dialog(this);
                    approvalDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    approvalDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    approvalDialog.setContentView(R.layout.dailog_new_approve);

                    TextView dialogText1 = (TextView) approvalDialog.findViewById(R.id.name_loan);
                    yesButton = (TextView) approvalDialog.findViewById(R.id.tvYes);
                    noButton = (TextView) approvalDialog.findViewById(R.id.tvNo);

                    dialogText1.setText(getString(R.string.loan_info_reject).replace("##", loanee.principle).replace("@@", loanee.phone));
                    yesButton.setText("Reject");
                    approvalDialog.setCancelable(false);
                    approvalDialog.show();
                    yesButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            approvalDialog.dismiss();
                            Toast.makeText(LoanOfficerActivity.this, "Rejecting...", Toast.LENGTH_SHORT).show();
                            HashMap<String, String> params = new HashMap<>();
                            // The generated code is sent as "lite" but is not passed to
                            // LoanSubmitHandler, unlike on the approval path.
                            String secret = "LITE" + generateRandomCode();

                            params.put("code", AccountStore.getPhone());
                            params.put("phone", loanee.phone);
                            params.put("amount", loanee.principle);
                            params.put("loanref", loanee.loanref);
                            params.put("lite", secret.toString());

                            NetworkUtils.showProgress(LoanOfficerActivity.this);
                            // Rejection skips the Realm verification check that approval performs
                            // and sends no device fields.
                            apiClient.sendRequest(logTag, params, Request.Method.POST, "https://lending.example/api/v1/loans/reject", new LoanSubmitHandler(LoanOfficerActivity.this), LoanOfficerActivity.this);
                        }
                    });

                    noButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            approvalDialog.dismiss();
                        }
                    });

                    break;
            }
        } catch (Exception e) {
            // Any exception thrown while building either dialog is logged here, and no dialog is
            // shown.
            Log.e(logTag, "onClick Exception::::" + e.getMessage());
        }
    }


}
