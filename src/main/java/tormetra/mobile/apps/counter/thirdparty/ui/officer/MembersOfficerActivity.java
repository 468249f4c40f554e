/*
 * Shows one contact passed in the launching Intent and lets an officer approve it with a
 * disbursement mode, a loan type and a loan limit. onCreate reads the contact, fills the labels,
 * seeds the mode spinner with the contact's own mode and fills the rate spinner from a loan-types
 * request. The spinner listeners keep modeCode and loanCode current, and approve() reads them when
 * the fab is pressed. The lock icon opens a chooser dialog whose entries resend a PIN, resend an
 * invite code, open ModifyMemberActivity, or ask for blacklist confirmation through MaterialDialog
 * handlers. Every request goes through the shared RequestManager, and each user-triggered request
 * shows a progress indicator before it is sent.
 */
package tormetra.mobile.apps.counter.thirdparty.ui.officer;

import android.app.Dialog;
import android.content.Intent;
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

import dev.shreyaspatil.MaterialDialog.MaterialDialog;

import java.util.HashMap;
import java.util.List;

import app.network.NetworkUtils;

import app.loan.ui.RatesSpinnerAdapter;
import app.loan.ui.UserModeAdapter;
import app.network.util.AccountStore;
import app.network2.RequestManager;
import app.network2.ResultCallback;
import app.ui.callbacks.InviteCodeSentHandler;
import app.ui.callbacks.MemberBlacklistDialogHandler;
import app.ui.callbacks.MemberDialogButtonHandler;
import app.ui.callbacks.PinSentHandler;
import app.ui.handlers.RatesListToken;

import org.json.JSONObject;

import tormetra.mobile.apps.counter.thirdparty.R;
import tormetra.mobile.apps.counter.thirdparty.model.Contact;
import tormetra.mobile.apps.counter.thirdparty.model.Rates;
import tormetra.mobile.apps.counter.thirdparty.model.UserMode;
import tormetra.mobile.apps.counter.thirdparty.ui.ModifyMemberActivity;

/**
 * Implements View.OnClickListener so the fab and the lock icon share one onClick, which tells them
 * apart by view id.
 */
public class MembersOfficerActivity extends AppCompatActivity implements View.OnClickListener {

    public Spinner memberSpinner, rateSpinner;
    public EditText  loanLimitEditText;
    public FloatingActionButton fab;
    public Contact contact;
    public TextView firstNameTextView, lastNameTextView, phoneTextView, statusTextView, loanLimitTextView;
    public UserModeAdapter modeAdapter;
    public UserMode selectedMode;
    public Rates selectedRate;
    public RatesSpinnerAdapter rateAdapter;
    /**
     * Shared RequestManager set in onCreate; the click paths and approve() all send through it, so
     * they depend on onCreate having got that far.
     */
    public  RequestManager api;
    public ImageView lockIcon;
    /**
     * Holds the current chooser dialog so that each option's listener can dismiss it after acting.
     */
    public Dialog dialog;
    public TextView mpesaTextView, bankTextView,loanTypeTextView,blacklistTextView;
    public MaterialDialog confirmDialog;
    /**
     * status is the display label built in onCreate; modeCode and loanCode are written only by the
     * spinner listeners and read by approve() as the "automatic" and "loan_type" parameters.
     */
    public  String status,modeCode,loanCode;
    public Toolbar toolbar;

    public static final String TAG = MembersOfficerActivity.class.getSimpleName();
    @Override
    public void onClick(View v) {
        // The fab runs the approval checks and request; the lock icon builds the option chooser.
        // Other ids fall through and do nothing.
        switch (v.getId()){
            case R.id.fab:
                approve();

                break;
            case R.id.lock_icon:
                try {
                    // A new Dialog is built on every tap and replaces the field, so its listeners
                    // always dismiss the one just shown.
                    dialog = new Dialog(this);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    // Android requires window features to be requested before setContentView, so
                    // this call must stay above it.
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.dailog_selector_pin);
                    mpesaTextView = dialog.findViewById(R.id.tv_mpesa);
                    bankTextView = dialog.findViewById(R.id.tv_bank);
                    loanTypeTextView = dialog.findViewById(R.id.tv_loan_type);
                    blacklistTextView = dialog.findViewById(R.id.tv_blacklist);
                    TextView cancel = dialog.findViewById(R.id.tvNo);
                    // Not cancelable, so the dialog can be closed only by the cancel view or by
                    // choosing an option.
                    dialog.setCancelable(false);
                    // Showing before the listeners are attached is harmless because both run on
                    // the UI thread, so no tap can be handled in between.
                    dialog.show();
                    blacklistTextView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The chooser is closed first so the confirmation dialog is not
                            // stacked on top of it; Proceed and Cancel are handled by the
                            // MemberBlacklistDialogHandler and MemberDialogButtonHandler objects.
                            dialog.dismiss();
                                    // Create dialog window with provided options
                                    confirmDialog = new MaterialDialog.Builder(MembersOfficerActivity.this).setTitle("Blacklist").setMessage("Are you sure you want to blacklist?.").setCancelable(false)
                                            .setPositiveButton("Proceed", R.drawable.ic_baseline_check_circle_24, new MemberBlacklistDialogHandler(MembersOfficerActivity.this))
                                            .setNegativeButton("Cancel", R.drawable.ic_baseline_cancel_24, new MemberDialogButtonHandler(MembersOfficerActivity.this)).build();

                                    // Show dialog
                                    confirmDialog.show();
                                }

                    });


                    loanTypeTextView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            // Hands the same contact on under the same "contact" key that onCreate
                            // reads, then finishes so that going back does not return to this
                            // screen.
                            Intent intent = new Intent( MembersOfficerActivity.this, ModifyMemberActivity.class);
                            intent.putExtra("contact",contact);
                            startActivity(intent);
                            finish();
                        }
                    });

                    mpesaTextView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The request is started before the chooser is dismissed;
                            // PinSentHandler receives the server reply.
                            sendPinToThirdParty();
                            dialog.dismiss();
                        }
                    });

                    bankTextView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            sendInviteCode();
                            dialog.dismiss();
                        }
                    });
                    cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });

                } catch (Exception e) {
                    // Any exception while building the dialog is logged and the tap has no further
                    // effect.
                    Log.e(TAG, "onClick Exception::: " + e.getMessage());
                }


                break;

        }
    }

    /**
     * Posts the lender's phone as "code" and the contact's phone as "phone"; only the endpoint and
     * the result handler differ from sendInviteCode.
     */
    private void sendPinToThirdParty() {
        NetworkUtils.showProgress(this);
        HashMap<String, String> param = new HashMap<>();
        param.put("code", AccountStore.getPhone());
        param.put("phone", contact.phone);
        Log.e(TAG, "param" + param);
        api.sendRequest(TAG, param, Request.Method.POST, "https://api.lender.example/api/v1/thirdparty/resendpin",
                new PinSentHandler(this), this);
    }

    /**
     * Same parameters as sendPinToThirdParty, sent to the resend-code endpoint, with
     * InviteCodeSentHandler receiving the reply.
     */
    private void sendInviteCode() {
        NetworkUtils.showProgress(this);
        HashMap<String, String> param = new HashMap<>();
        param.put("code", AccountStore.getPhone());
        param.put("phone", contact.phone);
        Log.e(TAG, "param" + param);
        api.sendRequest(TAG, param, Request.Method.POST, "https://api.lender.example/api/v1/thirdparty/resendcode",
                new InviteCodeSentHandler(this), this);
    }

    /**
     * Checks the inputs in order and stops at the first failure without sending anything: a mode
     * must be chosen, and the limit must be non-empty and not the text "0".
     */
    private void approve(){
        // Compares the selected item's string form with the placeholder text "Select".
        if (memberSpinner.getSelectedItem().toString().equals("Select")){
            Toast.makeText( this,"Select Disbursement Mode",Toast.LENGTH_SHORT).show();
            return;
        }
        if (loanLimitEditText.getText().toString().isEmpty()){
            loanLimitEditText.setError("Enter Loan Limit");
            loanLimitEditText.requestFocus();
            return;
        }
        // The check is textual, so "0" is rejected but "00" or "0.0" pass through to the server.
        if (loanLimitEditText.getText().toString().equalsIgnoreCase("0")){
            loanLimitEditText.setError("Enter Valid Loan Limit");
            loanLimitEditText.requestFocus();
            return;
        }
            // Progress is shown only after all checks pass; the callback below hides it on every
            // path.
            NetworkUtils.showProgress(this);
            HashMap<String, String> param = new HashMap<>();
            param.put("firstname", contact.firstname);
            param.put("lastname", contact.lastname);
            param.put("loan_limit", loanLimitEditText.getText().toString());
            // modeCode and loanCode come from the spinner listeners. They are empty after
            // onNothingSelected and null before any selection event fires.
            param.put("automatic", modeCode);
            param.put("phone", contact.phone);
            param.put("loan_type", loanCode);
            // "1" approves: the customer comes back as "approved", which onCreate displays as "Approved".
            param.put("status", "1");
            param.put("lender_code", AccountStore.getPhone());
            Log.e(TAG,"param"+ param);
            api.sendRequest(TAG, param, Request.Method.POST, "https://api.lender.example/api/v1/customers/approve", new ResultCallback() {
                @Override
                public void handleResult(String response, String error) {
                    Log.e(TAG, "NEW_LOAN response: " + response);
                    Log.e(TAG, "NEW_LOAN Error: " + error);
                    // Hidden before the branches, so the indicator is also cleared on the silent
                    // null-response path.
                    NetworkUtils.hideProgress();
                    // A transport error wins over any response text and leaves the screen open for
                    // a retry.
                    if (error != null) {
                        Toast.makeText(MembersOfficerActivity.this, "Experienced problems", Toast.LENGTH_SHORT).show();
                    } else if (response == null) {
                        return;
                    } else if (response.equalsIgnoreCase("error")
                            || response.contains(getString(R.string.pdoexception))) {
                        // A literal "error" body, or a body containing the R.string.pdoexception
                        // text, counts as a server-side failure and keeps the screen open.
                        Toast.makeText(MembersOfficerActivity.this, "Error Encountered", Toast.LENGTH_SHORT).show();
                    } else {
                        // Any other body is taken as success: the server's text is shown as the
                        // toast and the screen closes.
                        Toast.makeText(MembersOfficerActivity.this, response, Toast.LENGTH_SHORT).show();
                        finish();
                    }
                }
            }, this);

    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The whole setup is in one try: if any step throws, the rest is skipped and the screen
        // stays partly wired, with no click listeners if the failure comes early.
        try {
            setContentView(R.layout.activity_members_officer);
            api = RequestManager.getInstance();
            lockIcon = findViewById(R.id.lock_icon);
            // customising toolbar layout
            toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            // Valid only because setSupportActionBar has just installed the toolbar as the action
            // bar.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("");
            Bundle extras = getIntent().getExtras();
            contact = extras.getParcelable("contact");

            if (contact == null) {
                Log.e(TAG, "No data item received!");
            }
            Log.e(TAG, "Tumefika kwa officer!");

            // Status "new" shows as New, "approved" as Approved, and any other value as Rejected.
            status = contact.status.equalsIgnoreCase("new") ? "New" : contact.status
                    .equalsIgnoreCase("approved") ? "Approved" : "Rejected";
            loanLimitEditText = findViewById(R.id.et_limit);
            fab = findViewById(R.id.fab);
            firstNameTextView = findViewById(R.id.tv_first_name);
            lastNameTextView = findViewById(R.id.tv_last_name);
            phoneTextView = findViewById(R.id.tv_phone_number);
            statusTextView = findViewById(R.id.tv_status);
            loanLimitTextView = findViewById(R.id.tv_loan_limit);
            firstNameTextView.setText(NetworkUtils.formatName(contact.firstname));
            lastNameTextView.setText(NetworkUtils.formatName(contact.lastname));
            phoneTextView.setText(contact.phone);
            statusTextView.setText(status);
            // Shows the contact's current limit; the new limit is typed separately into
            // loanLimitEditText.
            loanLimitTextView.setText(contact.loanlimit);
            memberSpinner = findViewById(R.id.spn_member);
            rateSpinner = findViewById(R.id.spn_rate);
            /*adding items to spinner*/
            rateAdapter = new RatesSpinnerAdapter(this);
            rateSpinner.setAdapter(rateAdapter);
            modeAdapter = new UserModeAdapter(this);
            memberSpinner.setAdapter(modeAdapter);
            // as MembersDetailsActivity: the contact's own mode, and the lender's loan types
            UserMode mode = new UserMode();
            // contact.type drives both fields; for example, true gives code "True" shown as
            // "Auto", and false gives "False" shown as "Manual".
            mode.code = contact.type ? "True" : "False";
            mode.name = contact.type ? "Auto" : "Manual";
            // This is the spinner's only entry, so the first selection event sets modeCode to this
            // code.
            modeAdapter.modes.add(mode);
            modeAdapter.notifyDataSetChanged();
            HashMap<String, String> params = new HashMap<>();
            params.put("code", AccountStore.getPhone());
            // Authenticated GET carrying the lender's phone as "code"; the reply's "loans" field
            // holds the loan types offered.
            api.sendAuthRequest(TAG, params, Request.Method.GET, "https://api.lender.example/api/v1/thirdparty/loantypes/1/", new ResultCallback() {
                @Override
                public void handleResult(String response, String error) {
                    try {
                        // A null, malformed or "loans"-less reply throws inside this try and ends
                        // in the toast; the error argument is not read.
                        List<Rates> rates = new Gson().fromJson(new JSONObject(response).getString("loans"), new RatesListToken().getType());
                        // Appends to the adapter's list and notifies it so the spinner redraws
                        // with the new entries.
                        rateAdapter.rates.addAll(rates);
                        rateAdapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        Toast.makeText(MembersOfficerActivity.this, "Experienced problems while  retrieving data", Toast.LENGTH_SHORT).show();
                    }
                }
            }, this);
            /*on Click listners*/
            fab.setOnClickListener(this);
            memberSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // position indexes the adapter's modes list directly, so the list and the
                    // spinner must stay in the same order.
                    selectedMode = modeAdapter.modes.get(position);
                    modeCode = selectedMode.code;
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                    modeCode = "";
                }
            });
            rateSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Same indexing rule as the mode spinner, applied to rateAdapter.rates;
                    // loancode becomes the "loan_type" sent by approve().
                    selectedRate = rateAdapter.rates.get(position);
                    loanCode = selectedRate.loancode;
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                    loanCode = "";
                }
            });


            // Registered last, so if an earlier setup step throws, the lock icon stays inactive.
            lockIcon.setOnClickListener(this);
        } catch (Exception e) {
            Log.e(TAG, "onCreate Exception:::: " + e.getMessage());
        }

    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }
}
