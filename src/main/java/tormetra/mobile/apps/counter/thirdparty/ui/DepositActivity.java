/*
 * Lets the user build a deposit amount and pick how to submit it. The amount field accepts
 * decimals through a DecimalInputFilter, and a text watcher clears a lone "0". Tapping a preset
 * label adds its value to the number already in the field. Tapping Add, with a positive amount and
 * a network connection, opens a dialog whose three options get listeners built with this activity,
 * two of them also with the amount text. When the stored account has a response, the two balance
 * labels show its values and a DepositAccountCallback is registered on it.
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
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import app.network.NetworkUtils;

import app.loan.ui.DecimalInputFilter;
import app.network.util.AccountStore;
import app.network2.RequestManager;
import app.ui.handlers.DepositAccountCallback;
import app.ui.handlers.DepositDismissListener;
import app.ui.handlers.DepositSubmitListener;
import app.ui.handlers.InterestTransferListener;

import tormetra.mobile.apps.counter.thirdparty.R;
import tormetra.mobile.apps.counter.thirdparty.model.Account;

public class DepositActivity extends AppCompatActivity implements View.OnClickListener {


    public String TAG = DepositActivity.class.getSimpleName();

    public Toolbar toolbar;
    public TextView amount50Text, amount100Text, amount200Text, amount500Text,amount1000Text, amount2000Text,
            walletText, floatText;

    public MaterialButton addButton;
    public FloatingActionButton fab;
    public EditText amountInput;

    public Account account;

    /**
     * Holds the last preset value tapped; it stays 0 until a preset is tapped.
     */
    public int selectedAmount = 0;
    /**
     * inputAmount is the field re-parsed at the start of every click, and totalAmount is
     * inputAmount plus the tapped preset.
     */
    public BigDecimal inputAmount = BigDecimal.ZERO, totalAmount = BigDecimal.ZERO;
    public static final int DEFAULT_AMOUNT = 0;

    public RequestManager apiClient;

    public Context context;

    Map<String,Double> mapOfFilledAmount = new HashMap<>();
    Map<String,Boolean> mapOfIsAmountFilled = new HashMap<>();




    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            setContentView(R.layout.activity_deposit);

            apiClient=RequestManager.getInstance();

            toolbar = (Toolbar) findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);

            getSupportActionBar().setTitle("");

            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

            fab = (FloatingActionButton) findViewById(R.id.fab);
            fab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Snackbar.make(view, "Replace with your own action", Snackbar.LENGTH_LONG)
                            .setAction("Action", null).show();
                }
            });

            apiClient=RequestManager.getInstance();



            //Bind Views
            this.context = this;


            // bindViews must run before setListeners, which dereferences every bound view.
            bindViews();

            setListeners();

            // Balances are shown, and the change listener registered, only for an account with a
            // response. Otherwise the labels keep their layout text.
            account = AccountStore.getAccount();

            // Balances are filled only for an account whose response is non-null. The call assumes
            // AccountStore.getAccount() returned an account; if it didn't, the outer catch logs
            // the exception.
            if(account.getResponse() != null) {
                account.addChangeListener(new DepositAccountCallback(this));
                updateBalances();
            }



        } catch (Exception e) {
            Log.e(TAG, "onCreate Exception:::: " + e.getMessage());
        }


    }


    /**
     * Binds all views
     */
    public final void bindViews() {
        // Initialise TextView views
        amount50Text = (TextView) findViewById(R.id.tv50);
        amount100Text = (TextView) findViewById(R.id.tv100);
        amount200Text = (TextView) findViewById(R.id.tv200);
        amount500Text = (TextView) findViewById(R.id.tv500);
        amount1000Text= (TextView) findViewById(R.id.tv1000);
        amount2000Text = (TextView) findViewById(R.id.tv2000);
        amountInput = (EditText)findViewById(R.id.etAddMoney);

        addButton=(MaterialButton)findViewById(R.id.cbAdd);
        walletText=(TextView)findViewById(R.id.tvWallet);
        floatText=(TextView)findViewById(R.id.tvFloat);



    }


    /**
     * walletText shows getFloat() and floatText shows getInterest(), each prefixed with "KES ".
     * Callers need account to be set, as it is before the call in onCreate.
     */
    public final void updateBalances(){
        walletText.setText("KES " + account.getFloat());
        floatText.setText("KES " + account.getInterest());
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



    public void setListeners() {
        // Add and all six preset labels share this activity as their listener, and onClick tells
        // them apart by view id.
        addButton.setOnClickListener(this);
        // Keep the cursor at the end of the text
        amountInput.setSelection(amountInput.getText().length());
        amount50Text.setOnClickListener(this);
        amount100Text.setOnClickListener(this);
        amount200Text.setOnClickListener(this);
        amount500Text.setOnClickListener(this);
        amount1000Text.setOnClickListener(this);
        amount2000Text.setOnClickListener(this);


        amountInput.setFilters(new InputFilter[] { new DecimalInputFilter(12,2)});


        /***
         * Makes sure the user does not leave empty zero(th) from the front
         */
        amountInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fires only when the whole text is a single "0". Typing "0" first leaves the
                // field empty, so an amount such as "05" cannot begin; deleting "1" from "10" also
                // clears the remaining "0".
                if (s.length() == 1 && s.toString().startsWith("0")) s.clear();
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Every click, Add included, first re-reads the field; an empty field counts as 0, and a
        // lone "." asks for an amount.
        if (amountInput.getText().toString().trim().equalsIgnoreCase("")) {

            inputAmount = BigDecimal.ZERO;
        } else {
            try {
                inputAmount = new BigDecimal(amountInput.getText().toString().trim());
            } catch (NumberFormatException e) {
                Toast.makeText(context, "Enter " + "Amount to Add", Toast.LENGTH_SHORT).show();
                return;
            }
        }

        switch (view.getId()) {
            case R.id.cbAdd:
                // The text already parsed as a BigDecimal, so here only its sign matters. For
                // example, "0.00" fails the > 0 check and shows the toast.
                if (amountInput.getText().toString().length() > 0
                        && Float.parseFloat(amountInput.getText().toString().trim()) > 0) {
                    //launch dialog
                    if(NetworkUtils.isConnected(this)){
                        // The raw field text, not inputAmount, is what the option listeners
                        // receive.
                        String amount = amountInput.getText().toString();
                        // A new dialog is built on every valid Add tap and replaces the previous
                        // one in paymentDialog.
                        paymentDialog = new Dialog(DepositActivity.this);
                        paymentDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        paymentDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        paymentDialog.setContentView(R.layout.dailog_selector_rate);
                        mpesaOption = (TextView) paymentDialog.findViewById(R.id.tv_mpesa);
                        interestOption = (TextView) paymentDialog.findViewById(R.id.tv_bank);
                        noOption = (TextView) paymentDialog.findViewById(R.id.tvNo);

                        // Back presses and outside taps don't close the dialog; it waits for one
                        // of its options to be tapped.
                        paymentDialog.setCancelable(false);
                        paymentDialog.show();
                        // The listeners are attached after show(); each gets this activity, and
                        // the first two also get the amount text.
                        mpesaOption.setOnClickListener(new DepositSubmitListener(this, amount));
                        interestOption.setOnClickListener(new InterestTransferListener(this, amount));
                        noOption.setOnClickListener(new DepositDismissListener(this));

                    }else {
                        NetworkUtils.showMessage(this, "An active internet connection is required ", false);
                    }
                } else {
                    Toast.makeText(context, "Enter " + "Amount to Add", Toast.LENGTH_SHORT).show();
                }
                break;


            case R.id.tv50:
                selectedAmount = 50;
                // Worked example: the field holds "150" and the user taps 50. inputAmount is 150,
                // totalAmount is 200, and the field becomes "200". With "12.5" in the field, the
                // same tap gives "62.5".
                totalAmount = inputAmount.add(BigDecimal.valueOf(selectedAmount));
                amountInput.setText(totalAmount + "");
                // Moves the cursor to the end of the newly set text.
                amountInput.setSelection(amountInput.getText().length());
                break;

            case R.id.tv100:
                selectedAmount = 100;
                totalAmount = inputAmount.add(BigDecimal.valueOf(selectedAmount));
                amountInput.setText(totalAmount + "");
                amountInput.setSelection(amountInput.getText().length());
                break;

            case R.id.tv200:
                selectedAmount = 200;
                totalAmount = inputAmount.add(BigDecimal.valueOf(selectedAmount));
                amountInput.setText(totalAmount + "");
                amountInput.setSelection(amountInput.getText().length());
                break;

            case R.id.tv500:
                selectedAmount = 500;
                totalAmount = inputAmount.add(BigDecimal.valueOf(selectedAmount));
                amountInput.setText(totalAmount + "");
                amountInput.setSelection(amountInput.getText().length());
                break;


            case R.id.tv1000:
                selectedAmount = 1000;
                totalAmount = inputAmount.add(BigDecimal.valueOf(selectedAmount));
                amountInput.setText(totalAmount + "");
                amountInput.setSelection(amountInput.getText().length());
                break;

            case R.id.tv2000:
                selectedAmount = 2000;
                totalAmount = inputAmount.add(BigDecimal.valueOf(selectedAmount));
                amountInput.setText(totalAmount + "");
                amountInput.setSelection(amountInput.getText().length());
                break;
        }
    }

    /**
     * Assigned each time Add opens the payment dialog; null before the first such tap.
     */
    public TextView interestOption, mpesaOption, noOption;
    public Dialog paymentDialog;

}
