/*
 * Shows one loan passed in by the launching intent and lets the lender approve or reject it.
 * onCreate reads the loan under the extra key "contact", fills the detail views and wires both
 * buttons to onClick. Each button opens a confirmation dialog built from the same layout.
 * Confirming it fills a parameter map and posts it through the shared RequestManager, with a
 * different handler for approve and for reject. Approval also needs the first stored Realm Account
 * to be approved, and both requests carry a fresh code from generateRandomCode.
 */
package tormetra.mobile.apps.counter.thirdparty.ui;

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
import com.google.gson.Gson;

import app.logging.DebugLog;

import io.realm.Realm;

import java.util.HashMap;
import java.util.Random;

import app.network.NetworkUtils;

import app.network2.RequestManager;
import app.ui.handlers.LoanApproveResponseHandler;
import app.ui.handlers.LoanApproveSubmitHandler;
import app.network.util.AccountStore;

import tormetra.mobile.apps.counter.thirdparty.R;
import tormetra.mobile.apps.counter.thirdparty.model.Account;
import tormetra.mobile.apps.counter.thirdparty.model.Loanees;

public class LoanApproveActivity extends AppCompatActivity implements View.OnClickListener {

    public Button rejectButton;
    public Button approveButton;
    public static final String TAG = LoanApproveActivity.class.getSimpleName();
    public Toolbar toolbar;
    public TextView nameView, loanAmountView, principleView, phoneView, balanceView, dateView, interestView;
    public TextView yesView;
    public TextView noView;
    public Dialog dialog;
    public RequestManager requestClient;
    /**
     * Set once in onCreate and read by both dialog listeners. If it is null, each later field
     * access throws inside the surrounding try blocks.
     */
    public Loanees loan;
    /**
     * Holds the last value returned by generateRandomCode; each confirmed approve or reject
     * overwrites it.
     */
    public String randomCode;
    /**
     * Cached by readDeviceId. If the lookup throws, the method returns whatever value was stored
     * before, which is null on the first call.
     */
    public String deviceId;
    /**
     * The method readDeviceId() will read the device id
     */

    @SuppressLint("HardwareIds")
    public final String readDeviceId() {

        // ANDROID_ID is a per-device identifier string. It is sent as the "unique" parameter of
        // the approve request only.
        try {
            deviceId = Settings.Secure.getString(this.getContentResolver(), Settings.Secure.ANDROID_ID);

        } catch (Exception e) {
            DebugLog.logException(e, DebugLog.builder("Error:"), TAG);
        }


        return deviceId;
    }

    /**
     * The method generateRandomCode is used record random code
     *
     * @return the generated random code
     *
     */

    public final String generateRandomCode() {

        Random rn = new Random();
        // nextInt(10000) yields 0 to 9999 with no zero padding, so a draw of 42 gives "42" and the
        // request code becomes "LITE42".
        int rand = rn.nextInt(10000);
        randomCode = String.valueOf(rand);
        Log.e(TAG, DebugLog.builder("Random String----------").append(randomCode).toString());

        return randomCode;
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

    /**
     * Both buttons share this listener and are told apart by view id. Any exception while building
     * a dialog is logged, and then no dialog is shown.
     */
    @Override
    public void onClick(View v) {


        switch (v.getId()) {
            case R.id.btn_approve:


                try {
                    // A new Dialog replaces the field on every click. The inner listeners read the
                    // field, so they always dismiss the most recently created dialog.
                    dialog = new Dialog(this);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.dailog_new_approve);
                    TextView name_loan = dialog.findViewById(R.id.name_loan);

                    yesView = dialog.findViewById(R.id.tvYes);
                    noView = dialog.findViewById(R.id.tvNo);
                    // The string resource's "##" placeholder becomes the principal and "@@"
                    // becomes the borrower's phone. A null principle or phone makes replace throw,
                    // which the catch below logs.
                    String message = getString(R.string._loaninfo).replace("##", loan.principle).replace("@@", loan.phone);
                    name_loan.setText(message);
                    yesView.setText("Approve");
                    dialog.setCancelable(false);

                    dialog.show();
                    // Listeners are attached after show(); the dialog is not cancelable, so only
                    // Yes or No closes it.
                    yesView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                            Realm realm = Realm.getDefaultInstance();
                            // first stored account, or an empty one if none is stored
                            Account account = realm.where(Account.class).findFirst();
                            if (account == null) {
                                account = new Account();
                            }
                            if (account.isApproved()) {


                                HashMap<String, String> params = new HashMap<String, String>();
                                // The code is built once per confirmation and is also stored in
                                // randomCode through generateRandomCode.
                                String liteCode = "LITE" + generateRandomCode();
                                params.put("lender_code", AccountStore.getPhone());
                                params.put("phone_number", loan.phone);
                                params.put("amount", loan.principle);
                                params.put("loan_ref", loan.loanref);
                                // readDeviceId runs here, at confirmation time, rather than in
                                // onCreate.
                                params.put("unique", readDeviceId());
                                params.put("device_name", NetworkUtils.getDeviceName());
                                params.put("lite", liteCode);
                                params.put("client", "1");

                                Log.e(TAG, DebugLog.builder(" response: ").append(new Gson().toJson(params)).toString());
                                // The progress indicator is shown before the request. Hiding it is
                                // left to the code that handles the response.
                                NetworkUtils.showProgress(LoanApproveActivity.this);
                                // LoanApproveSubmitHandler receives this activity, and the call is
                                // made only when the account check above passes.
                                requestClient.sendAuthRequest(TAG, params, Request.Method.POST, "https://api.lender.example/api/v1/loans/approve", new LoanApproveSubmitHandler(LoanApproveActivity.this), LoanApproveActivity.this);
                            }

                            else {
                                // No request is made, and the dialog has already been dismissed.
                                Toast.makeText(LoanApproveActivity.this, "Wait for Account Approval", Toast.LENGTH_SHORT).show();

                            }

                        }
                    });
                    noView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });
                } catch (Exception e) {
                    Log.e(TAG, "onClick Exception::::" + e.getMessage());
                }
                break;

            case R.id.btn_reject:

                try {
                    dialog = new Dialog(this);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.dailog_new_approve);
                    TextView name_loan = dialog.findViewById(R.id.name_loan);
                    yesView = dialog.findViewById(R.id.tvYes);
                    noView = dialog.findViewById(R.id.tvNo);
                    // Same layout as the approve dialog, but with the reject message resource and
                    // a "Reject" label on the Yes view.
                    String message = getString(R.string.loan_info_reject).replace("##", loan.principle).replace("@@", loan.phone);
                    name_loan.setText(message);
                    yesView.setText("Reject");
                    dialog.setCancelable(false);

                    dialog.show();

                    yesView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();

                            Toast.makeText(LoanApproveActivity.this, "Rejecting...", Toast.LENGTH_SHORT).show();

                            // The reject map has no device id or device name, and it sends the
                            // borrower's phone under "phone" rather than "phone_number".
                            HashMap<String, String> params = new HashMap<String, String>();
                            String liteCode = "LITE" + generateRandomCode();
                            params.put("lender_code", AccountStore.getPhone());
                            params.put("phone", loan.phone);
                            params.put("amount", loan.principle);
                            params.put("loan_ref", loan.loanref);
                            params.put("lite", liteCode);
                            params.put("client", "1");

                            NetworkUtils.showProgress(LoanApproveActivity.this);
                            Log.e(TAG, DebugLog.builder(" response: ").append(new Gson().toJson(params)).toString());
                            // Unlike approve, reject is sent without any account approval check
                            // and is handled by LoanApproveResponseHandler.
                            requestClient.sendAuthRequest(TAG, params, Request.Method.POST, "https://api.lender.example/api/v1/loans/reject", new LoanApproveResponseHandler(LoanApproveActivity.this), LoanApproveActivity.this);

                        }
                    });
                    noView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });
                } catch (Exception e) {
                    Log.e(TAG, "onClick Exception::::" + e.getMessage());
                }
                break;
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_loan_approve);
            toolbar = (Toolbar) findViewById(R.id.toolbar);
            // The shared RequestManager must be set before any dialog confirms, since both
            // listeners call it.
            requestClient = RequestManager.getInstance();
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("");

            // If the intent has no extras, getExtras() returns null and the outer catch logs the
            // exception. The layout stays set, but no views are filled.
            loan = this.getIntent().getExtras().getParcelable("contact");

            // Only logged; execution continues, and the first loan field access below then throws
            // into the inner catch.
            if (loan == null) {
                Log.e(TAG, "No data item received!");

            }

                // The views are filled in order and the button listeners are attached last. Any
                // exception before that point leaves both buttons with no click action.
                try {
                    approveButton = (Button) findViewById(R.id.btn_approve);
                    rejectButton = (Button) findViewById(R.id.btn_reject);
                    balanceView = findViewById(R.id.tv_user_balance);
                    balanceView.setText("KES " + loan.loanbalance);
                    nameView = findViewById(R.id.tv_battery_type);
                    nameView.setText(loan.name);
                    phoneView = findViewById(R.id.tv_power_source);
                    phoneView.setText(loan.phone);
                    principleView = findViewById(R.id.tv_battery_temperature);
                    principleView.setText("KES " + loan.principle);
                    loanAmountView = findViewById(R.id.tv_battery_loanamount);
                    loanAmountView.setText("KES "+loan.loanamount);
                    interestView = findViewById(R.id.tv_battery_voltage_interest);
                    // A missing interest amount shows as "KES N/A" instead of "KES null".
                    String value = loan.interestamount;
                    if(value == null){
                        value = "N/A";
                    }
                    interestView.setText("KES "+value);
                    dateView = findViewById(R.id.tv_DATE);
                    // Keeps the first ten characters of borrowdate. A shorter or null string
                    // throws, which skips the listener setup below.
                    dateView.setText(loan.borrowdate.substring(0, 10));
                    approveButton.setOnClickListener(this);
                    rejectButton.setOnClickListener(this);

                } catch (Exception e) {
                    Log.e(TAG, "Error:" + e.getMessage());

                }
            } catch(Exception e){
                DebugLog.logException(e, DebugLog.builder("Error:"), TAG);
            }
    }

}
