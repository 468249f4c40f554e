/*
 * Shows one member received as the "contact" extra and lets the lender approve them with a loan
 * limit, a disbursement mode and a loan type. onCreate fills the text views and the two spinners,
 * then loadLoanTypes fetches the rate list. If that list comes back empty, the screen forwards to
 * ModifyMemberActivity. The spinner listeners keep automaticMode and loanCode in step with the
 * current selections. The fab's click reads both values when it posts the approval. The lock icon
 * opens a menu that can blacklist the member after confirmation, open the edit screen, or ask the
 * server to resend a PIN or a code.
 */
package tormetra.mobile.apps.counter.thirdparty.ui;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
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

import dev.shreyaspatil.MaterialDialog.MaterialDialog;

import java.util.ArrayList;
import java.util.HashMap;

import app.loan.ui.RatesSpinnerAdapter;
import app.loan.ui.UserModeAdapter;
import app.ui.handlers.BlacklistClickHandler;
import app.ui.handlers.InviteCodeResponseHandler;
import app.ui.handlers.BlacklistCancelHandler;
import app.ui.handlers.PinSentCallback;
import app.ui.handlers.RatesListToken;
import app.network2.RequestManager;
import app.network2.ResultCallback;
import app.network.util.AccountStore;

import org.json.JSONException;
import org.json.JSONObject;

import tormetra.mobile.apps.counter.thirdparty.App;
import tormetra.mobile.apps.counter.thirdparty.R;
import tormetra.mobile.apps.counter.thirdparty.model.Contact;
import tormetra.mobile.apps.counter.thirdparty.model.Rates;
import tormetra.mobile.apps.counter.thirdparty.model.UserMode;

public class MembersDetailsActivity extends AppCompatActivity implements View.OnClickListener {

    public static final String TAG = MembersDetailsActivity.class.getSimpleName();
    public Contact contact;
    public EditText loanLimitInput;
    public FloatingActionButton submitButton;
    public TextView firstNameText, lastNameText, phoneText, statusText, loanLimitText, resendCodeOption,
            resendPinOption, loanTypeOption, blacklistOption;
    /**
     * Set by the rate spinner listener. loanCode is taken from it.
     */
    public Rates selectedRate;
    public Toolbar toolbar;
    public RequestManager api;
    /**
     * Starts as the single mode built from contact.type. The mode spinner listener then overwrites
     * it with the selected entry.
     */
    public UserMode selectedMode;
    public ImageView lockIcon;
    public Spinner memberSpinner,rateSpinner;
    public Dialog pinDialog;
    public MaterialDialog confirmDialog;
    public ArrayList<UserMode> userModes;
    public UserModeAdapter modeAdapter;
    public RatesSpinnerAdapter rateAdapter;
    /**
     * Both stay null until the spinner listeners fire and become "" on an empty selection. The
     * approval request sends whatever value they hold at that moment.
     */
    public String loanCode,automaticMode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_members_details);

            api = RequestManager.getInstance();
            lockIcon = findViewById(R.id.lock_icon);
            toolbar = (Toolbar) findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("");

             // Missing extras throw here and fall into the outer catch. A null contact is only
             // logged, and the next use of contact.firstname throws into the same catch, which
             // leaves the screen unfilled.
             contact = getIntent().getExtras().getParcelable("contact");
            userModes = new ArrayList<>();

            if (contact == null) {
                Log.e(TAG, "No data item received!");
            }
            loanLimitInput = findViewById(R.id.et_limit);
            submitButton = findViewById(R.id.fab);
            firstNameText = findViewById(R.id.tv_first_name);
            lastNameText = findViewById(R.id.tv_last_name);
            phoneText = findViewById(R.id.tv_phone_number);
            statusText = findViewById(R.id.tv_status);
            loanLimitText = findViewById(R.id.tv_loan_limit);

            firstNameText.setText(NetworkUtils.formatName(contact.firstname));
            lastNameText.setText(NetworkUtils.formatName(contact.lastname));
            phoneText.setText(contact.phone);
            statusText.setText(contact.status);
            loanLimitText.setText(contact.loanlimit);
            memberSpinner =findViewById(R.id.spn_member);
            rateSpinner=findViewById(R.id.spn_rate);
            rateAdapter = new RatesSpinnerAdapter(this);
            rateSpinner.setAdapter(rateAdapter);
            modeAdapter = new UserModeAdapter(this);
            memberSpinner.setAdapter(modeAdapter);

            // Called before the mode spinner is filled. It only queues the request, and the rate
            // spinner fills when the reply arrives.
            loadLoanTypes();

           submitButton.setOnClickListener(this);

            try{

                // The mode spinner gets exactly one entry from contact.type. true gives code
                // "True" named "Auto", and false gives "False" named "Manual". automaticMode
                // therefore ends up as "True" or "False" once the spinner reports that selection.
                if (contact.type)
                {
                    selectedMode = new UserMode();
                    selectedMode.code = "True";
                    selectedMode.name = "Auto";
                }
                else
                {
                    selectedMode = new UserMode();
                    selectedMode.code = "False";
                    selectedMode.name = "Manual";
                }
                userModes.add(selectedMode);
                // The adapter's own modes list is cleared and refilled rather than replaced, then
                // notified.
                modeAdapter.modes.clear();
                modeAdapter.modes.addAll(userModes);
                modeAdapter.notifyDataSetChanged();

            }catch (Exception e){

                e.printStackTrace();
                App.showToast(this, "An error has occurred retrieving your Loan Rates.Please try again later.");
                // If the mode cannot be built, the screen closes after the toast.
                this.finish();

            }
            memberSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int
                        position, long id) {
                    selectedMode = modeAdapter.modes.get(position);
                    automaticMode = selectedMode.code;
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {
                    automaticMode = "";
                }
            });

            rateSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int
                        position, long id) {
                    // The position indexes rateAdapter.rates, which loadLoanTypes refills in
                    // place, so it matches the displayed rows.
                    selectedRate = rateAdapter.rates.get(position);
                    loanCode = selectedRate.loancode;
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {
                    loanCode = "";
                }
            });
            lockIcon.setOnClickListener(this);

        } catch (Exception e) {
            Log.e(TAG, "onCreate Exception:::: " + e.getMessage());
        }
    }

    /**
     * Shows the progress dialog and sends a GET carrying the lender phone, the member's loan code
     * and id. The path also includes the member id. An error only shows a toast. A "200" reply
     * with no loans forwards to the edit screen. Any other "200" reply fills the rate spinner. A
     * non-200 reply does nothing beyond hiding progress. A parse failure shows a toast and closes
     * the screen.
     */
    public final void loadLoanTypes() {

        NetworkUtils.showProgress(this);

        HashMap<String, String> params = new HashMap<>();
        params.put("code", AccountStore.getPhone());
        params.put("loan_code", contact.loancode);
        params.put("id", contact.id);
        Log.e(TAG, "param" + params);

        api.sendAuthRequest(TAG, params, Request.Method.GET, "https://api.lending.example/api/v1/customers/loantypes/"+  "1" + "/" + contact.id , new ResultCallback() {
            @Override
            public void handleResult(String result, String error) {
                // Progress is hidden before branching, so it disappears on every outcome the
                // callback reports.
                NetworkUtils.hideProgress();
                if (error != null) {
                    Toast.makeText(MembersDetailsActivity.this, "Experienced problems", Toast.LENGTH_SHORT).show();

                } else if (result != null) {


                    try {

                        JSONObject mainObject = new JSONObject(result);
                        String success = mainObject.getString("success");
                        String response_code = mainObject.getString("code");
                        String message = mainObject.getString("message");
                        if (response_code.equalsIgnoreCase("200")) {
                            String loans = mainObject.getString("loans");
                            // Without any loan types the member is sent to the edit screen
                            if (loans.isEmpty() || loans.equalsIgnoreCase("[]")) {
                                Intent edit = new Intent(MembersDetailsActivity.this, ModifyMemberActivity.class);
                                edit.putExtra("contact", contact);
                                startActivity(edit);

                                finish();
                            }else {
                                // Gson parses the loans JSON text with RatesListToken's type. The
                                // rate adapter's list is then refilled in place.
                                ArrayList<Rates> items =
                                        new Gson().fromJson(loans, new RatesListToken().getType());
                                rateAdapter.rates.clear();
                                rateAdapter.rates.addAll(items);
                                rateAdapter.notifyDataSetChanged();
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.e("Error", "" + e.getLocalizedMessage());
                        Toast.makeText(MembersDetailsActivity.this, "Experienced problems while  retrieving data", Toast.LENGTH_SHORT).show();

                        // Closing on a parse failure keeps the lender from approving without a
                        // usable loan type list.
                        finish();

                    }
                }
            }


        }, this);

    }

    @Override
    public void onClick(View view) {


        switch (view.getId()) {

            case R.id.fab:




                // The selected item is cast to UserMode. An entry named "Select" blocks
                // submission.
                if (((UserMode) memberSpinner.getSelectedItem()).name.equals("Select")) {

                    Toast.makeText(this, "Select Disbursement Mode", Toast.LENGTH_SHORT).show();
                    return;

                }
                // The limit is checked as text. Empty fails, and only the exact string "0" counts
                // as zero, so "00" or "0.0" passes.
                if (TextUtils.isEmpty(loanLimitInput.getText().toString())){
                    loanLimitInput.setError("Enter Loan Limit");
                    loanLimitInput.requestFocus();
                    return;
                }
                if (loanLimitInput.getText().toString().equalsIgnoreCase("0")){
                    loanLimitInput.setError("Enter Valid Loan Limit");
                    loanLimitInput.requestFocus();
                    return;
                }

                NetworkUtils.showProgress(MembersDetailsActivity.this);
                HashMap<String, String> params = new HashMap<>();
                // Names and phone come from the received contact, while limit, mode and loan type
                // come from the form. status and client are always "1", and lender_code is the
                // lender's phone.
                params.put("firstname", contact.firstname);
                params.put("lastname", contact.lastname);
                params.put("loan_limit", loanLimitInput.getText().toString());
                params.put("automatic",automaticMode);
                params.put("phone", contact.phone);
                params.put("loan_type", loanCode);
                params.put("status", "1");
                params.put("client", "1");
                params.put("lender_code", AccountStore.getPhone());

                Log.e(TAG, "param" + params);

                // On "200" the server message is shown and the screen closes. Any other code shows
                // the message and keeps the form open for another try. Malformed JSON shows a
                // generic failure toast.
                api.sendAuthRequest(TAG, params, Request.Method.POST, "https://api.lending.example/api/v1/customers/approve", new ResultCallback() {
                    @Override
                    public void handleResult(String result, String error) {
                        Log.e(TAG, "NEW_LOAN response: " + result);
                        Log.e(TAG, "NEW_LOAN Error: " + error);
                        NetworkUtils.hideProgress();

                        if (error != null) {
                            Toast.makeText(MembersDetailsActivity.this, "Experienced problems", Toast.LENGTH_SHORT).show();
                        } else if (result != null) {
                            JSONObject mainObject;
                            try {
                                mainObject = new JSONObject(result);
                                String success = mainObject.getString("success");
                                String response_code = mainObject.getString("code");
                                String message = mainObject.getString("message");

                                if (response_code.equalsIgnoreCase("200")) {

                                    Toast.makeText(MembersDetailsActivity.this, message, Toast.LENGTH_SHORT).show();
                                    MembersDetailsActivity.this.finish();

                                } else {

                                    Toast.makeText(MembersDetailsActivity.this, message, Toast.LENGTH_SHORT).show();
                                }

                            } catch (JSONException jsonException) {
                                jsonException.printStackTrace();

                                Toast.makeText(MembersDetailsActivity.this, "Request failed,try again later", Toast.LENGTH_SHORT).show();

                            }
                        }

                    }


                }, MembersDetailsActivity.this);


                break;
            case R.id.lock_icon:
                try {
                    // A new non-cancelable dialog is built on each tap. Only its options or the No
                    // button close it.
                    pinDialog = new Dialog(MembersDetailsActivity.this);
                    pinDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    pinDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    pinDialog.setContentView(R.layout.dailog_selector_pin);
                    // The fields are named after each option's action, not the layout ids.
                    // tv_mpesa resends the PIN, and tv_bank resends the code.
                    resendPinOption = pinDialog.findViewById(R.id.tv_mpesa);
                    resendCodeOption = pinDialog.findViewById(R.id.tv_bank);
                    loanTypeOption = pinDialog.findViewById(R.id.tv_loan_type);
                    blacklistOption = pinDialog.findViewById(R.id.tv_blacklist);
                    TextView noButton = pinDialog.findViewById(R.id.tvNo);
                    pinDialog.setCancelable(false);
                    pinDialog.show();

                    blacklistOption.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The option dialog is closed before the confirmation is built.
                            // Proceed is handled by BlacklistClickHandler and Cancel by
                            // BlacklistCancelHandler.
                            pinDialog.dismiss();
                            confirmDialog = new MaterialDialog.Builder(MembersDetailsActivity.this).setTitle("Blacklist")
                                    .setMessage("Are you sure you want to blacklist?.").setCancelable(false)
                                    .setPositiveButton("Proceed", R.drawable.ic_baseline_check_circle_24, new BlacklistClickHandler(MembersDetailsActivity.this))
                                    .setNegativeButton("Cancel", R.drawable.ic_baseline_cancel_24, new BlacklistCancelHandler(MembersDetailsActivity.this)).build();

                            confirmDialog.show();

                        }
                    });

                    loanTypeOption.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Opens the edit screen with the same contact and closes this one, as
                            // loadLoanTypes does when no loan types exist.
                            pinDialog.dismiss();
                            Intent edit = new Intent(MembersDetailsActivity.this, ModifyMemberActivity.class);
                            edit.putExtra("contact", contact);
                            startActivity(edit);

                            finish();

                        }
                    });

                    resendPinOption.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            NetworkUtils.showProgress(MembersDetailsActivity.this);
                            HashMap<String, String> params = new HashMap<>();
                            params.put("code", AccountStore.getPhone());
                            params.put("phone", contact.phone);
                            params.put("client", "1");
                            Log.e(TAG, "param" + params);

                            // The resend-PIN option requests resendpin, and PinSentCallback handles the
                            // reply. The resend-code option below requests resendcode. Both send the
                            // lender phone as code and the member phone as phone.
                            api.sendAuthRequest(TAG, params, Request.Method.POST, "https://api.lending.example/api/v1/thirdparty/resendpin", new PinSentCallback(MembersDetailsActivity.this), MembersDetailsActivity.this);
                            // The menu closes right after the request is queued. The progress
                            // dialog stays up until PinSentCallback handles the reply.
                            pinDialog.dismiss();

                        }
                    });


                    resendCodeOption.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NetworkUtils.showProgress(MembersDetailsActivity.this);
                            HashMap<String, String> params = new HashMap<>();
                            params.put("code", AccountStore.getPhone());
                            params.put("phone", contact.phone);
                            params.put("client", "1");
                            Log.e(TAG, "param" + params);

                            // InviteCodeResponseHandler receives this activity and handles the
                            // reply, including any progress it must hide.
                            api.sendAuthRequest(TAG, params, Request.Method.POST, "https://api.lending.example/api/v1/thirdparty/resendcode", new InviteCodeResponseHandler(MembersDetailsActivity.this), MembersDetailsActivity.this);
                            pinDialog.dismiss();
                        }
                    });


                    noButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // No only closes the menu, without sending anything.
                            pinDialog.dismiss();
                        }
                    });
                } catch (Exception e) {
                    // A failure while building the menu is only logged, and no dialog appears.
                    Log.e(TAG, "onClick Exception::: " + e.getMessage());
                }
                break;

            default:
        }


    }



}
