/*
 * Fetches a lender's loan rates with an authenticated GET, shows them fifteen at a time in a
 * RecyclerView, and opens dialogs to add a rate or edit a tapped one. onCreate builds the views,
 * starts loadRates, and routes the load-more button and the floating button to onClick. loadRates
 * replaces the shared rates list and the adapter. onClick later copies slices of rates into the
 * adapter's own list, using position as the cursor between the two. Each dialog's input views are
 * kept in public fields next to handler objects that receive this activity. A stored account check
 * decides whether a first-use prompt points at the add button.
 */
package tormetra.mobile.apps.counter.thirdparty.ui;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Cache;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;

import io.realm.Realm;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import app.network.NetworkUtils;

import app.loan.ui.RatesAdapter;
import app.loan.ui.RecyclerTouchListener;
import app.network2.RequestManager;
import app.network2.ResultCallback;
import app.network.util.AccountStore;
import app.ui.handlers.RatesPromptListener;
import app.ui.handlers.RepaymentSpinnerListener;
import app.ui.handlers.RatesSubmitClickListener;
import app.ui.handlers.RatesDismissClickListener;
import app.ui.handlers.LoanTypeSpinnerListener;
import app.ui.handlers.RateSaveClickListener;
import app.ui.handlers.DismissDialogClickListener;
import app.ui.handlers.RatesListToken;

import uk.co.samuelwall.materialtaptargetprompt.MaterialTapTargetPrompt;

import org.json.JSONObject;

import tormetra.mobile.apps.counter.thirdparty.R;
import tormetra.mobile.apps.counter.thirdparty.model.Account;
import tormetra.mobile.apps.counter.thirdparty.model.Rates;

public class RatesActivity extends AppCompatActivity implements View.OnClickListener {
    public String tag = RatesActivity.class.getSimpleName();
    public static final int DEFAULT_VALUE = 0;
    public Toolbar toolbar;
    
    public ProgressDialog progressDialog;
    public RequestManager requestHelper;
    
    
    public String adminFeePercent;
    public String durationDays;
    public String loanTypeName;
    public String interestPercent;
    public String periodLabel;

    public Context context;
    public Cache cache;
    public BasicNetwork networkStack;
    public RequestQueue requestQueue;
    public RecyclerView ratesList;
    public TextView emptyText;
    public LinearLayout titlesLayout;


    public MaterialButton loadMoreButton;
    public FloatingActionButton addButton;

    /**
     * Holds the full list from the last successful loadRates. The adapter holds either this list
     * itself (15 or fewer rates) or a copy of its first 15.
     */
    public ArrayList<Rates> rates;
    public RatesAdapter ratesAdapter;


    /**
     * These are the views of whichever rate dialog was opened last; each add or edit builds a new
     * Dialog and overwrites all of them.
     */
    public Dialog dialog;
    public EditText nameInput;
    public EditText interestInput;
    public EditText adminInput;
    public TextView yesView;
    public TextView noView;
    public Spinner periodSpinner;

    // Index of the next rate to show when loading more
    public int position = -1;


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.activity_rates);
        this.context = this;
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);


        this.getSupportActionBar().setTitle("");
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        //init progressdialog
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please Wait...");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);

        // initialize the requestqueue
        cache = new DiskBasedCache(context.getCacheDir(), 1024 * 1024); // 1MB
        // cap
        networkStack = new BasicNetwork(new HurlStack());
        // The queue is backed by a 1024 * 1024 = 1,048,576-byte disk cache in the app's cache
        // directory. start() launches its dispatcher threads so requests added to it can run.
        requestQueue = new RequestQueue(cache, networkStack);
        requestQueue.start();

        this.loadMoreButton = (MaterialButton) this.findViewById(R.id.btn_load);
        this.ratesList =  this.findViewById(R.id.rv_commissions);
        this.titlesLayout =  this.findViewById(R.id.ll_titles);
        LinearLayout emptyView =  this.findViewById(R.id.emptyView);
        this.emptyText =  this.findViewById(R.id.emptyText);
        this.addButton =  this.findViewById(R.id.fab);


        this.requestHelper = RequestManager.getInstance();

        this.rates = new ArrayList<>();

        // loadRates is asynchronous. The adapter is set only when its callback runs, so until then
        // the list has no adapter and rates is the empty list created above.
        this.loadRates();

        this.loadMoreButton.setOnClickListener(this);
        this.addButton.setOnClickListener(this);

        String lenderName = AccountStore.getName();

        // A null name falls back to "User", which then replaces every ### in the empty-list
        // message.
        if (lenderName == null) lenderName = "User";

        this.emptyText.setText(getString(R.string.you_have_no_loan_types).replace("###", lenderName));
        // tapping a rate opens the edit dialog
        ratesList.addOnItemTouchListener(new RecyclerTouchListener(this, ratesList, new RecyclerTouchListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // position is the adapter row and indexes rates directly. This holds because the
                // adapter's rows are always the leading rows of rates, in the same order.
                Rates rate = rates.get(position);

                dialog = new Dialog(RatesActivity.this);
                Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dailog_edit_rate);

                nameInput = (EditText) dialog.findViewById(R.id.name_loan);
                interestInput = (EditText) dialog.findViewById(R.id.loan_interest);
                adminInput = (EditText) dialog.findViewById(R.id.name_loan_admin);
                periodSpinner = (Spinner) dialog.findViewById(R.id.name_loan_period);
                yesView = (TextView) dialog.findViewById(R.id.tvYes);
                noView= (TextView) dialog.findViewById(R.id.tvNo);

                // Interest and admin fee are stored as fraction strings and multiplied by 100 for
                // display, e.g. "0.25" becomes 25.0. A non-numeric or null value makes parseDouble
                // throw here, before the dialog is shown.
                Double loanRate = Double.parseDouble(rate.interest) * 100.0;

                Double loanAdminRate = Double.parseDouble(rate.adminfee) * 100.0;

                nameInput.setText(rate.name);

                interestInput.setText(String.valueOf(loanRate));

                adminInput.setText(String.valueOf(loanAdminRate));

                // The dialog is not cancelable, so back presses and taps outside it leave it open.
                dialog.setCancelable(false);

                dialog.show();


                periodSpinner.setOnItemSelectedListener(new RepaymentSpinnerListener(RatesActivity.this));



                yesView.setOnClickListener(new RatesSubmitClickListener(RatesActivity.this, rate));
                noView.setOnClickListener(new RatesDismissClickListener(RatesActivity.this));



            }

            @Override
            public void onItemLongClick(View view, int position) {



            }
        }));

        // Only the first stored Account is checked. With none stored, a fresh unsaved Account is
        // used instead, so whether the prompt shows depends on that object's default isComplete().
        Realm realm = Realm.getDefaultInstance();

        Account firstAccount = realm.where(Account.class).findFirst();

        if (firstAccount == null) {
            firstAccount = new Account();
        }

        boolean isComplete = firstAccount.isComplete();

        // guide the user to the add button until the account is complete
        if (!isComplete) {
            MaterialTapTargetPrompt.Builder targetView = new MaterialTapTargetPrompt.Builder(this);
            targetView.setTarget(R.id.fab);
            targetView.setPrimaryText("Loan Rates");
            targetView.setSecondaryText("To get started, first register a loan type");
            targetView.setPromptStateChangeListener(new RatesPromptListener(this));
            targetView.show();
        }
    }


    /**
     * Requests the loan types for the stored lender phone and, on code "200", replaces rates and
     * the adapter. With 40 rates, the adapter gets a copy of rates 0-14, position becomes 15 and
     * the load-more button appears. With 15 or fewer, the adapter wraps rates itself and position
     * keeps its value. A non-200 code changes nothing on screen. A missing success, code, message
     * or loans key throws JSONException, which is caught below and shown as a toast.
     */
    public final void loadRates() {

        HashMap<String, String> params = new HashMap<String, String>();

        params.put("lender_code", AccountStore.getPhone());

        params.put("client", "1");

        String url = "https://api.lending.example/api/v1/thirdparty/loantypes/" + "1" + "/";

        requestHelper.sendAuthRequest(tag, params, Request.Method.GET, url, new ResultCallback() {
            @Override
            public void handleResult(String result, String networkError) {
                // This runs first on every outcome: success, parse failure or network error.
                NetworkUtils.hideProgress();
                boolean more = false;
                if (networkError == null && result != null) {
                    //success response
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        String success = jsonObject.getString("success");
                        String code = jsonObject.getString("code");
                        String message = jsonObject.getString("message");

                        // Only code decides the branch. success and message are read but not used,
                        // yet an absent key still fails the whole parse.
                        if (code.equalsIgnoreCase("200")) {

                            String loans = jsonObject.getString("loans");
                            Type listType = new RatesListToken().getType();


                            rates =  new Gson().fromJson(loans, listType);

                            // show the first page of 15, the rest comes with "load more"
                            if (rates.size() > 15) {
                                more = true;
                                // a copy: "load more" appends to the adapter's list, never to rates
                                ratesAdapter = new RatesAdapter(new ArrayList<>(rates.subList(0, 15)));

                                position = 15;
                            } else {
                                ratesAdapter = new RatesAdapter(rates);
                            }

                            titlesLayout.setVisibility(View.VISIBLE);
                            // The empty view shows only for an empty list, while the column titles
                            // show after any successful load.
                            findViewById(R.id.emptyView).setVisibility(rates.isEmpty() ? View.VISIBLE : View.GONE);

                            ratesList.setAdapter(ratesAdapter);

                            if (more) {
                                loadMoreButton.setVisibility(View.VISIBLE);
                            }
                        }


                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.e("Error", "" + e.getLocalizedMessage());
                        Toast.makeText(RatesActivity.this, "Experienced problems while  retrieving data", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    String message = "Experienced problems while  retrieving data";
                    Toast.makeText(RatesActivity.this, message, Toast.LENGTH_SHORT).show();
                }

                // This logs at error level on every outcome, including the raw body of a
                // successful response.
                Log.e(tag, "onResponse: response is " + result);

                if (networkError != null) {
                    Log.e(tag, "onResponse: error is " + networkError);
                }
            }
        }, this);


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

    /**
     * Cancels every request tagged with tag on this activity's requestQueue when the activity
     * stops.
     */
    @Override
    public void onStop() {
        super.onStop();

        if (requestQueue != null) {
            requestQueue.cancelAll(this.tag);
        }

    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.btn_load:

                Log.e(tag, "onRefresh: Position is " + position + " shares size is " + rates.size());

                NetworkUtils.showProgress(this);

                loadMoreButton.setVisibility(View.GONE);

                // remaining is a view of rates from position to the end. If more than 15 are left,
                // position advances by 15 at once, and after a 2-second delay the next 15 rows are
                // appended and the button returns. Otherwise all remaining rows are appended and
                // the button stays hidden. With 40 rates, the first click moves position from 15
                // to 30 and adds rows 15-29; the second finds 10 left, adds rows 30-39 and ends
                // paging. With exactly 30 rates, the 15 left are not more than 15, so all are
                // added at once.
                if (position < rates.size()) {
                    final List<Rates> remaining = rates.subList(position, rates.size());
                    if (remaining.size() > 15) {
                        position += 15;

                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                ratesAdapter.rates.addAll(remaining.subList(0, 15));
                                // The range starts at the new size minus 15, which is the old
                                // size. With 15 rows already shown, rows 15 to 29 are announced.
                                ratesAdapter.notifyItemRangeInserted(ratesAdapter.rates.size() - 15, 15);
                                loadMoreButton.setVisibility(View.VISIBLE);
                                NetworkUtils.hideProgress();
                            }
                        }, 2000);


                    } else {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                ratesAdapter.rates.addAll(remaining);
                                ratesAdapter.notifyItemRangeInserted(ratesAdapter.rates.size() - remaining.size(), remaining.size());
                                loadMoreButton.setVisibility(View.GONE);
                                NetworkUtils.hideProgress();
                            }
                        }, 2000);


                    }

                    Log.e(tag, "new position is " + position);
                }


                break;
            case R.id.fab:

                // The add dialog opens only when connected; otherwise a message is shown and
                // nothing else happens.
                boolean isConnected = NetworkUtils.isConnected(RatesActivity.this);

                if (isConnected) {
                    dialog = new Dialog(this);
                    Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    // This uses the same view ids as the edit dialog but a different layout, with
                    // empty fields. Its spinner and save handlers differ from the edit ones, and
                    // no existing rate is passed.
                    dialog.setContentView(R.layout.dailog_new_rate);

                    nameInput = (EditText) dialog.findViewById(R.id.name_loan);
                    interestInput = (EditText) dialog.findViewById(R.id.loan_interest);
                    adminInput = (EditText) dialog.findViewById(R.id.name_loan_admin);
                    periodSpinner = (Spinner) dialog.findViewById(R.id.name_loan_period);
                    yesView = (TextView) dialog.findViewById(R.id.tvYes);
                    noView = (TextView) dialog.findViewById(R.id.tvNo);

                    dialog.setCancelable(false);

                    dialog.show();

                    periodSpinner.setOnItemSelectedListener(new LoanTypeSpinnerListener(this));

                    yesView.setOnClickListener(new RateSaveClickListener(RatesActivity.this));
                    noView.setOnClickListener(new DismissDialogClickListener(RatesActivity.this));


                } else {

                    NetworkUtils.showMessage(this, "An active internet connection is required ", false);

                }

                break;
        }

    }

}
