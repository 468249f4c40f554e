/*
 * Shows one contact's loan summary. It reads a Contact parcel from the launching intent and fills
 * in the name, phone, principle, pool cash and repay period. It then draws a pie chart of the
 * pending and approved shares of the principle, and works out a loan limit with its fee, tax and
 * net amounts from the first stored Account and the float in AccountStore. onCreate has to call
 * initViews before loadCash and loadChart, because both write into the views it looks up. The
 * button passes the same contact on to CommitActivity.
 */
package tormetra.mobile.apps.counter.thirdparty.ui.assetisha;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.material.button.MaterialButton;

import de.hdodenhof.circleimageview.CircleImageView;

import io.realm.Realm;

import app.network.NetworkUtils;

import app.network2.RequestManager;
import app.network.util.AccountStore;

import org.eazegraph.lib.charts.PieChart;
import org.eazegraph.lib.models.PieModel;

import tormetra.mobile.apps.counter.thirdparty.R;
import tormetra.mobile.apps.counter.thirdparty.model.Account;
import tormetra.mobile.apps.counter.thirdparty.model.Contact;

public class ViewCustActivity extends AppCompatActivity implements View.OnClickListener {
    public static final String TAG = ViewCustActivity.class.getSimpleName();
    public TextView tvAllCash, tvDuration,tvAdmin,tvLegal, tvAppraisal, tvExpected, tvTax, tvMonitor, tvGross, tvNet,tvApprovePendCash,
            tvAppApproved,tvAppFunded, tvName, tvPhone, tvPrinciple, tvPoolCash;
    public Toolbar toolbar;
    public CircleImageView imgCustomer;
    public PieChart pieChart;
    public MaterialButton materialButton;
    /**
     * Results of loadChart's fee calculation; any of them not reached because an earlier step
     * threw keep Java's default of 0.0.
     */
    public double expectationRate,remainder,taxRate,poolCashLimit, principle, poolCash, approved, ratioA, ratioB, ratioC, ratioD, shareA, shareB, shareC, shareD=0.0, netAmount=0, taxAmount, grossAmount, maxLimit, floatAmount, feeRate = 0;
    public String loanAmountText, principletext, poolcashtext, grossText, taxText, netText, loanText, shareAText, shareBText, shareCText, shareDText;
    public Contact contact;
    public String customerName;
    public String repayPeriod;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_view_cust);
            // A missing extras bundle throws here, before initViews, and the outer catch only logs
            // it, so the screen shows the bare layout.
            contact = getIntent().getExtras().getParcelable("contact");
            RequestManager.getInstance();
            initViews();

            try {
                // Views are already bound at this point, so returning leaves every field of the
                // layout empty but still shown.
                if (contact == null) {
                    Log.e(TAG, "No data item received!");
                    return;
                }

                // Non-numeric principle or pool cash text throws here; the inner catch logs it and
                // skips the summary, chart and photo.
                principle = Double.parseDouble(contact.principle);
                poolCash = Double.parseDouble(contact.poolcash);
                // Example: principle 10000 and pool cash 2500 give approved 7500.
                approved = principle - poolCash;
                // customerName must be set before loadCash, which writes it into tvName.
                customerName = NetworkUtils.formatName(contact.firstname)+" "+ NetworkUtils.formatName(contact.lastname);
                loadCash();
                loadChart(principle, poolCash, approved);
                try{
                    // The profile drawable is shown while loading and on failure;
                    // DiskCacheStrategy.DATA keeps the original downloaded data on disk.
                    Glide.with(this).asBitmap()
                            .centerCrop()
                            .diskCacheStrategy(DiskCacheStrategy.DATA)
                            .load(contact.photo)
                            .placeholder(R.drawable.profile)
                            .error(R.drawable.profile)
                            .into(imgCustomer);

                }catch (Exception e){
                    Log.e(TAG, "setData Exception:::: "+ e.getMessage());
                }
            } catch (Exception e) {
                Log.e(TAG, "Exception:::: "+ e.getMessage());
            }
        } catch (Exception ex) {
            Log.e(TAG, "onCreate Exception:::: "+ ex.getMessage());
        }

    }

    public final void loadChart(double principle, double poolCash, double approved){
        // Both values are percentages of principle: with the example above, pendingCash is 25.0
        // and approvedCash is 75.0.
        double pendingCash = poolCash*100/principle;
        double approvedCash = approved*100/principle;

        Log.e(TAG, "Pending "+pendingCash);
        Log.e(TAG, "Approved "+approvedCash);

        // Keeping only the text before the dot truncates toward zero, so 33.33 becomes "33". A
        // principle of 0 yields "Infinity" or "NaN", which parseInt rejects; that exception leaves
        // this method and is caught in onCreate.
        String[] pendingAmt = String.valueOf(pendingCash).split("\\.");
        Log.e(TAG, " Pending Amount "+ pendingAmt[0]);
        String p_amount = pendingAmt[0];

        String[] approvedAmt = String.valueOf(approvedCash).split("\\.");
        Log.e(TAG, " Approved Amount "+ approvedAmt[0]);
        String a_amount = approvedAmt[0];

        // Slices use the truncated integers, so 33.33 and 66.67 are drawn as 33 and 66 and need
        // not sum to 100.
        pieChart.addPieSlice(new PieModel("Pending", Integer.parseInt(p_amount), Color.parseColor("#8F3F39")));
        pieChart.addPieSlice(new PieModel("Approved", Integer.parseInt(a_amount), Color.parseColor("#699D2E")));

        // start the chart's reveal animation
        pieChart.startAnimation();

        // Each string resource carries an "@@" placeholder that the percentage replaces.
        // tvAppFunded shows the same approved percentage as tvAppApproved.
        tvApprovePendCash.setText(getString(R.string.approve_pendcash).replace("@@", p_amount));
        tvAppApproved.setText(getString(R.string.app_approved).replace("@@", a_amount));
        tvAppFunded.setText(getString(R.string.funded).replace("@@", a_amount));


        try {
            // From here on everything is inside its own try, so a failure leaves the chart and
            // percentage texts in place and the amount views unset.
            floatAmount = Double.parseDouble(AccountStore.getAccount().getFloat());
            // each value is read from the first stored account, or from an empty one when none is stored
            Realm feeRateRealm = Realm.getDefaultInstance();
            Account feeRateAccount = feeRateRealm.where(Account.class).findFirst();
            feeRate = Double.parseDouble((feeRateAccount == null ? new Account() : feeRateAccount).getRate());
            Realm expectationRealm = Realm.getDefaultInstance();
            Account expectationAccount = expectationRealm.where(Account.class).findFirst();
            expectationRate = Double.parseDouble((expectationAccount == null ? new Account() : expectationAccount).getFeeRate());
            Realm taxRateRealm = Realm.getDefaultInstance();
            Account taxRateAccount = taxRateRealm.where(Account.class).findFirst();
            taxRate = Double.parseDouble((taxRateAccount == null ? new Account() : taxRateAccount).getTaxRate());
            // The same contact.poolcash text that onCreate parsed into poolCash, parsed again.
            poolCashLimit = Double.parseDouble(contact.poolcash);

            // maxLimit is the smaller of the contact's pool cash and floatAmount, times
            // expectationRate: pool cash 2500, floatAmount 2000 and expectationRate 0.5 give 1000.
            if (poolCashLimit > floatAmount) {
                maxLimit = floatAmount * expectationRate;
            } else {
                maxLimit = poolCashLimit * expectationRate;
            }

            // Continuing the example: with feeRate 0.1, maxLimit 1000 gives grossAmount 100, the
            // fee taken out of maxLimit below.
            grossAmount = maxLimit * feeRate;
            Realm ratioARealm = Realm.getDefaultInstance();
            Account ratioAAccount = ratioARealm.where(Account.class).findFirst();
            ratioA = Double.parseDouble((ratioAAccount == null ? new Account() : ratioAAccount).getAdminRate());
            Realm ratioBRealm = Realm.getDefaultInstance();
            Account ratioBAccount = ratioBRealm.where(Account.class).findFirst();
            ratioB = Double.parseDouble((ratioBAccount == null ? new Account() : ratioBAccount).getMonitorRate());
            Realm ratioCRealm = Realm.getDefaultInstance();
            Account ratioCAccount = ratioCRealm.where(Account.class).findFirst();
            ratioC = Double.parseDouble((ratioCAccount == null ? new Account() : ratioCAccount).getLegalRate());
            Realm ratioDRealm = Realm.getDefaultInstance();
            Account ratioDAccount = ratioDRealm.where(Account.class).findFirst();
            ratioD = Double.parseDouble((ratioDAccount == null ? new Account() : ratioDAccount).getAppraisalRate());
            // Each share is its rate times the fee: with grossAmount 100 and a rate of 0.25, a
            // share is 25. The shares are only displayed; they are not subtracted again from
            // remainder.
            shareA = ratioA * grossAmount;
            shareB = ratioB * grossAmount;
            shareC = ratioC * grossAmount;
            shareD = ratioD * grossAmount;
            // Continuing the example: remainder is 900, and with taxRate 0.16 taxAmount is 144
            // and netAmount 756.
            remainder = maxLimit - grossAmount;
            taxAmount = taxRate * remainder;
            netAmount = remainder - taxAmount;

            shareAText = NetworkUtils.formatAmount(shareA);
            shareBText = NetworkUtils.formatAmount(shareB);
            shareCText = NetworkUtils.formatAmount(shareC);
            shareDText = NetworkUtils.formatAmount(shareD);
            // grossText formats remainder, not grossAmount, so tvGross shows the amount after the
            // fee (900 in the example).
            grossText = NetworkUtils.formatAmount(remainder);
            taxText = NetworkUtils.formatAmount(taxAmount);
            netText = NetworkUtils.formatAmount(netAmount);
            loanText = NetworkUtils.formatAmount(maxLimit);

            String grossAmt = NetworkUtils.formatAmount(grossAmount);
            // loanAmountText and loanText both hold the formatted maxLimit, so tvAllCash and
            // tvExpected show the same figure.
            loanAmountText = NetworkUtils.formatAmount(maxLimit);

            tvAllCash.setText(getString(R.string.app_kes_rep).replace("@@", loanAmountText));
            tvExpected.setText(getString(R.string.app_kes_rep).replace("@@", loanText));
            tvLegal.setText(getString(R.string.app_kes_rep).replace("@@", shareCText));
            tvAppraisal.setText(getString(R.string.app_kes_rep).replace("@@", shareDText));
            tvAdmin.setText(getString(R.string.app_kes_rep).replace("@@", shareAText));
            tvMonitor.setText(getString(R.string.app_kes_rep).replace("@@", shareBText));
            tvGross.setText(getString(R.string.app_kes_rep).replace("@@", grossText));
            tvTax.setText(getString(R.string.app_kes_rep).replace("@@", taxText));
            tvNet.setText(getString(R.string.app_kes_rep).replace("@@", netText));

        } catch (Exception er) {
            Log.e(TAG, "loadChart Exception:::: " + er.getMessage());
        }
    }



    /**
     * Looks up every view, makes the toolbar the action bar with an up arrow and an empty title,
     * and registers this activity as the button's click listener. It needs setContentView to have
     * run first, and its fields must be set before loadCash or loadChart use them.
     */
    public final void initViews() {
        tvAllCash = (TextView) findViewById(R.id.tvALLCash);
        tvDuration = findViewById(R.id.tvDuration);
        tvAppraisal = (TextView) findViewById(R.id.tv_Appraisal);
        tvLegal = findViewById(R.id.tv_Legal);
        tvExpected = (TextView) findViewById(R.id.tv_Expected);
        tvAdmin = (TextView) findViewById(R.id.tv_Admin);
        tvMonitor = (TextView) findViewById(R.id.tv_Monitor);
        tvGross = (TextView) findViewById(R.id.tv_Gross);
        tvTax = (TextView) findViewById(R.id.tv_Tax);
        tvNet = (TextView) findViewById(R.id.tv_Net);
        tvAppFunded = findViewById(R.id.app_funded);
        tvApprovePendCash = findViewById(R.id.approve_pendcash);
        tvAppApproved = findViewById(R.id.app_approved);

        imgCustomer = (CircleImageView) findViewById(R.id.imgCustomer);

        tvName = (TextView) findViewById(R.id.tvR);
        tvPhone = (TextView) findViewById(R.id.tvPython);
        tvPrinciple = (TextView) findViewById(R.id.tvCPP);
        tvPoolCash = (TextView) findViewById(R.id.tvJava);

        pieChart = (PieChart) findViewById(R.id.piechart);

        materialButton = (MaterialButton) findViewById(R.id.materialButton);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // setSupportActionBar has just installed the toolbar, so getSupportActionBar returns it
        // here.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("");
        materialButton.setOnClickListener(this);
    }

    /**
     * Fills the header with the name, phone, formatted principle and pool cash, and the repay
     * period. Any exception is logged, and the views after the failing step stay unset.
     */
    public final void loadCash() {

        try {
            tvName.setText(customerName);
            tvPhone.setText(contact.phone);
            repayPeriod = contact.repayperiod;

            // The amounts are parsed again from the contact's text rather than taken from the
            // principle and poolCash fields.
            principletext = NetworkUtils.formatAmount(Double.parseDouble(contact.principle));
            poolcashtext = NetworkUtils.formatAmount(Double.parseDouble(contact.poolcash));


            tvPrinciple.setText(getString(R.string.app_kes_rep).replace("@@", principletext));
            tvPoolCash.setText(getString(R.string.app_kes_rep).replace("@@", poolcashtext));

            // A contact with no repay period is shown with "12" in the duration text.
            if(repayPeriod!=null){
                tvDuration.setText(getString(R.string.duration).replace("@@", repayPeriod));
            }else{
                tvDuration.setText(getString(R.string.duration).replace("@@", "12"));
            }

        } catch (Exception e) {
            Log.e(TAG, "loadCash Exception:::: " + e.getMessage());
        }

    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }



    @Override
    public void onClick(View v) {
        // Only materialButton has this activity as its listener, but the check keeps other views
        // from opening CommitActivity.
        if (v == materialButton ) {
            Intent commitIntent = new Intent(this, CommitActivity.class);
            // The contact goes on under the same "contact" key that onCreate reads.
            commitIntent.putExtra("contact", contact);
            startActivity(commitIntent);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's up arrow behaves like the back button, then the default up handling runs.
        onBackPressed();
        return super.onSupportNavigateUp();
    }
}
