/*
 * Collects a withdrawal amount, lets quick-amount taps add to it, and starts one of two withdrawal
 * flows through dialogs. Every click handled by this activity first parses the current input.
 * Quick-amount views add their value and write the sum back, while cbAdd checks for a positive
 * amount and a connection before it opens the selector dialog. The selector's options and the
 * confirm dialog's buttons get listener objects built with this activity and the amount. The
 * static helpers take the activity as an argument and use its public fields: httpClient and TAG
 * for requests, and confirmDialog, yesButton and noButton for the confirm dialog.
 */
package tormetra.mobile.apps.counter.thirdparty.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.Request;
import com.google.gson.Gson;

import java.math.BigDecimal;
import java.util.HashMap;

import app.network.NetworkUtils;

import app.loan.ui.DecimalInputFilter;
import app.network.util.AccountStore;
import app.network2.RequestManager;
import app.ui.handlers.WithdrawAccountCallback;
import app.ui.handlers.WithdrawCancelListener;
import app.ui.handlers.WithdrawClickListener;
import app.ui.handlers.WithdrawConfirmListener;
import app.ui.handlers.WithdrawDismissListener;
import app.ui.handlers.WithdrawNewLoanResponseHandler;
import app.ui.handlers.WithdrawPinListener;
import app.ui.handlers.WithdrawResponseHandler;

import tormetra.mobile.apps.counter.thirdparty.R;
import tormetra.mobile.apps.counter.thirdparty.model.Account;

/**
 * Builds a withdrawal amount from typed input and quick-amount taps, then lets the user choose
 * M-Pesa (float) or interest through dialogs.
 */
public class WithdrawActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Log tag, also used as the request tag for both withdrawal requests.
     */
    public String TAG = WithdrawActivity.class.getSimpleName();
    public Toolbar toolbar;
    public TextView quickAmount50;
    public TextView quickAmount100;
    public TextView quickAmount200;
    public TextView quickAmount500;
    public TextView quickAmount1000;
    public TextView quickAmount2000;
    public EditText amountInput;
    public Button addButton;
    public Context context;
    /**
     * The last quick amount tapped; it is only used to build newAmount.
     */
    public int selectedAmount = 0;
    /**
     * The parsed input at the start of the latest click; zero when the field is empty.
     */
    public BigDecimal currentAmount = BigDecimal.ZERO;
    /**
     * The sum written back to the field after a quick-amount tap.
     */
    public BigDecimal newAmount = BigDecimal.ZERO;

    public TextView walletText;
    public TextView floatText;
    public RequestManager httpClient;

    public Account account;
    /**
     * A new dialog is built on every valid cbAdd click. Because it cannot be cancelled by back or
     * an outside touch, only its option and no listeners act on it.
     */
    public Dialog selectorDialog;
    public TextView mpesaOption;
    public TextView interestOption;
    /**
     * Shared by both dialogs: the selector sets it first, and showConfirmDialog later points it at
     * the confirm dialog's no button.
     */
    public TextView noButton;
    public Dialog confirmDialog;
    public TextView yesButton;


    @Override
    public void onClick(View view) {
        // Empty input counts as 0. Any other text must parse as a number here; a lone "." asks
        // for an amount.
        if (amountInput.getText().toString().trim().equalsIgnoreCase("")) {
            currentAmount = BigDecimal.ZERO;
        } else {
            try {
                currentAmount = new BigDecimal(amountInput.getText().toString().trim());
            } catch (NumberFormatException e) {
                Toast.makeText(context, "Enter Amount to Add", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        switch (view.getId()) {

            case R.id.tv50:
                selectedAmount = 50;
                // BigDecimal keeps the typed scale: "12.50" plus 50 gives "62.50", and empty input
                // plus 50 gives "50".
                newAmount = currentAmount.add(BigDecimal.valueOf(selectedAmount));
                amountInput.setText(newAmount + "");
                // The cursor moves to the end after each write, so further typing appends.
                amountInput.setSelection(amountInput.getText().length());
                break;
            case R.id.tv100:
                selectedAmount = 100;
                newAmount = currentAmount.add(BigDecimal.valueOf(selectedAmount));
                amountInput.setText(newAmount + "");
                amountInput.setSelection(amountInput.getText().length());
                break;
            case R.id.tv200:
                selectedAmount = 200;
                newAmount = currentAmount.add(BigDecimal.valueOf(selectedAmount));
                amountInput.setText(newAmount + "");
                amountInput.setSelection(amountInput.getText().length());
                break;
            case R.id.tv500:
                selectedAmount = 500;
                newAmount = currentAmount.add(BigDecimal.valueOf(selectedAmount));
                amountInput.setText(newAmount + "");
                amountInput.setSelection(amountInput.getText().length());
                break;
            case R.id.tv1000:
                selectedAmount = 1000;
                newAmount = currentAmount.add(BigDecimal.valueOf(selectedAmount));
                amountInput.setText(newAmount + "");
                amountInput.setSelection(amountInput.getText().length());
                break;
            case R.id.tv2000:
                selectedAmount = 2000;
                newAmount = currentAmount.add(BigDecimal.valueOf(selectedAmount));
                amountInput.setText(newAmount + "");
                amountInput.setSelection(amountInput.getText().length());
                break;
            case R.id.cbAdd:
                // The text parsed above is checked again; a value that parses to zero, such as
                // "0.00", shows the toast instead of a dialog.
                boolean check = amountInput.getText().toString().length() > 0 && Float.parseFloat(amountInput.getText().toString().trim()) > 0;
                if (check) {
                    if (NetworkUtils.isConnected(this)) {
                        final String amount = amountInput.getText().toString();
                        selectorDialog = new Dialog(this);
                        // The window feature is requested before setContentView, which Android
                        // requires for window features.
                        selectorDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        selectorDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        selectorDialog.setContentView(R.layout.dailog_selector_withdraw);
                        mpesaOption = (TextView) selectorDialog.findViewById(R.id.tv_mpesa);
                        interestOption = (TextView) selectorDialog.findViewById(R.id.tv_bank);
                        noButton = (TextView) selectorDialog.findViewById(R.id.tvNo);
                        selectorDialog.setCancelable(false);


                        selectorDialog.show();
                        // The amount is passed as the raw, untrimmed input text. The M-Pesa option
                        // gets WithdrawClickListener and the interest option gets
                        // WithdrawConfirmListener.
                        mpesaOption.setOnClickListener(new WithdrawClickListener(this, amount));
                        interestOption.setOnClickListener(new WithdrawConfirmListener(this, amount));
                        noButton.setOnClickListener(new WithdrawCancelListener(this));
                    } else {
                        // Without a connection no dialog is built, and the amount stays in the
                        // field.
                        NetworkUtils.showMessage(this, "An active internet connection is required ", false);
                    }
                } else {
                    Toast.makeText(context, "Enter Amount to Add", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_withdraw);
            httpClient = RequestManager.getInstance();
            toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            getSupportActionBar().setTitle("");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            httpClient = RequestManager.getInstance();
            // Stored so the toasts in onClick have a context.
            context = this;


            // bindViews must run before setListeners and showBalances, which both use the bound
            // views.
            bindViews();
            setListeners();
            account = AccountStore.getAccount();
            // Balances are shown and the change listener is added only when the account already
            // holds a response.
            if (account.getResponse() != null) {
                account.addChangeListener(new WithdrawAccountCallback(this));


                showBalances();
            }
        } catch (Exception e) {
            // A setup failure is only logged, and every later setup step is skipped.
            Log.e(TAG, "onCreate Exception:::: " + e.getMessage());
        }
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

    public final void bindViews() {
        quickAmount50 = findViewById(R.id.tv50);
        quickAmount100 = findViewById(R.id.tv100);
        quickAmount200 = findViewById(R.id.tv200);
        quickAmount500 = findViewById(R.id.tv500);
        quickAmount1000 = findViewById(R.id.tv1000);
        quickAmount2000 = findViewById(R.id.tv2000);
        amountInput = findViewById(R.id.etAddMoney);
        addButton = findViewById(R.id.cbAdd);

        walletText = findViewById(R.id.tvWallet);
        floatText = findViewById(R.id.tvFloat);
    }

    public final void showBalances() {
        walletText.setText("KES " + account.getFloat());
        floatText.setText("KES " + account.getInterest());
    }

    /**
     * Makes this activity the click listener for cbAdd and all six quick-amount views, so onClick
     * handles each of them.
     */
    public void setListeners() {
        addButton.setOnClickListener(this);

        amountInput.setSelection(amountInput.getText().length());
        quickAmount50.setOnClickListener(this);
        quickAmount100.setOnClickListener(this);
        quickAmount200.setOnClickListener(this);
        quickAmount500.setOnClickListener(this);
        quickAmount1000.setOnClickListener(this);
        quickAmount2000.setOnClickListener(this);
        amountInput.setFilters(new InputFilter[]{new DecimalInputFilter(12, 2)});
        amountInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // a lone leading zero is cleared
                if (s.toString().length() == 1 && s.toString().startsWith("0")) {
                    // Typing a first "0" clears it at once, so "0.5" has to be typed as ".5".
                    // Quick-amount results are at least 50, so they never trigger this.
                    s.clear();
                }
            }
        });
    }

    /**
     * Shows the loader and posts the withdrawal, and WithdrawResponseHandler receives the result
     * along with this activity. The amount is sent exactly as passed in.
     */
    public static void submitWithdrawal(WithdrawActivity withdrawActivity, String amount) {
        HashMap<String, String> param = new HashMap<>();
        // code comes from AccountStore.getPhone and phone from AccountStore.getUserId; client is
        // always "1".
        param.put("code", AccountStore.getPhone());
        param.put("phone", AccountStore.getUserId());
        param.put("amount", amount);
        param.put("client", "1");
        Log.e(withdrawActivity.TAG, "param" + new Gson().toJson(param));
        NetworkUtils.showProgress(withdrawActivity);
        withdrawActivity.httpClient.sendAuthRequest(withdrawActivity.TAG, param, Request.Method.POST, "https://api.example/api/v1/deposits/withdraw",
                new WithdrawResponseHandler(withdrawActivity), withdrawActivity);
    }



    /**
     * Sends the same parameters as submitWithdrawal to the interest withdrawal endpoint, handled
     * by WithdrawNewLoanResponseHandler. Here the loader is shown before the parameters are built.
     */
    public static void submitInterestWithdrawal(WithdrawActivity withdrawActivity, String amount) {

        NetworkUtils.showProgress(withdrawActivity);
        HashMap<String, String> param = new HashMap<>();
        param.put("code", AccountStore.getPhone());
        param.put("phone", AccountStore.getUserId());
        param.put("amount", amount);
        param.put("client", "1");
        Log.e(withdrawActivity.TAG, "param" + new Gson().toJson(param));
        withdrawActivity.httpClient.sendAuthRequest(withdrawActivity.TAG, param, Request.Method.POST, "https://api.example/api/v1/deposits/withdraw/interest",
                new WithdrawNewLoanResponseHandler(withdrawActivity), withdrawActivity);
    }

    /**
     * Builds a new non-cancellable confirm dialog and stores it and its buttons in the activity's
     * fields, overwriting earlier values. Yes goes to WithdrawPinListener with the amount, and no
     * goes to WithdrawDismissListener.
     */
    public static void showConfirmDialog(WithdrawActivity withdrawActivity, String amount) {
        withdrawActivity.confirmDialog = new Dialog(withdrawActivity);
        withdrawActivity.confirmDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Same order as the selector dialog: the window feature is requested before the content
        // view is set.
        withdrawActivity.confirmDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        withdrawActivity.confirmDialog.setContentView(R.layout.dailog_confirm_withdraw);
        withdrawActivity.yesButton = (TextView) withdrawActivity.confirmDialog.findViewById(R.id.tvYes);
        withdrawActivity.noButton = (TextView) withdrawActivity.confirmDialog.findViewById(R.id.tvNo);
        withdrawActivity.confirmDialog.setCancelable(false);

        withdrawActivity.confirmDialog.show();
        withdrawActivity.yesButton.setOnClickListener(new WithdrawPinListener(withdrawActivity, amount));
        withdrawActivity.noButton.setOnClickListener(new WithdrawDismissListener(withdrawActivity));


    }

}
