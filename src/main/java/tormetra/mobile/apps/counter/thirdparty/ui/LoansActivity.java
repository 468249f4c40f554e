/*
 * Fetches the lender's disbursed loans when the screen is created. It posts the stored lender
 * phone as "code" through the shared RequestManager and passes this activity to
 * LoansResponseHandler. The handler can reach the public fields loans, adapter and recyclerView.
 * Without a connection, only a toast appears and no request is made.
 */
package tormetra.mobile.apps.counter.thirdparty.ui;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;

import app.logging.DebugLog;

import java.util.ArrayList;
import java.util.HashMap;

import app.loan.ui.ApprovedLoansAdapter;
import app.network2.RequestManager;
import app.ui.handlers.LoansResponseHandler;
import app.network.util.AccountStore;

import app.network.NetworkUtils;

import tormetra.mobile.apps.counter.thirdparty.R;
import tormetra.mobile.apps.counter.thirdparty.model.Loanees;

public class LoansActivity extends AppCompatActivity {

    public static final String TAG = LoansActivity.class.getSimpleName();
    public ProgressBar progressBar;
    public RequestManager requestClient;
    public ArrayList<Loanees> loans;
    public ApprovedLoansAdapter adapter;
    public Context context;
    public RecyclerView recyclerView;


    /**
     * Static helper that logs the current size of the given activity's loans list. It needs
     * onCreate to have run first, or loans is still null.
     */
    public static void logListSize(LoansActivity activity) {
        Log.e(TAG, DebugLog.builder("toggleView Size ").append(activity.loans.size()).toString());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loans);

        // Starts as an empty list before the request goes out, so it is never null once onCreate
        // has run.
        loans = new ArrayList<Loanees>();
        context = this;
        requestClient = RequestManager.getInstance();
        recyclerView = (RecyclerView) findViewById(R.id.rvHome);

        progressBar = (ProgressBar) findViewById(R.id.loading_spinner);

        // The connection check happens before any progress UI or request, so offline use only
        // shows "Internet Required".
        if (NetworkUtils.isConnected(context)) {
            NetworkUtils.showProgress(this);

            HashMap<String, String> params = new HashMap<String, String>();
            params.put("code", AccountStore.getPhone());
            DebugLog.logMap("param", params, TAG);
            requestClient.sendAuthRequest(TAG, params, Request.Method.POST, "https://api.lender.example/api/v1/thirdparty/disbursed_loans/", new LoansResponseHandler(this), this);
        } else {
            Toast.makeText(context, "Internet Required", Toast.LENGTH_SHORT).show();
        }

        // The layout spinner is hidden on both branches as soon as onCreate ends.
        // NetworkUtils.showProgress above is a separate indicator.
        progressBar.setVisibility(View.GONE);

    }
}
