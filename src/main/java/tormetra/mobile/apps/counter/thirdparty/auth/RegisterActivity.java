/*
 * Runs a three-step sign-up form and submits it as one registration request. Each tap on the
 * floating button reads every input, then checks which step the single stored Realm Account marks
 * as current. Steps one and two validate their fields and, after a two-second pause, advance the
 * Account's step flags and show the next layout. Step three validates its fields and sends them,
 * with all earlier values, through RequestManager. The step flags in Realm are the state shared
 * between taps, the date field is filled through onDateSet, and back navigation leads to
 * LoginActivity.
 */
package tormetra.mobile.apps.counter.thirdparty.auth;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.shuhart.stepview.StepView;

import app.network.NetworkUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.tsongkha.spinnerdatepicker.DatePicker;
import com.tsongkha.spinnerdatepicker.DatePickerDialog;
import com.tsongkha.spinnerdatepicker.SpinnerDatePickerDialogBuilder;

import io.realm.Realm;

import com.android.volley.Request;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import uk.co.samuelwall.materialtaptargetprompt.MaterialTapTargetPrompt;

import tormetra.mobile.apps.counter.thirdparty.R;
import app.auth.callbacks.RegisterLinkHandler;
import app.auth.callbacks.RegisterNoopListener;
import app.auth.callbacks.RegisterResponseHandler;
import tormetra.mobile.apps.counter.thirdparty.model.Account;
import app.network2.RequestManager;
import app.network.util.AccountStore;

/**
 * Acts as its own listener for the floating button, the date field and the login link, and as the
 * date picker's callback, so all three clicks meet in onClick's switch.
 */
public class RegisterActivity extends AppCompatActivity implements OnClickListener, DatePickerDialog.OnDateSetListener {

    /**
     * Also passed as the first argument of each sendRequest call.
     */
    public static final String TAG = RegisterActivity.class.getSimpleName();
    /**
     * Titles for the StepView, in the order its indices 0 to 2 refer to.
     */
    public ArrayList<String> stepTitles;
    public CheckBox termsCheckBox;
    public EditText phoneField;
    public EditText firstNameField;
    public EditText lastNameField;
    public EditText idNumberField;
    public EditText emailField;
    public EditText addressField;
    public EditText townField;
    public EditText dateOfBirthField;
    public EditText secretPinField;
    public EditText confirmPinField;
    public Spinner genderSpinner;
    public EditText businessActivityField;
    public EditText incomeField;
    public EditText nationalityField;
    public EditText kraPinField;
    public TextView loginLink;
    public TextView termsView;
    /**
     * Set in onCreate from RequestManager.getInstance(), and used for both the registration and
     * the terms requests.
     */
    public RequestManager requestManager;
    public LinearLayout stepOneLayout;
    public LinearLayout stepTwoLayout;
    public LinearLayout stepThreeLayout;
    public CoordinatorLayout coordinatorLayout;
    public EditText usernameField;
    public StepView stepView;
    public FloatingActionButton fab;
    public Toolbar toolbar;
    /**
     * Filled by getAndroidId; stays null until a read there succeeds.
     */
    public String androidId;
    /**
     * The String fields below are snapshots of the inputs, refreshed at the start of every fab
     * tap, so validation and the request map read the same values.
     */
    public String phone;
    public String firstName;
    public String lastName;
    public String idNumber;
    public String email;
    public String address;
    public String town;
    public String dateOfBirth;
    public String secretPin;
    public String confirmPin;
    public String gender;
    public String businessActivity;
    public String income;
    public String nationality;
    public String kraPin;
    /**
     * Rebuilt on each accepted submission; it holds the pin, so only a copy with the pin removed
     * is logged.
     */
    public Map<String, String> registerParams;
    /**
     * Rebuilt on each tap of the terms text.
     */
    public Map<String, String> termsParams;
    public String username;
    public Intent loginIntent;

    @Override
    public void onClick(View v) {
        // Views are told apart by id; any other id matches no case and does nothing.
        switch (v.getId()) {
            case R.id.fab:

                // All inputs are read on every tap, whatever the current step, so fields on hidden
                // layouts are read too.
                phone = phoneField.getText().toString();
                firstName = firstNameField.getText().toString();
                lastName = lastNameField.getText().toString();
                idNumber = idNumberField.getText().toString();
                email = emailField.getText().toString();
                address = addressField.getText().toString();
                town = townField.getText().toString();
                dateOfBirth = dateOfBirthField.getText().toString();
                secretPin = secretPinField.getText().toString();
                username = usernameField.getText().toString();
                confirmPin = confirmPinField.getText().toString();
                gender = genderSpinner.getSelectedItem().toString();
                businessActivity = businessActivityField.getText().toString();
                income = incomeField.getText().toString();
                nationality = nationalityField.getText().toString();
                kraPin = kraPinField.getText().toString();

                //Step validation
                {
                    // The three blocks below run one after another on the same tap, each reading
                    // the stored step flags again. The flags change only in the delayed runnables,
                    // which cannot run before this handler returns, so a tap that passes step
                    // one's checks does not start step two's checks on the strength of that pass.
                    Realm realm = Realm.getDefaultInstance();
                    Account savedAccount = realm.where(Account.class).findFirst();
                    // without a saved account the first step is shown
                    boolean isFirstStep = savedAccount == null || savedAccount.isStepOne();

                    if (isFirstStep) {

                        // Checks run in field order and stop at the first failure, which gets the
                        // error and the focus; later fields are not marked until it is fixed.
                        if (phone.isEmpty()) {
                            phoneField.setError("Enter Phone Number");
                            phoneField.requestFocus();
                            return;
                        }

                        // Exactly 12 characters are required, matching the 2547-prefixed form in
                        // the error text, so a ten-character entry like 0712345678 fails here.
                        if (phone.length() != 12) {
                            phoneField.setError("Enter Valid Phone Number (2547**)");
                            phoneField.requestFocus();
                            return;
                        }

                        if (firstName.isEmpty()) {
                            firstNameField.setError("Enter First Name");
                            firstNameField.requestFocus();
                            return;
                        }

                        if (lastName.isEmpty()) {
                            lastNameField.setError("Enter Last Name");
                            lastNameField.requestFocus();
                            return;
                        }

                        if (idNumber.isEmpty()) {
                            idNumberField.setError("Enter ID Number");
                            idNumberField.requestFocus();
                            return;
                        }

                        if (businessActivity.isEmpty()) {
                            businessActivityField.setError("Business Activity");
                            businessActivityField.requestFocus();
                            return;
                        }

                        if (income.isEmpty()) {
                            incomeField.setError("Enter Source of Income");
                            incomeField.requestFocus();
                            return;
                        }

                        fab.setEnabled(false);// disable button while showing message

                        // The Snackbar only informs the user; the step change comes from the
                        // runnable posted below.
                        Snackbar snackbar = Snackbar
                                .make(coordinatorLayout, "Please wait...", Snackbar.LENGTH_SHORT);

                        snackbar.show();


                        //wait 2 seconds for the snackbar to show, then move to the next step
                        new Handler().postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                // Runs on the main thread two seconds after the tap, since the
                                // Handler was created there; the button disabled above is enabled
                                // again here, so taps made during the pause are not delivered.
                                fab.setEnabled(true);
                                Log.d(TAG, "resend1");
                                boolean isSecondStep = true;

                                // Finds the one stored Account, or builds a new one when none
                                // exists yet, as on a first registration.
                                Realm innerRealm = Realm.getDefaultInstance();
                                Account account = innerRealm.where(Account.class).findFirst();

                                if (account == null)

                                    account = new Account();
                                // The transaction opens before the setters because a stored Realm
                                // object may only be changed inside a write transaction;
                                // copyToRealmOrUpdate then stores a new object or updates the
                                // existing one.
                                innerRealm.beginTransaction();
                                // Clearing step one and setting step two makes the next tap run
                                // the second block.
                                account.setIsStepOne(false);
                                account.setIsStepTwo(isSecondStep);
                                innerRealm.copyToRealmOrUpdate(account);
                                innerRealm.commitTransaction();

                                // Shows only the second layout and moves the StepView to index 1.
                                showStep(false, isSecondStep, false);

                            }
                        }, 2000);

                    }
                }

                //Step validation

                {
                    Realm realm = Realm.getDefaultInstance();
                    Account savedAccount = realm.where(Account.class).findFirst();
                    // Unlike step one, a missing Account means this step is not current.
                    boolean isSecondStep = savedAccount != null && savedAccount.isStepTwo();

                    if (isSecondStep) {

                        if (nationality.isEmpty()) {
                            nationalityField.setError("Enter Nationality");
                            nationalityField.requestFocus();
                            return;
                        }

                        if (kraPin.isEmpty()) {
                            kraPinField.setError("Enter KRA PIN");
                            kraPinField.requestFocus();
                            return;
                        }

                        if (email.isEmpty()) {
                            emailField.setError("Enter Email Address");
                            emailField.requestFocus();
                            return;
                        }

                        if (!email.matches("[a-zA-Z0-9._-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)+")) {
                            emailField.setError("Enter Valid Email Address");
                            emailField.requestFocus();
                            return;
                        }

                        if (address.isEmpty()) {
                            addressField.setError("Enter Address");
                            addressField.requestFocus();
                            return;
                        }

                        if (town.isEmpty()) {
                            townField.setError("Enter Town");
                            townField.requestFocus();
                            return;
                        }

                        // The date field cannot be typed in (see bindViews), so it is non-empty
                        // only once onDateSet has filled it.
                        if (dateOfBirth.isEmpty()) {
                            dateOfBirthField.setError("Enter Date of Birth");
                            dateOfBirthField.requestFocus();
                            return;
                        }

                        fab.setEnabled(false);// disable button while showing message

                        Snackbar snackbar = Snackbar
                                .make(coordinatorLayout, "Please wait...", Snackbar.LENGTH_SHORT);

                        snackbar.show();
                        //wait 2 seconds for the snackbar to show, then move to the next step
                        new Handler().postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                Log.d(TAG, "resend1");
                                fab.setEnabled(true);

                                boolean isThirdStep = true;
                                boolean notSecondStep = false;

                                Realm innerRealm = Realm.getDefaultInstance();
                                Account account = innerRealm.where(Account.class).findFirst();

                                if (account == null)

                                    account = new Account();
                                innerRealm.beginTransaction();
                                // Sets step three and clears step two; step one was already
                                // cleared by the earlier step, so the next tap reaches only the
                                // third block's checks.
                                account.setIsStepThree(isThirdStep);
                                account.setIsStepTwo(notSecondStep);
                                innerRealm.copyToRealmOrUpdate(account);
                                innerRealm.commitTransaction();


                                // Shows only the third layout and moves the StepView to index 2.
                                showStep(false, false, isThirdStep);

                            }
                        }, 2000);

                    }
                }
                //Step validation////////////

                {
                    Realm realm = Realm.getDefaultInstance();
                    Account savedAccount = realm.where(Account.class).findFirst();
                    boolean isThirdStep = savedAccount != null && savedAccount.isStepThree();

                    if (isThirdStep) {

                        // The Spinner's placeholder entry, matched in any letter case, blocks
                        // submission; the notice is a Toast because no field error is set on the
                        // Spinner.
                        if (gender.equalsIgnoreCase("select")) {
                            Toast.makeText(this, "Select your gender", Toast.LENGTH_SHORT).show();
                            return;
                        }

                        if (username.isEmpty()) {
                            usernameField.setError("Enter your username");
                            usernameField.requestFocus();
                            return;
                        }

                        if (secretPin.isEmpty()) {
                            secretPinField.setError("Enter your secret pin");
                            secretPinField.requestFocus();
                            return;
                        }

                        if (confirmPin.isEmpty()) {
                            confirmPinField.setError("Confirm your secret pin");
                            confirmPinField.requestFocus();
                            return;
                        }

                        if (!secretPin.equalsIgnoreCase(confirmPin)) {
                            confirmPinField.setError("Pin does not match!!");
                            confirmPinField.requestFocus();
                            return;
                        }

                        // Connectivity and the terms box are checked only after every field
                        // passes, so a user who is offline still gets field errors first.
                        boolean isConnected = NetworkUtils.isConnected(RegisterActivity.this);
                        if (isConnected) {

                            if (termsCheckBox.isChecked()) {

                                // Fields from all three steps go into one map, together with fixed
                                // entries, the device id from getAndroidId and the device name. If
                                // the id read fails, the value put is whatever androidId held
                                // before, which is null on a first call.
                                registerParams = new HashMap<>();


                                registerParams.put("kra_pin", kraPin);
                                registerParams.put("nationality", nationality);
                                registerParams.put("income", income);
                                registerParams.put("activity", businessActivity);
                                registerParams.put("username", username);
                                registerParams.put("email_address", email);
                                registerParams.put("firstname", firstName);
                                registerParams.put("lastname", lastName);
                                registerParams.put("phone", phone);
                                registerParams.put("id_number", idNumber);
                                registerParams.put("workplace", address);
                                registerParams.put("town", town);
                                registerParams.put("password", secretPin);
                                registerParams.put("dob", dateOfBirth);
                                registerParams.put("code", "0000");
                                registerParams.put("tp_type", "FT");
                                registerParams.put("identifier", "identifier");
                                registerParams.put("officer_type", "Lender");
                                registerParams.put("invite_code", "12345");
                                registerParams.put("client", "1");
                                registerParams.put("gender", gender);
                                registerParams.put("unique", getAndroidId());
                                registerParams.put("device_name", NetworkUtils.getDeviceName());

                                // Progress is shown before sending and is not hidden anywhere in
                                // this method.
                                NetworkUtils.showProgress(this);
                                // the pin is left out of the logged parameters
                                Map<String, String> loggedParams = new HashMap<>(registerParams);
                                // Removing the pin from a copy keeps it in registerParams for the
                                // request.
                                loggedParams.remove("password");
                                Log.e(TAG, "parameters::" + new Gson().toJson(loggedParams));

                                // The request is posted, its result goes to
                                // RegisterResponseHandler built on this activity, and onClick
                                // returns right away.
                                requestManager.sendRequest(TAG, registerParams, Request.Method.POST,
                                        "https://api.lending.example/api/v1/thirdparty/create",
                                        new RegisterResponseHandler(this), this);

                            } else
                                Toast.makeText(this, "You need to read and accept our terms of service", Toast.LENGTH_SHORT).show();

                        } else
                            NetworkUtils.showMessage(this, "Internet connection is required to Create an Account", false);
                    }
                }
                break;
            case R.id.ed_dob:
                // born 1950 to 2002, 2002-01-01 first shown; the activity is the listener
                DatePickerDialog dialog = new SpinnerDatePickerDialogBuilder().context(RegisterActivity.this)
                        .callback(this).spinnerTheme(R.style.NumberPickerStyle).defaultDate(2002, 0, 1)
                        .minDate(1950, 0, 1).maxDate(2002, 0, 1).showDaySpinner(true).showTitle(true).build();

                // The date field is not focusable, so this click is the only way to set it; the
                // chosen date comes back through onDateSet.
                dialog.show();


                break;
            case R.id.tvLogin:
                // The login link behaves like Back: it finishes this screen and opens
                // LoginActivity.
                onBackPressed();
                break;
        }
    }

    /**
     * The picked date of birth fills ed_dob as year-month-day, e.g. 1990-07-31.
     */
    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // monthOfYear is zero-based, like GregorianCalendar's month, so July arrives as 6 and the
        // MM pattern prints 07.
        Calendar dateOfBirth = new GregorianCalendar(year, monthOfYear, dayOfMonth);
        // Locale.US keeps the digits and the format the same under every device locale.
        dateOfBirthField.setText(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(dateOfBirth.getTime()));
        // Clears any error that step two's empty-date check may have left on this field.
        dateOfBirthField.setError(null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every setup step sits in one try; if one throws, the message is logged and the later
        // steps, such as bindViews, are skipped, leaving the screen partly set up.
        try {

            setContentView(R.layout.activity_register);

            toolbar = findViewById(R.id.toolbar);
            requestManager = RequestManager.getInstance();


            setSupportActionBar(toolbar);
            usernameField = findViewById(R.id.ed_username);
            termsView = findViewById(R.id.termsandconditions);
            fab = (FloatingActionButton) findViewById(R.id.fab);
            fab.setOnClickListener(this);

            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("");

            coordinatorLayout = findViewById(R.id.coordinatorLayout);


            // Points a tap-target prompt at the floating button each time the screen is created;
            // its state changes go to RegisterNoopListener.
            MaterialTapTargetPrompt.Builder prompt = new MaterialTapTargetPrompt.Builder(this);
            prompt.setTarget(R.id.fab);
            prompt.setPrimaryText("First Step!");
            prompt.setSecondaryText("Tap the Icon to start your journey with us");
            prompt.setPromptStateChangeListener(new RegisterNoopListener(this));
            prompt.show();


            stepOneLayout = findViewById(R.id.ln_step_one);
            stepTwoLayout = findViewById(R.id.ln_step_two);
            stepThreeLayout = findViewById(R.id.ln_step_three);

            stepView = findViewById(R.id.step_view);

            // Three titles for three layouts; StepView indices 0 to 2 follow this order.
            stepTitles = new ArrayList<>();
            stepTitles.add("Personal");
            stepTitles.add("Address");
            stepTitles.add("Security");
            stepView.setSteps(stepTitles);

            // The first layout is shown on every creation of the screen, while the stored flags
            // still decide which checks a tap runs.
            showStep(true, false, false);
            // bindViews runs after showStep, which needs only the layouts and the StepView found
            // above.
            bindViews();
            AccountStore.clearLogin();

            // The terms text is built from an HTML string resource.
            termsView.setText(Html.fromHtml(getString(R.string.action_terms_clickable)));
            termsView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Each tap builds a fresh map with fixed values, and only its keys are logged.
                    termsParams = new HashMap<>();


                    termsParams.put("username", "username");
                    termsParams.put("password", "password");


                    //Send  request
                    Log.e(TAG, "submitTerms: " + termsParams.keySet());

                    // The response goes to RegisterLinkHandler; this listener only sends the
                    // request.
                    NetworkUtils.showProgress(RegisterActivity.this);
                    requestManager.sendRequest(TAG, termsParams, Request.Method.POST,
                            "https://lending.example:8181/portal/test/terms.php",
                            new RegisterLinkHandler(RegisterActivity.this), RegisterActivity.this);

                }
            });

        } catch (Exception ex) {
            Log.e(TAG, "" + ex.getMessage());
        }
    }

    /**
     * Finds the form inputs, the terms box and the login link, and routes the login link and date
     * field clicks to onClick. The date field loses its key listener and its focus, so only the
     * picker can fill it.
     */
    public final void bindViews() {

        townField = findViewById(R.id.ed_town);
        termsCheckBox = findViewById(R.id.checkBox);
        phoneField = findViewById(R.id.ed_phone);
        firstNameField = findViewById(R.id.ed_first);
        lastNameField = findViewById(R.id.ed_last);
        idNumberField = findViewById(R.id.ed_idno);
        emailField = findViewById(R.id.ed_email);
        addressField = findViewById(R.id.ed_address);
        dateOfBirthField = findViewById(R.id.ed_dob);
        secretPinField = findViewById(R.id.ed_secret);
        confirmPinField = findViewById(R.id.ed_confirm);
        genderSpinner = findViewById(R.id.spn_gender);
        businessActivityField = findViewById(R.id.ed_activity);
        incomeField = findViewById(R.id.ed_income);
        nationalityField = findViewById(R.id.ed_nation);
        kraPinField = findViewById(R.id.ed_kra_data);
        loginLink = findViewById(R.id.tvLogin);




        loginLink.setOnClickListener(this);
        dateOfBirthField.setKeyListener(null);
        dateOfBirthField.setFocusable(false);
        dateOfBirthField.setOnClickListener(this);

    }


    /**
     * Moves the StepView to pos when pos is 0, 1 or 2, and to 3 for any other value, one past the
     * three titles; showStep passes only 0 to 2. The invalidate call asks for a redraw.
     */
    public final void updateStepView(int pos) {

        if (pos == 0)
            stepView.go(0, true);
        else if (pos == 1)
            stepView.go(1, true);
        else if (pos == 2)
            stepView.go(2, true);
        else
            stepView.go(3, true);

        stepView.done(false);
        stepView.invalidate();

    }


    /**
     * Reads the device's ANDROID_ID setting and stores it in androidId. If the read throws, the
     * error is logged and the earlier value, null on a first call, is returned. The lint warning
     * about hardware ids is suppressed for this read.
     */
    @SuppressLint("HardwareIds")
    public final String getAndroidId() {


        try {
            androidId = Settings.Secure.getString(this.getContentResolver(),
                    Settings.Secure.ANDROID_ID);

        } catch (Exception ex) {
            Log.e(TAG, "Error:" + ex.getMessage());
        }

        return androidId;

    }

    /**
     * Each true flag shows its layout, hides the other two and moves the StepView. Flags are
     * checked in order, so when several are true the last one wins: (true, false, true) ends on
     * step three, and all false changes nothing.
     */
    public final void showStep(boolean step1, boolean step2, boolean step3) {

        if (step1) {
            stepOneLayout.setVisibility(View.VISIBLE);
            stepTwoLayout.setVisibility(View.GONE);
            stepThreeLayout.setVisibility(View.GONE);
            updateStepView(0);

        }
        if (step2) {
            stepTwoLayout.setVisibility(View.VISIBLE);
            stepOneLayout.setVisibility(View.GONE);
            stepThreeLayout.setVisibility(View.GONE);
            updateStepView(1);

        }

        if (step3) {
            stepThreeLayout.setVisibility(View.VISIBLE);
            stepOneLayout.setVisibility(View.GONE);
            stepTwoLayout.setVisibility(View.GONE);
            updateStepView(2);


        }

    }

    /**
     * The toolbar's up arrow goes through onBackPressed, so it also opens LoginActivity.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    @Override
    public void onBackPressed() {
        // Default back handling finishes this screen first; the login screen is then started with
        // CLEAR_TOP and CLEAR_TASK.
        super.onBackPressed();
        // Intent to go back to the login screen

        loginIntent = new Intent(this, LoginActivity.class);
        loginIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(loginIntent);

    }
}
