/*
 * Shows the signed-in account's username and email, and routes taps on four profile actions:
 * opening the blacklist screen, opening the store page, logging out through MainActivity, and
 * changing the password in a bottom sheet. onCreateView inflates the layout, saves the context,
 * wires the views and loads the account, which then redraws itself through a Realm change
 * listener. The password flow validates the sheet's three inputs, posts them with
 * sendPasswordUpdateRequest and leaves the reply to PasswordResponseListener, which reads
 * changePasswordDialog back from this fragment to close it.
 */
package app.dashboard;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.network2.RequestManager;
import app.network.util.AccountStore;

import com.android.volley.Request;
import com.google.android.material.textfield.TextInputEditText;

import app.network.NetworkUtils;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import io.realm.RealmChangeListener;

import java.util.HashMap;

import tormetra.mobile.apps.counter.thirdparty.R;
import tormetra.mobile.apps.counter.thirdparty.model.Account;
import tormetra.mobile.apps.counter.thirdparty.ui.BlacklistActivity;
import tormetra.mobile.apps.counter.thirdparty.ui.MainActivity;

public class ProfileFragment extends Fragment implements View.OnClickListener {

    /**
     * Used both as the log tag and as the request tag passed to RequestManager.
     */
    public static String tag = ProfileFragment.class.getSimpleName();

    public TextView usernameText;

    public TextView emailText;

    public TextView changePassText;

    public TextView logoutText;

    public TextView checkUpdateText;

    public TextView resetText;

    public Account account;
    public View rootView;
    /**
     * Captured in onCreateView; onClick casts it to MainActivity, so each action assumes the host
     * activity is MainActivity.
     */
    public Context context;
    public TextInputEditText oldPasswordInput;
    public TextInputEditText newPasswordInput;
    public TextInputEditText confirmPasswordInput;
    public TextView dialogChangeText;
    public String oldPassword,newPassword,confirmPassword;
    /**
     * Replaced on each tap of the change-password text, so PasswordResponseListener dismisses
     * whichever sheet was created last.
     */
    public BottomSheetDialog changePasswordDialog;

    public ProfileFragment() {
        // Required empty public constructor
    }

    @Override
    public void onClick(View v) {
        Log.e(tag, "onClick ");
        // Clicks are matched by view identity against the fields bindViews set, because this
        // fragment is the one listener for all four views.
        if (v == resetText) {
            try {
                // A host that is not MainActivity throws ClassCastException here, and the outer
                // catch only logs it.
                Activity activity = (MainActivity) context;
                try {
                    activity.startActivity(new Intent(activity, BlacklistActivity.class));
                } catch (Exception e) {
                    Log.e(MainActivity.TAG, "onClick Exception:::: " + e.getMessage());
                }
            } catch (Exception e) {
                Log.e(tag, "onCreateView Exception:::: " + e.getMessage());
            }
        }
        if (v == checkUpdateText){
            try {
                Activity activity = (MainActivity) context;
                try {
                    // open the app's page in the Play Store app
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=YOUR_APP_ID"));
                    // Restricting the intent to the Play Store package makes startActivity throw
                    // when that app is absent; the inner catch prints the error.
                    intent.setPackage("com.android.vending");
                    activity.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                Log.e(tag, "onCreateView Exception:::: " + e.getMessage());
            }
        }
        if (v == logoutText){
            try {
                ((MainActivity) context).showLogoutDialog();
            } catch (Exception e) {
                Log.e(tag, "onCreateView Exception:::: " + e.getMessage());
            }
        }
        if (v == changePassText){
        try {
            // A fresh sheet and fresh input references are made on every tap, so text typed into
            // an earlier sheet is not carried over.
            changePasswordDialog = new BottomSheetDialog(getActivity(), R.style.SheetDialog);
            changePasswordDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            changePasswordDialog.setContentView(R.layout.dialog_language);

            oldPasswordInput = changePasswordDialog.findViewById(R.id.password);
            newPasswordInput = changePasswordDialog.findViewById(R.id.new_password);
            confirmPasswordInput = changePasswordDialog.findViewById(R.id.confirm_password);
            dialogChangeText = changePasswordDialog.findViewById(R.id.tvChange);

            changePasswordDialog.show();
            dialogChangeText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    oldPassword = oldPasswordInput.getText().toString();
                    newPassword = newPasswordInput.getText().toString();
                    confirmPassword = confirmPasswordInput.getText().toString();

                    // Checks run in order and stop at the first failure: empty old, empty new,
                    // empty confirmation, then mismatch. For example, old "a", new "b" and confirm
                    // "c" pass every empty check and end at the mismatch toast.
                    if (oldPassword.isEmpty()) {
                        oldPasswordInput.setError("Enter your Old Password");
                        oldPasswordInput.requestFocus();

                    } else if (newPassword.isEmpty()){
                        newPasswordInput.setError("Enter your New Password");
                        newPasswordInput.requestFocus();
                    }
                    else if (confirmPassword.isEmpty()) {
                        confirmPasswordInput.setError("Confirm your Password");
                        confirmPasswordInput.requestFocus();
                    } else if (!(newPassword.equals(confirmPassword))) {
                        Toast.makeText(getContext(), "Password Does not match!!", Toast.LENGTH_SHORT).show();
                    } else {
                        sendPasswordUpdateRequest(oldPassword, newPassword);
                    }
                }
            });
        } catch (Exception e) {
            Log.e(tag, "onCreateView Exception:::: " + e.getMessage());
        }
    }
    }
    /**
     * Sends the form as an authenticated POST: the new password goes under the key password and
     * the old one under old_password, while phone is filled from AccountStore.getUserId.
     */
    private void sendPasswordUpdateRequest(String oldPassword, String newPassword) {
        String TARGET_URL = "https://api.example/api/v1/accounts/accountresetpin";

        HashMap<String, String> credentials = new HashMap<>();
        credentials.put("phone", AccountStore.getUserId());
        credentials.put("role", AccountStore.getRole());
        credentials.put("old_password", oldPassword);
        credentials.put("password", newPassword);
        credentials.put("client", "1");
        credentials.put("device_name", NetworkUtils.getDeviceName());
        // Shown here and hidden by PasswordResponseListener once the reply arrives.
        NetworkUtils.showProgress(getActivity());
        RequestManager.getInstance().sendAuthRequest(tag, credentials, Request.Method.POST,
                TARGET_URL,
                new PasswordResponseListener(this),
                getActivity());
    }

    /**
     * Registers this fragment as the click listener for the four action views; the username and
     * email views only display text.
     */
    public final void bindViews(View rootView) {

        usernameText = rootView.findViewById(R.id.usernameTextView);
        emailText = rootView.findViewById(R.id.emailTextView);

        changePassText = rootView.findViewById(R.id.changePassTextView);
        changePassText.setOnClickListener(this);

        logoutText = rootView.findViewById(R.id.logoutTextView);
        logoutText.setOnClickListener(this);

        checkUpdateText = rootView.findViewById(R.id.checkUpdateTextView);
        checkUpdateText.setOnClickListener(this);

        resetText = rootView.findViewById(R.id.resetTextView);
        resetText.setOnClickListener(this);

    }

    /**
     * Reads the stored account and, when it has a username, draws it and subscribes to Realm
     * changes so that later updates redraw the two text views. A null username returns before both
     * steps and leaves the views as inflated; a null account throws inside the try and is only
     * logged.
     */
    public final void loadAccount() {
        try {
            account = AccountStore.getAccount();
            if (account.getUsername() == null) {
                return;
            }
            account.addChangeListener(new RealmChangeListener() {
                @Override
                public void onChange(Object o) {
                    // The changed object replaces the field so that showAccountDetails reads the
                    // new values.
                    ProfileFragment.this.account = (Account) o;
                    showAccountDetails();
                }
            });
            showAccountDetails();

        } catch (Exception e) {
            Log.e(tag, "onCreateView Exception:::: " + e.getMessage());
        }
    }
    /**
     * Needs bindViews to have run first, since it writes into usernameText and emailText.
     */
    public final void showAccountDetails() {
        try {
            usernameText.setText(account.getUsername());
            emailText.setText(account.getEmail());

        } catch (Exception e) {
            Log.e(tag, "onCreateView Exception:::: " + e.getMessage());
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            getArguments().getString("param1");
            getArguments().getString("param2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            rootView = inflater.inflate(R.layout.fragment_profile, container, false);
            context = getContext();
            // Views are bound before loadAccount because showAccountDetails writes into them.
            bindViews(rootView);
            loadAccount();


        } catch (Exception e) {
            Log.e(tag, "onCreateView Exception:::: " + e.getMessage());
        }

        return rootView;
    }
}
