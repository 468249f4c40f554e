/*
 * Shows a member taken from the "contact" extra and lets the user choose a loan type, a
 * disbursement mode and a loan limit, then posts an approval to the customers endpoint. onCreate
 * binds the views and fills the rate spinner from a loan-types request. It also wires spinner
 * listeners that keep disbursementMode, selectedRate and loanCode in step with the selections, and
 * onClick reads that shared state when the fab is pressed. The lock icon opens a dialog offering
 * two resend requests for the member's phone. Every request goes through the shared
 * RequestManager, with the progress indicator shown just before it is sent.
 */
package tormetra.mobile.apps.counter.thirdparty.ui;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.Request;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;

import app.network.NetworkUtils;

import app.loan.ui.RatesSpinnerAdapter;
import app.network2.RequestManager;
import app.network2.ResultCallback;
import app.ui.handlers.RatesListToken;
import app.ui.handlers.ModifyMemberResponseHandler;
import app.ui.handlers.ModifyMemberUpdateHandler;

import app.network.util.AccountStore;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import tormetra.mobile.apps.counter.thirdparty.R;
import tormetra.mobile.apps.counter.thirdparty.model.Contact;
import tormetra.mobile.apps.counter.thirdparty.model.Rates;

public class ModifyMemberActivity extends AppCompatActivity implements View.OnClickListener {

    public static final String TAG = ModifyMemberActivity.class.getSimpleName();
    public Toolbar toolbar;
    public FloatingActionButton fab;
    public RequestManager apiClient;
    public Spinner memberSpinner;
    public Spinner rateSpinner;
    public EditText limitInput;
    /**
     * Holds "True", "False" or "" as set by the member spinner listener and is sent as
     * "automatic"; it stays null until that listener first runs.
     */
    public String disbursementMode;
    /**
     * Copied from the selected rate's loancode, or set to "" when nothing is selected, and sent as
     * "loan_type".
     */
    public String loanCode;
    public Rates selectedRate;
    public TextView firstNameView;
    public TextView lastNameView;
    public TextView phoneView;
    public TextView statusView;
    public TextView loanLimitView;
    /**
     * Its rates list is read by spinner position, so the list order must match the spinner rows.
     */
    public RatesSpinnerAdapter loanAdapter;
    public Contact contact;
    public ImageView lockIcon;
    /**
     * Kept as a field so the dialog's inner button listeners can dismiss it.
     */
    public Dialog pinDialog;

    @Override
    public void onClick(View v) {

        // One handler serves both the lock icon and the fab, and the view id picks the branch.
        switch (v.getId()) {
            case R.id.lock_icon:
                try {

                    // A new dialog is built on each tap, replacing the one held in the field.
                    pinDialog = new Dialog(ModifyMemberActivity.this);
                    // A transparent window background lets only the layout's own background show.
                    pinDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    pinDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    pinDialog.setContentView(R.layout.dailog_selector_pin);

                    TextView resendPinButton = (TextView) pinDialog.findViewById(R.id.tv_mpesa);
                    TextView resendCodeButton = (TextView) pinDialog.findViewById(R.id.tv_bank);
                    TextView no = (TextView) pinDialog.findViewById(R.id.tvNo);
                    // The dialog cannot be cancelled, so it closes only through one of its three
                    // buttons, and each of them dismisses it.
                    pinDialog.setCancelable(false);
                    pinDialog.show();

                    resendPinButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            NetworkUtils.showProgress(ModifyMemberActivity.this);

                            //Building params
                            HashMap<String, String> params = new HashMap<>();
                            // "code" carries the account phone from AccountStore, while "phone"
                            // carries the member's phone.
                            params.put("code", AccountStore.getPhone());
                            params.put("phone", contact.phone);
                            params.put("client", "1");
                            Log.e(TAG, "param" + params);

                            // This button calls resendpin; resendCodeButton below calls resendcode with a
                            // different handler.
                            apiClient.sendAuthRequest(TAG, params, Request.Method.POST, "https://portal.lender.example/api/v1/thirdparty/resendpin", new ModifyMemberResponseHandler(ModifyMemberActivity.this), ModifyMemberActivity.this);

                            // The dialog closes as soon as the request is queued; the response
                            // reaches the handler later.
                            pinDialog.dismiss();
                        }
                    });

                    resendCodeButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            NetworkUtils.showProgress(ModifyMemberActivity.this);

                            //Building params
                            HashMap<String, String> params = new HashMap<>();
                            // These are the same three parameters as in the resend-pin request.
                            params.put("code", AccountStore.getPhone());
                            params.put("phone", contact.phone);
                            params.put("client", "1");

                            apiClient.sendAuthRequest(TAG, params, Request.Method.POST, "https://portal.lender.example/api/v1/thirdparty/resendcode", new ModifyMemberUpdateHandler(ModifyMemberActivity.this), ModifyMemberActivity.this);
                            pinDialog.dismiss();
                        }
                    });

                    // This button closes the dialog without sending anything.
                    no.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            pinDialog.dismiss();

                        }
                    });
                }catch (Exception ex){

                    Log.e(TAG, "onClick Exception::: " + ex.getMessage());
                }

                break;
            case R.id.fab:
                // The checks run in order: disbursement mode, then an empty limit, then a zero
                // limit, and only the first failing check is reported. The zero check compares
                // text, so only an input of exactly "0" is caught here.
                if (memberSpinner.getSelectedItem().toString().equals("Select")) {
                    Toast.makeText(this, "Select Disbursement Mode", Toast.LENGTH_SHORT).show();
                } else if (limitInput.getText().toString().isEmpty()) {
                    limitInput.setError("Enter Loan Limit");
                    limitInput.requestFocus();
                } else if (limitInput.getText().toString().equalsIgnoreCase("0")) {
                    limitInput.setError("Enter Valid Loan Limit");
                    limitInput.requestFocus();
                } else {
                    NetworkUtils.showProgress(ModifyMemberActivity.this);

                    //Building params
                    HashMap<String, String> params = new HashMap<>();
                    // The names and phone come from the intent's contact, and the limit is sent as
                    // typed.
                    params.put("firstname", contact.firstname);
                    params.put("lastname", contact.lastname);
                    params.put("loan_limit", limitInput.getText().toString());
                    params.put("automatic", disbursementMode);
                    params.put("phone", contact.phone);
                    params.put("loan_type", loanCode);
                    params.put("status", "1");
                    params.put("client", "1");
                    // The lender code is the account phone, the same value sent as "code" in the
                    // other requests.
                    params.put("lender_code", AccountStore.getPhone());
                    Log.e(TAG, "param" + params);

                    apiClient.sendAuthRequest(TAG, params, Request.Method.POST, "https://portal.lender.example/api/v1/customers/approve", new ResultCallback() {
                        @Override
                        public void handleResult(String results, String error) {

                            Log.e(TAG, "NEW_LOAN response: " + results);
                            Log.e(TAG, "NEW_LOAN Error: " + error);
                            NetworkUtils.hideProgress();
                            // An error takes precedence over results; if both are null, the
                            // callback only hides the progress indicator.
                            if (error != null) {
                                Toast.makeText(ModifyMemberActivity.this, "Experienced problems", Toast.LENGTH_SHORT).show();
                            } else if (results != null) {
                                try {
                                    JSONObject jsonResponse = new JSONObject(results);
                                    // The value is discarded, but getString throws when the key is
                                    // missing, so a response lacking success, code or message ends
                                    // in the failure toast.
                                    jsonResponse.getString("success");
                                    String code = jsonResponse.getString("code");
                                    String msg = jsonResponse.getString("message");
                                    // Only code "200" closes the screen; any other code shows the
                                    // server message and keeps the form open for another try.
                                    if (code.equalsIgnoreCase("200")) {
                                        Toast.makeText(ModifyMemberActivity.this, msg, Toast.LENGTH_SHORT).show();
                                        finish();
                                    } else {
                                        Toast.makeText(ModifyMemberActivity.this, msg, Toast.LENGTH_SHORT).show();
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    Toast.makeText(ModifyMemberActivity.this, "Request failed,try again later", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    }, this);
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            setContentView(R.layout.activity_modify_member);

            // The client must be set before loadLoanTypes runs below and before any click can send
            // a request.
            apiClient = RequestManager.getInstance();
            lockIcon=(ImageView)findViewById(R.id.lock_icon);

            toolbar = (Toolbar) findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            // Enabling Up / Back navigation
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("");

            // get member from intent
            contact = getIntent().getExtras().getParcelable("contact");
            // A missing contact is only logged; the field reads below then throw, and the catch at
            // the end logs that and skips the rest of the setup.
            if (contact == null) {
                Log.e(TAG, "No data item received!");
            }

            limitInput = (EditText) findViewById(R.id.et_limit);
            fab = (FloatingActionButton) findViewById(R.id.fab);
            firstNameView = (TextView) findViewById(R.id.tv_first_name);
            lastNameView = (TextView) findViewById(R.id.tv_last_name);
            phoneView = (TextView) findViewById(R.id.tv_phone_number);
            statusView = (TextView) findViewById(R.id.tv_status);
            loanLimitView = (TextView) findViewById(R.id.tv_loan_limit);

            firstNameView.setText(NetworkUtils.formatName(contact.firstname));
            lastNameView.setText(NetworkUtils.formatName(contact.lastname));
            phoneView.setText(contact.phone);
            statusView.setText(contact.status);
            loanLimitView.setText(contact.loanlimit);

            memberSpinner = (Spinner) findViewById(R.id.spn_member);
            rateSpinner = (Spinner) findViewById(R.id.spn_rate);
            // The adapter is attached before loading, so the asynchronous result fills the adapter
            // the spinner already shows.
            loanAdapter = new RatesSpinnerAdapter(this);
            rateSpinner.setAdapter(loanAdapter);
            // The request is asynchronous, so the rate spinner stays empty until the response
            // arrives.
            loadLoanTypes();

            fab.setOnClickListener(this);

            // An item other than the three known labels leaves disbursementMode unchanged.
            memberSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    if (memberSpinner.getSelectedItem().toString().equals("Select")) {
                        disbursementMode = "";
                    }
                    if (memberSpinner.getSelectedItem().toString().equals("Auto")) {
                        disbursementMode = "True";
                    }
                    if (memberSpinner.getSelectedItem().toString().equals("Manual")) {
                        disbursementMode = "False";
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                    disbursementMode = "";
                }
            });

            rateSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // The position indexes loanAdapter.rates, the list that loadLoanTypes
                    // replaces.
                    selectedRate = loanAdapter.rates.get(position);
                    loanCode = selectedRate.loancode;
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                    loanCode = "";
                }
            });

            // The lock icon shares the activity-level onClick with the fab.
            lockIcon.setOnClickListener(this);

        } catch (Exception ex) {
            Log.e(TAG, "onCreate Exception:::: " + ex.getMessage());
        }
    }

    /**
     * Fetches the loan types and replaces the rate spinner's contents with them, using the same
     * progress and error pattern as the approve request.
     */
    public final void loadLoanTypes() {

        NetworkUtils.showProgress(ModifyMemberActivity.this);

        //Building params
        HashMap<String, String> params = new HashMap<>();
        params.put("code", AccountStore.getPhone());
        Log.e(TAG, "param" + params);

        // The path segment "1" matches the "client" value of "1" sent by the other requests.
        String endpoint = "https://portal.lender.example/api/v1/thirdparty/loantypes/" + "1" + "/";
        apiClient.sendAuthRequest(TAG, params, Request.Method.GET, endpoint, new ResultCallback() {
            @Override
            public void handleResult(String results, String error) {

                NetworkUtils.hideProgress();
                if (error != null) {
                    Toast.makeText(ModifyMemberActivity.this, "Experienced problems", Toast.LENGTH_SHORT).show();
                } else if (results != null) {
                    try {
                        JSONObject jsonResponse = new JSONObject(results);
                        jsonResponse.getString("success");
                        String code = jsonResponse.getString("code");
                        jsonResponse.getString("message");
                        // A non-200 code leaves the spinner as it was and shows no message.
                        if (code.equalsIgnoreCase("200")) {
                            String datajson = jsonResponse.getString("loans");
                            // "loans" is read as a string, and an empty value, "[]" or "null" each
                            // count as no data, which keeps the current list.
                            if (!datajson.isEmpty() && !datajson.equalsIgnoreCase("[]") && !datajson.equals("null")) {

                                Gson gson = new Gson();
                                // The Type from RatesListToken tells Gson what element type to
                                // build for the list.
                                Type type = new RatesListToken().getType();
                                ArrayList<Rates> rates = gson.fromJson(datajson, type);

                                // Clearing before addAll replaces the entries, so a repeated load
                                // does not duplicate rows.
                                loanAdapter.rates.clear();
                                loanAdapter.rates.addAll(rates);
                                loanAdapter.notifyDataSetChanged();

                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.e("Error", "" + e.getLocalizedMessage());
                        Toast.makeText(ModifyMemberActivity.this, "Experienced problems while  retrieving data", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                }
            }
        }, this);
    }
}
