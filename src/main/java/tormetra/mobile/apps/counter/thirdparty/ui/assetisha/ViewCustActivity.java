package tormetra.mobile.apps.counter.thirdparty.ui.assetisha;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AndroidRuntimeException;
import android.util.Log;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.button.MaterialButton;

import de.hdodenhof.circleimageview.CircleImageView;

import e.b.c.t;

import f.f.a.b;
import f.f.a.x.w.x;
import f.n.a.q;
import f.n.a.r;

import io.realm.RealmQuery;

import java.util.ArrayList;
import java.util.Objects;

import app.network.NetworkUtils;

import chart.view.g_2;

import app.network2.RequestManager;
import app.network.util.AccountStore;

import org.eazegraph.lib.charts.PieChart;

import tormetra.mobile.apps.counter.thirdparty.R;
import tormetra.mobile.apps.counter.thirdparty.model.Account;
import tormetra.mobile.apps.counter.thirdparty.model.Contact;

/**
 * Detail screen for one contact passed in the intent: its amounts, a pending/approved pie chart
 * and a breakdown computed from stored account values.
 */
public class ViewCustActivity extends t implements View.OnClickListener {
    public static final String TAG = ViewCustActivity.class.getSimpleName();
    public TextView tvAllCash, tvDuration,tvAdmin,tvLegal, tvAppraisal, tvExpected, tvTax, tvMonitor, tvGross, tvNet,tvApprovePendCash,
            tvAppApproved,tvAppFunded, tvR, tvPython, tvCpp, tvJava;
    public Toolbar toolbar;
    public CircleImageView imgCustomer;
    public PieChart pieChart;
    public MaterialButton materialButton;
    public double taxRate,remainder,loanAmount,poolCashLimit, principle, poolCash, approved, ratioA, ratioB, ratioC, ratioD, shareA, shareB, shareC, shareD=0.0, netAmount=0, taxAmount, grossAmount, maxLimit, rate, feeRate = 0;
    public String loanAmountText, principletext, poolcashtext, grossText, taxText, netText, loanText, shareAText, shareBText, shareCText, shareDText;
    public Contact contact;
    public String customerName;
    public String repayPeriod;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_view_cust);
            // getExtras() returns null when the intent has no extras; the resulting
            // NullPointerException lands in the outer catch, leaving only the layout.
            contact = getIntent().getExtras().getParcelable("contact");
            RequestManager.getInstance();
            new ArrayList<>();
            initViews();

            try {
                // Without a contact nothing is filled in and the screen keeps its layout defaults.
                if (contact == null) {
                    Log.e(TAG, "No data item received!");
                    return;
                }

                principle = Double.parseDouble(contact.principle);
                poolCash = Double.parseDouble(contact.poolcash);
                // The part of principle not left as pool cash, e.g. 10000 - 2500 = 7500.
                approved = principle - poolCash;
                customerName = NetworkUtils.formatName(contact.firstname)+" "+ NetworkUtils.formatName(contact.lastname);
                // loadCash reads customerName, so it must run after the line above.
                loadCash();
                loadChart(principle, poolCash, approved);
                // Image load failures are only logged; the text and chart are already filled by
                // this point.
                try{
                    b.g(this).l()
                            .b()
                            .e(x.c_2)
                            .A(contact.photo)
                            .j(R.drawable.profile)
                            .f(R.drawable.profile)
                            .y(imgCustomer);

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
        // Percentages of principle: with principle 10000 and poolCash 2500 this gives 25.0 pending
        // and 75.0 approved. A principle of 0 yields Infinity or NaN, which Integer.parseInt below
        // rejects, so the labels and breakdown are skipped and onCreate's catch logs it.
        double pendingCash = poolCash*100/principle;
        double approvedCash = approved*100/principle;

        Log.e(TAG, "Pending "+pendingCash);
        Log.e(TAG, "Approved "+approvedCash);

        // split takes a regex, so the dot is escaped; keeping part [0] truncates rather than
        // rounds, so 66.67 shows as 66.
        String[] pendingAmt = String.valueOf(pendingCash).split("\\.");
        Log.e(TAG, " Pending Amount "+ pendingAmt[0]);
        String p_amount = pendingAmt[0];

        String[] approvedAmt = String.valueOf(approvedCash).split("\\.");
        Log.e(TAG, " Approved Amount "+ approvedAmt[0]);
        String a_amount = approvedAmt[0];

        pieChart.i(new l.a.a.c.a("Pending", Integer.parseInt(p_amount), Color.parseColor("#8F3F39")));
        pieChart.i(new l.a.a.c.a("Approved", Integer.parseInt(a_amount), Color.parseColor("#699D2E")));

        // start the chart's reveal animation
        l.a.a.b.b chart = pieChart;
        r revealAnimator = chart.B;
        if (revealAnimator != null) {
            long duration = chart.D;
            long seekTime = 0L;
            // Both checks throw out of loadChart, past its own catch, to onCreate's catch, so the
            // percentage labels and the breakdown are then not filled.
            if (duration < 0L) {
                throw new IllegalArgumentException("Animators cannot have negative duration: " + duration);
            }
            revealAnimator.F = duration;
            if (Looper.myLooper() == null) {
                throw new AndroidRuntimeException("Animators may only be run on Looper threads");
            }
            revealAnimator.x = false;
            revealAnimator.y = 0;
            revealAnimator.C = 0;
            revealAnimator.A = false;
            r.p.get().add(revealAnimator);
            if (revealAnimator.E && revealAnimator.C != 0) {
                seekTime = AnimationUtils.currentAnimationTimeMillis() - revealAnimator.v;
            }
            revealAnimator.c();
            long now = AnimationUtils.currentAnimationTimeMillis();
            if (revealAnimator.C != 1) {
                revealAnimator.w = seekTime;
                revealAnimator.C = 2;
            }
            revealAnimator.v = now - seekTime;
            revealAnimator.b(now);
            revealAnimator.C = 0;
            revealAnimator.D = true;
            ArrayList<f.n.a.a.a_2> listeners = revealAnimator.m;
            if (listeners != null) {
                // Iterates over a clone so the loop is unaffected if the listener list changes;
                // each entry is cast to g_2, so an entry of another type throws
                // ClassCastException.
                ArrayList<f.n.a.a.a_2> listenersCopy = (ArrayList<f.n.a.a.a_2>) listeners.clone();
                int size = listenersCopy.size();
                for (int i = 0; i < size; i++) {
                    Objects.requireNonNull((g_2) listenersCopy.get(i));
                }
            }
            // One handler per thread, kept in the thread-local and reused on later calls.
            Handler handler = (q) r.n.get();
            if (handler == null) {
                handler = new q(null);
                ((ThreadLocal) r.n).set(handler);
            }
            handler.sendEmptyMessage(0);
        }

        // "@@" in each string resource is replaced with the truncated percentage; the funded and
        // approved labels both show the approved figure.
        tvApprovePendCash.setText(getString(R.string.approve_pendcash).replace("@@", p_amount));
        tvAppApproved.setText(getString(R.string.app_approved).replace("@@", a_amount));
        tvAppFunded.setText(getString(R.string.funded).replace("@@", a_amount));


        try {
            // Any value that does not parse as a double throws here or below; the catch then logs
            // it, and none of the breakdown labels are set.
            rate = Double.parseDouble(AccountStore.getEmail());
            // each value is read from the first stored account, or from an empty one when none is stored
            h.c.q feeRateRealm = h.c.q.i();
            feeRateRealm.c();
            Account feeRateAccount = new RealmQuery<>(feeRateRealm, Account.class).a();
            feeRate = Double.parseDouble((feeRateAccount == null ? new Account() : feeRateAccount).getRate());
            h.c.q taxRateRealm = h.c.q.i();
            taxRateRealm.c();
            Account taxRateAccount = new RealmQuery<>(taxRateRealm, Account.class).a();
            taxRate = Double.parseDouble((taxRateAccount == null ? new Account() : taxRateAccount).getFeeRate());
            h.c.q loanAmountRealm = h.c.q.i();
            loanAmountRealm.c();
            Account loanAmountAccount = new RealmQuery<>(loanAmountRealm, Account.class).a();
            loanAmount = Double.parseDouble((loanAmountAccount == null ? new Account() : loanAmountAccount).getTaxRate());
            poolCashLimit = Double.parseDouble(contact.poolcash);

            // maxLimit is the smaller of the contact's pool cash and rate, times taxRate: pool
            // cash 2500, rate 2000 and taxRate 0.5 give 1000.
            if (poolCashLimit > rate) {
                maxLimit = rate * taxRate;
            } else {
                maxLimit = poolCashLimit * taxRate;
            }

            // With feeRate 0.1, grossAmount is 100; each share below is its ratio times this, so
            // ratioA 0.4 gives shareA 40.
            grossAmount = maxLimit * feeRate;
            h.c.q ratioARealm = h.c.q.i();
            ratioARealm.c();
            Account ratioAAccount = new RealmQuery<>(ratioARealm, Account.class).a();
            ratioA = Double.parseDouble((ratioAAccount == null ? new Account() : ratioAAccount).getRatioA());
            h.c.q ratioBRealm = h.c.q.i();
            ratioBRealm.c();
            Account ratioBAccount = new RealmQuery<>(ratioBRealm, Account.class).a();
            ratioB = Double.parseDouble((ratioBAccount == null ? new Account() : ratioBAccount).getRatioB());
            h.c.q ratioCRealm = h.c.q.i();
            ratioCRealm.c();
            Account ratioCAccount = new RealmQuery<>(ratioCRealm, Account.class).a();
            ratioC = Double.parseDouble((ratioCAccount == null ? new Account() : ratioCAccount).getRatioC());
            h.c.q ratioDRealm = h.c.q.i();
            ratioDRealm.c();
            Account ratioDAccount = new RealmQuery<>(ratioDRealm, Account.class).a();
            ratioD = Double.parseDouble((ratioDAccount == null ? new Account() : ratioDAccount).getRatioD());
            shareA = ratioA * grossAmount;
            shareB = ratioB * grossAmount;
            shareC = ratioC * grossAmount;
            shareD = ratioD * grossAmount;
            // Continuing the example: remainder is 900, and with loanAmount 0.16 taxAmount is 144
            // and netAmount 756.
            remainder = maxLimit - grossAmount;
            taxAmount = loanAmount * remainder;
            netAmount = remainder - taxAmount;

            shareAText = NetworkUtils.formatAmount(shareA);
            shareBText = NetworkUtils.formatAmount(shareB);
            shareCText = NetworkUtils.formatAmount(shareC);
            shareDText = NetworkUtils.formatAmount(shareD);
            // tvGross shows remainder, not grossAmount.
            grossText = NetworkUtils.formatAmount(remainder);
            taxText = NetworkUtils.formatAmount(taxAmount);
            netText = NetworkUtils.formatAmount(netAmount);
            loanText = NetworkUtils.formatAmount(maxLimit);

            String grossAmt = NetworkUtils.formatAmount(grossAmount);
            loanAmountText = NetworkUtils.formatAmount(maxLimit);

            // tvAllCash and tvExpected both show maxLimit.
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
     * Must run after setContentView, since every view is looked up in that layout; the button's
     * clicks come to onClick.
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

        tvR = (TextView) findViewById(R.id.tvR);
        tvPython = (TextView) findViewById(R.id.tvPython);
        tvCpp = (TextView) findViewById(R.id.tvCPP);
        tvJava = (TextView) findViewById(R.id.tvJava);

        pieChart = (PieChart) findViewById(R.id.piechart);

        materialButton = (MaterialButton) findViewById(R.id.materialButton);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().n(true);
        getSupportActionBar().u("");
        materialButton.setOnClickListener(this);
    }

    public final void loadCash() {

        try {
            tvR.setText(customerName);
            tvPython.setText(contact.phone);
            repayPeriod = contact.repayperiod;

            principletext = NetworkUtils.formatAmount(Double.parseDouble(contact.principle));
            poolcashtext = NetworkUtils.formatAmount(Double.parseDouble(contact.poolcash));


            tvCpp.setText(getString(R.string.app_kes_rep).replace("@@", principletext));
            tvJava.setText(getString(R.string.app_kes_rep).replace("@@", poolcashtext));

            // A missing repay period shows as 12.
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
        if (v == materialButton ) {
            // Opens CommitActivity with the same contact under the same "contact" key this screen
            // reads.
            Intent commitIntent = new Intent(this, CommitActivity.class);
            commitIntent.putExtra("contact", contact);
            startActivity(commitIntent);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Finishes this screen through the normal back handling before the default up navigation.
        onBackPressed();
        return super.onSupportNavigateUp();
    }
}
