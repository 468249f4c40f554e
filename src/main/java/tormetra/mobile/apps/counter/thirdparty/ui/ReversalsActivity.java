/*
 * Shows one loan's details, received as the parcelable "contact" extra, and lets the user approve
 * or reject a reversal for it. onCreate fills the detail views from loanee and wires both buttons
 * to onClick. onClick maps the pressed button to an option and a status and calls
 * showApprovalDialog. That dialog asks for confirmation with a message built from the loan. Its
 * yes button posts the lender code, loan fields, option and status, and hands the reply to
 * ReversalResponseCallback.
 */
package tormetra.mobile.apps.counter.thirdparty.ui;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.android.volley.Request;
import com.google.gson.Gson;

import androidx.appcompat.app.AppCompatActivity;

import java.util.HashMap;
import java.util.Objects;

import app.network.NetworkUtils;

import app.network2.RequestManager;
import app.ui.handlers.ReversalResponseCallback;
import app.network.util.AccountStore;

import tormetra.mobile.apps.counter.thirdparty.R;
import tormetra.mobile.apps.counter.thirdparty.model.Loanees;

public class ReversalsActivity extends AppCompatActivity implements View.OnClickListener {
    public static final int DEFAULT_VALUE = 0;
    public String tag = ReversalsActivity.class.getSimpleName();
    public TextView balanceView;
    public TextView dateView;
    public TextView loanAmountView;
    public TextView nameView;
    public TextView interestView;
    public TextView phoneView;
    public TextView principleView;
    public Button approveButton;
    public Button rejectButton;
    /**
     * Set once in onCreate from the intent. If the extra is absent it stays null, the detail views
     * stay unfilled and the buttons get no listeners.
     */
    public Loanees loanee;
    public Toolbar toolbar;
    public Dialog dialog;
    public TextView yesView;
    public TextView noView;
    public RequestManager requestHelper;

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    @Override
    public void onClick(View v) {
        String option = "";
        // Approve sends status "1" and reject sends "0"; any other id calls nothing.
        String status = "0";
        switch (v.getId()) {
            case R.id.approve:

                option = "approve";
                status = "1";
                showApprovalDialog(option,status);


                break;

            case R.id.reject:

                option = "reject";
                status = "0";
                showApprovalDialog(option,status);


                break;

        }
    }

    /**
     * Confirms the chosen option before anything is sent. The message template's $$, ## and @@ are
     * replaced by the option, principle and phone. A null principle or phone makes replace throw,
     * which is only logged, so the dialog still opens with the layout's default text.
     */
    public final void showApprovalDialog(String option, String status) {
        dialog = new Dialog(ReversalsActivity.this);
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dailog_new_approve);


        TextView nameInput = (TextView) dialog.findViewById(R.id.name_loan);
        try {
            nameInput.setText(getString(R.string.reversals_message).replace("$$", option).replace("##", loanee.principle).replace("@@", loanee.phone));
        } catch (Exception ex) {
            Log.e(tag, "Exception:::" + ex.getMessage());
        }
        yesView = (TextView) dialog.findViewById(R.id.tvYes);
        noView = (TextView) dialog.findViewById(R.id.tvNo);

        dialog.setCancelable(false);
        dialog.show();

        yesView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // option and status are the method parameters captured by this listener. code is
                // the stored lender phone, while phone is the borrower's.
                HashMap<String,String > prepareParams = new HashMap<>();




                prepareParams.put("code", AccountStore.getPhone());

                prepareParams.put("phone", loanee.phone);
                prepareParams.put("amount", loanee.principle);
                prepareParams.put("loanref", loanee.loanref);
                prepareParams.put("option", option);
                prepareParams.put("status", status);

                Log.e(tag, " params: " + new Gson().toJson(prepareParams));

                NetworkUtils.showProgress(ReversalsActivity.this);

                // The dialog closes right after the request is handed off. Nothing in this class
                // hides the progress shown above, and ReversalResponseCallback receives this
                // activity for the reply.
                requestHelper.sendRequest(tag, prepareParams, Request.Method.POST, "https://api.lending.example/api/v1/approvereversal.php", new ReversalResponseCallback(ReversalsActivity.this), ReversalsActivity.this);

                dialog.dismiss();


            }
        });

        noView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();


            }
        });


    }


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // The outer try catches a missing extras bundle. If getExtras() returns null, the
        // getParcelable call throws and the rest of setup is skipped with only a log line.
        try {

            this.setContentView(R.layout.activity_reversals);
            toolbar = (Toolbar) findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);


            this.setTitle("");
            this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);

            requestHelper = RequestManager.getInstance();


            Bundle bundle = getIntent().getExtras();

            if ((loanee = bundle.getParcelable("contact")) == null) {
                Log.e(tag, "No data item received!");

            } else {
                Log.e(tag, "Data item received!");
            }

            // Any failure here, such as a null loanee, stops setup at that view. Later views keep
            // their layout text, and the buttons, which are wired last, stay inactive.
            try {

                rejectButton = (Button) findViewById(R.id.reject);
                approveButton = (Button) findViewById(R.id.approve);

                balanceView = (TextView) findViewById(R.id.tv_user_balance);
                balanceView.setText("KES " + loanee.loanbalance);

                nameView = (TextView) findViewById(R.id.tv_battery_type);
                nameView.setText(loanee.name);


                phoneView = (TextView) findViewById(R.id.tv_power_source);
                phoneView.setText(loanee.phone);


                principleView = (TextView) findViewById(R.id.tv_battery_temperature);
                principleView.setText("KES " + loanee.principle);

                loanAmountView = (TextView) findViewById(R.id.tv_battery_loanamount);
                loanAmountView.setText("KES " + loanee.loanamount);


                interestView = (TextView) findViewById(R.id.tv_battery_voltage_interest);
                String interestAmount = loanee.interestamount;

                // A missing interest amount shows as "KES N/A".
                if (interestAmount == null) interestAmount = "N/A";

                interestView.setText("KES " + interestAmount);

                dateView = (TextView) findViewById(R.id.tv_DATE);
                // Keeps the first 10 characters. A shorter borrowdate is shown whole, and a null
                // one as nothing.
                dateView.setText(loanee.borrowdate == null ? "" : loanee.borrowdate.substring(0, Math.min(10, loanee.borrowdate.length())));


                rejectButton.setOnClickListener(this);
                approveButton.setOnClickListener(this);
            } catch (Exception ex) {
                Log.e(tag, "Error:" + ex.getMessage());
            }

        } catch (Exception ex){
            Log.e(tag, "Exception:" + ex.getMessage());
        }

    }


    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }


}
