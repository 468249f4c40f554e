/*
 * Shows the stored account's username and email, and offers the app's store listing, logout and a
 * password change. onCreate inflates the layout, wires the views in initViews and then calls
 * loadAccount. loadAccount reads the Account from AccountStore, renders it, and registers a Realm
 * listener so later changes to that object re-render the two text fields. Every click arrives at
 * the single onClick, which tells the views apart by identity. Logout clears the registered flag
 * before closing the task's activities. The password sheet sends the old and new passwords, with
 * the stored phone and role, through RequestManager.
 */
package tormetra.mobile.apps.counter.thirdparty.ui.officer;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.android.volley.Request;
import com.google.android.material.textfield.TextInputEditText;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import io.realm.RealmChangeListener;

import app.network2.RequestManager;
import app.ui.callbacks.ProfileResponseHandler;
import app.dashboard.ProfileFragment;
import app.network.util.AccountStore;

import app.network.NetworkUtils;

import java.util.HashMap;

import tormetra.mobile.apps.counter.thirdparty.App;
import tormetra.mobile.apps.counter.thirdparty.R;
import tormetra.mobile.apps.counter.thirdparty.model.Account;

public class ProfileActivity extends AppCompatActivity implements View.OnClickListener {
    public Toolbar toolbar;
    public TextView usernameTextView, emailTextView, changePassTextView, logoutTextView, checkUpdateTextView, resetTextView,
            confirmChangeTextView;
    /**
     * The Account the screen renders; set by loadAccount and replaced each time the Realm change
     * listener reports a new object.
     */
    public Account account;
    /**
     * Read from the sheet's inputs on each confirm tap, so they hold the last submitted values
     * rather than the live text.
     */
    public String oldPassword, newPassword, confirmPassword;
    public TextInputEditText oldPasswordEditText, newPasswordEditText, confirmPasswordEditText;
    /**
     * Rebuilt on every tap of changePassTextView, so the three edit-text fields and
     * confirmChangeTextView always point at the newest sheet.
     */
    public BottomSheetDialog changePasswordDialog;
    /**
     * Tag for every log line here, and also the tag passed with the password request to
     * RequestManager.
     */
    public static String logTag = ProfileFragment.class.getSimpleName();

    /**
     * Must run after setContentView and before loadAccount, because updateProfileViews writes to
     * usernameTextView and emailTextView.
     */
    public final void initViews() {
        usernameTextView = (TextView) findViewById(R.id.usernameTextView);
        emailTextView = (TextView) findViewById(R.id.emailTextView);

        changePassTextView = (TextView) findViewById(R.id.changePassTextView);
        changePassTextView.setOnClickListener(this);

        logoutTextView = (TextView) findViewById(R.id.logoutTextView);
        logoutTextView.setOnClickListener(this);

        checkUpdateTextView = (TextView) findViewById(R.id.checkUpdateTextView);
        checkUpdateTextView.setOnClickListener(this);

        resetTextView = (TextView) findViewById(R.id.resetTextView);
        resetTextView.setOnClickListener(this);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // Installing the toolbar as the action bar makes the up arrow appear; its presses reach
        // onSupportNavigateUp, and the empty title leaves the bar without text.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("");
    }

    /**
     * If the stored account has a null username, nothing is rendered and no listener is added, so
     * the fields keep their layout defaults. A null account or any thrown error is caught and
     * logged, and the screen stays open.
     */
    public final void loadAccount() {
        try {
            account = AccountStore.getAccount();

            if (account.getUsername() == null) {
                return;
            }

            // Keeps the views in step with the stored record: on each Realm change the received
            // object replaces the field and the views are redrawn.
            account.addChangeListener(new RealmChangeListener() {
                @Override
                public void onChange(Object o) {
                    Account account = (Account) o;
                    ProfileActivity.this.account = account;
                    updateProfileViews();
                }
            });

            // Renders once right away, since the listener only fires on later changes.
            updateProfileViews();

        } catch (Exception ex) {
            Log.e(logTag, "onCreateView Exception:::: " + ex.getMessage());
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Called when a view has been clicked.
     *
     * @param v The view that was clicked.
     */
    @Override
    public void onClick(View v) {
        Log.e(logTag, "onClick ");
        // Each branch compares the clicked view by identity with a field set in initViews; a view
        // matching none only produces the log line above.
        if (v == checkUpdateTextView) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=tormetra.mobile.apps.counter.thirdparty"));
                // Setting the package limits the intent to the store app; if that app is absent,
                // startActivity throws and the error is only logged.
                intent.setPackage("com.android.vending");
                startActivity(intent);
            } catch (Exception ex) {
                Log.e(logTag, "onCreateView Exception:::: " + ex.getMessage());
            }
        }

        if(v == logoutTextView) {
            try {
                // Being cancelable, the dialog can be closed with back, which leaves the account
                // logged in.
                final Dialog dialog = new Dialog(this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dialog_confirm);
                dialog.setCancelable(true);
                WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                // Copies the window's current attributes so only width and height change; they are
                // applied after show() so the dialog spans the full width with its height fitted
                // to the content.
                lp.copyFrom(dialog.getWindow().getAttributes());
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

                TextView tvTitle = (TextView) dialog.findViewById(R.id.tvTitle);
                tvTitle.setText("Logout");

                TextView tvContent = (TextView) dialog.findViewById(R.id.tv_content);
                tvContent.setText(getString(R.string.are_you_sure));

                // Same view as tvContent; the link movement method makes any links in its text
                // tappable.
                TextView tvContent1 = (TextView) dialog.findViewById(R.id.tv_content);
                tvContent1.setMovementMethod(LinkMovementMethod.getInstance());

                // The bt_accept button is the one that logs out.
                Button bAccept = (Button) dialog.findViewById(R.id.bt_accept);
                bAccept.setText("Exit");
                bAccept.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // The registered flag is cleared first; finishAffinity then finishes this
                        // activity and those below it in the same task.
                        AccountStore.saveRegistered(false);
                        App.showToast(ProfileActivity.this, "You have been logged out.");
                        ProfileActivity.this.finishAffinity();
                    }
                });

                Button bCancel = (Button) dialog.findViewById(R.id.bt_decline);
                bCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        Toast.makeText(getApplicationContext(), "Cancelled", Toast.LENGTH_SHORT).show();
                    }
                });
                dialog.show();
                dialog.getWindow().setAttributes(lp);
            } catch (Exception ex) {
                Log.e(logTag, "onCreateView Exception:::: " + ex.getMessage());
            }
        }

        if (v == changePassTextView) {
            try {

                // The sheet is shown before the confirm listener is attached; the edit-text fields
                // are looked up in this new sheet's views.
                changePasswordDialog = new BottomSheetDialog(this, R.style.SheetDialog);
                changePasswordDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                changePasswordDialog.setContentView(R.layout.dialog_language);
                oldPasswordEditText = (TextInputEditText) changePasswordDialog.findViewById(R.id.password);
                newPasswordEditText = (TextInputEditText) changePasswordDialog.findViewById(R.id.new_password);
                confirmPasswordEditText = (TextInputEditText) changePasswordDialog.findViewById(R.id.confirm_password);
                confirmChangeTextView = (TextView) changePasswordDialog.findViewById(R.id.tvChange);
                changePasswordDialog.show();

                confirmChangeTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        oldPassword = oldPasswordEditText.getText().toString();
                        newPassword = newPasswordEditText.getText().toString();
                        confirmPassword = confirmPasswordEditText.getText().toString();

                        // Checks run in the order old, new, confirm and stop at the first empty
                        // field, so one error shows per tap: with old "a", new "" and confirm "",
                        // only the new-password field is flagged and focused.
                        if (oldPassword.isEmpty()) {
                            oldPasswordEditText.setError("Enter your Old Password");
                            oldPasswordEditText.requestFocus();

                        } else if (newPassword.isEmpty()) {
                            newPasswordEditText.setError("Enter your New Password");
                            newPasswordEditText.requestFocus();

                        } else if (confirmPassword.isEmpty()) {
                            confirmPasswordEditText.setError("Confirm your Password");
                            confirmPasswordEditText.requestFocus();

                        } else {
                            // The match is exact, so "Abc1" and "abc1" do not count as equal.
                            if (newPassword.equals(confirmPassword)) {
                                // Request body: the stored phone and role, a fixed client value of
                                // "1", and the device name, sent with the old and new passwords.
                                HashMap<String, String> params = new HashMap<>();
                                params.put("phone", AccountStore.getPhone());
                                params.put("role", AccountStore.getRole());
                                params.put("old_password", oldPassword);
                                params.put("password", newPassword);
                                params.put("client", "1");
                                params.put("device_name", NetworkUtils.getDeviceName());
                                // The keyboard is hidden before sending and the sheet stays open;
                                // the reply goes to a ProfileResponseHandler built with this
                                // activity.
                                NetworkUtils.hideKeyboard(ProfileActivity.this);
                                RequestManager.getInstance().sendAuthRequest(logTag, params, Request.Method.POST, "https://api.backend.example/api/v1/accounts/accountresetpin", new ProfileResponseHandler(ProfileActivity.this), ProfileActivity.this);
                            } else {
                                Toast.makeText(ProfileActivity.this, "Password Does not match!!", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });


            } catch (Exception ex) {
                Log.e(logTag, "onCreateView Exception:::: " + ex.getMessage());
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {

            setContentView(R.layout.activity_profile);

            // Any failure during setup is logged rather than thrown, so the activity is still
            // shown.
            initViews();
            loadAccount();

        } catch (Exception ex) {
            Log.e(logTag, "onCreateView Exception:::: " + ex.getMessage());
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Runs the back handling first, then returns the superclass result.
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    /**
     * Called from loadAccount and the Realm listener; a null account or view is caught and logged
     * instead of crashing.
     */
    public final void updateProfileViews() {
        try {
            usernameTextView.setText(account.getUsername());
            emailTextView.setText(account.getEmail());
        } catch (Exception ex) {
            Log.e(logTag, "onCreateView Exception:::: " + ex.getMessage());
        }
    }
}
