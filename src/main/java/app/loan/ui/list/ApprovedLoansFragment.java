/*
 * Loads the account's disbursed loans from the server, lists up to 55 of them with
 * ApprovedLoansAdapter in APPROVED mode, and fills six total fields prefixed with KES. fetchLoans
 * sends a tagged GET, and its callback hides the spinner, parses the JSON, rebuilds the adapter
 * and toggles the empty view; onStop cancels requests that carry the same tag. A fetch starts from
 * onCreateView when a connection is reported and again from every onResume, and a tap opens
 * LoanDetailsActivity with the loan at the tapped position.
 */
package app.loan.ui.list;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.loan.ui.ApprovedLoansAdapter;
import app.loan.ui.RecyclerTouchListener;
import app.network2.RequestManager;
import app.network2.ResultCallback;
import app.network.util.AccountStore;

import com.android.volley.Request;
import com.google.gson.Gson;

import app.network.NetworkUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

import tormetra.mobile.apps.counter.thirdparty.R;
import tormetra.mobile.apps.counter.thirdparty.model.Loanees;
import tormetra.mobile.apps.counter.thirdparty.ui.LoanDetailsActivity;

public class ApprovedLoansFragment extends Fragment {
    /**
     * Serves both as the log tag and as the Volley request tag that onStop cancels by.
     */
    public static final String tag = ApprovedLoansFragment.class.getSimpleName();
    public View rootView;
    public RecyclerView recyclerView;

    public ProgressBar progressBar;

    /**
     * Replaced by the parsed list on each successful fetch, and it can hold more entries than the
     * adapter shows.
     */
    public ArrayList<Loanees> loans;
    public ApprovedLoansAdapter adapter;
    public TextView totalDisbursedText,totalPaidText,totalUnpaidText,interestDisbursedText,interestPaidText,interestUnpaidText;
    public RequestManager apiClient;
    public Context context;
    /**
     * Needs onCreateView to have run first, since it uses progressBar, apiClient and the text
     * views set there.
     */
    public final void fetchLoans(){
        progressBar.setVisibility(View.VISIBLE);

        HashMap<String, String> params = new HashMap<>();
        // The stored phone is sent under the key code.
        params.put("code", AccountStore.getPhone());
        Log.e(tag, "param" + params);
        String TARGET_URL = "https://api.example/api/v1/thirdparty/disbursed_loans/"+ "1"+ "/" ;

        apiClient.sendAuthRequest(tag, params, Request.Method.GET, TARGET_URL, new ResultCallback(){

            @Override
            public void handleResult(String response, String error) {
                Log.e(tag, "NEW_LOAN response: " + response);
                Log.e(tag, "NEW_LOAN Error: " + error);

                progressBar.setVisibility(View.GONE);


                try
                {
                    // An error string takes precedence over any body; after the toast, control
                    // still reaches toggleEmptyView with whatever loans held before.
                    if (error != null){

                        Toast.makeText(getContext(), "Experienced problems",Toast.LENGTH_SHORT).show();
                    }
                    else {
                        if (response == null) {
                            return;
                        }
                        JSONObject jsonResponse = new JSONObject(response);
                        jsonResponse.getString("success");
                        String code = jsonResponse.getString("code");
                        jsonResponse.getString("message");

                        // A non-200 code returns without touching the list, the totals or the
                        // empty view, as a null body does above.
                        if(!code.equalsIgnoreCase("200"))
                        {
                            return;
                        }
                        String total_disbursed = jsonResponse.getString("total_disbursed");
                        String total_paid = jsonResponse.getString("total_paid");
                        String total_unpaid = jsonResponse.getString("total_unpaid");
                        String interest_disbursed = jsonResponse.getString("interest_disbursed");
                        String interest_paid = jsonResponse.getString("interest_paid");
                        String interest_unpaid = jsonResponse.getString("interest_unpaid");
                        // getString gives the JSON text of the Loans value, which Gson then parses
                        // into a typed list.
                        String loanDetails = jsonResponse.getString("Loans");

                        Type listType = new ApprovedLoansTypeToken().getType();
                        loans = new Gson().fromJson(loanDetails, listType);

                        // Above 55 entries the adapter gets subList(0, 55), which is indices 0 to
                        // 54. For example, 80 loans give 55 rows, as exactly 55 do.
                        if (loans.size()>55){
                            adapter = new ApprovedLoansAdapter(getContext(), loans.subList(0, 55), "APPROVED");

                        } else {
                            adapter = new ApprovedLoansAdapter(getContext(), loans, "APPROVED");
                        }
                        // A new adapter is set on every successful fetch rather than the old one
                        // being updated; setHasFixedSize tells the RecyclerView that item changes
                        // do not alter its own size.
                        recyclerView.setAdapter(adapter);
                        recyclerView.setHasFixedSize(true);
                        adapter.notifyDataSetChanged();

                        // A failure while setting the six totals is printed and does not stop the
                        // empty-view toggle below.
                        try {

                            totalDisbursedText.setText("KES "+total_disbursed);
                            totalPaidText.setText("KES "+total_paid);
                            totalUnpaidText.setText("KES "+total_unpaid);
                            interestDisbursedText.setText("KES "+interest_disbursed);
                            interestPaidText.setText("KES "+interest_paid);
                            interestUnpaidText.setText("KES "+interest_unpaid);


                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    // Uses the full size of loans, not the 55-row cap, so 80 loans and 55 loans
                    // both hide the empty view.
                    toggleEmptyView(ApprovedLoansFragment.this);

                }
                catch(Exception e)
                {

                    Log.e(tag, "onResponse Exception:::: " + e.getMessage());
                }

            }


        }, getActivity());

    }

    /**
     * Static, but it needs a fragment whose loans and emptyView are already set, as they are after
     * onCreateView.
     */
    public static void toggleEmptyView(ApprovedLoansFragment fragment){
        Log.e(tag,"toggleView Size "+ fragment.loans.size());


        if (fragment.loans.size() > 0){
            fragment.emptyView.setVisibility(View.GONE);
        }
        else{
            fragment.emptyView.setVisibility(View.VISIBLE);
        }

    }

public LinearLayout emptyView;
    public ApprovedLoansFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_approved, container, false);
        loans = new ArrayList<>();
        context = getContext();
        apiClient = RequestManager.getInstance();
        recyclerView = rootView.findViewById(R.id.rvHome);
        progressBar = rootView.findViewById(R.id.loading_spinner);

        emptyView = rootView.findViewById(R.id.emptyView);
        totalDisbursedText = rootView.findViewById(R.id.total_disbursed);
        totalPaidText= rootView.findViewById(R.id.total_paid);
        totalUnpaidText= rootView.findViewById(R.id.total_unpaid);
        interestDisbursedText= rootView.findViewById(R.id.interest_disbursed);
        interestPaidText= rootView.findViewById(R.id.interest_paid);
        interestUnpaidText= rootView.findViewById(R.id.interest_unpaid);


        // Offline, only a toast is shown; onResume still calls fetchLoans later without this
        // check.
        if (NetworkUtils.isConnected(context)) {

            fetchLoans();
        } else {
            Toast.makeText(context, "Internet Required", Toast.LENGTH_SHORT).show();

        }
        // Hides the spinner whether or not fetchLoans just showed it; the callback also hides it
        // when the reply comes.
        progressBar.setVisibility(View.GONE);

        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getContext(), recyclerView, new RecyclerTouchListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Positions index loans, and the adapter shows that list or its first 55 entries,
                // so each shown row maps to the same index.
                Loanees item = loans.get(position);

                Intent intent = new Intent(getContext(), LoanDetailsActivity.class);
                intent.putExtra("contact", item);
                startActivity(intent);

            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));


        return rootView;

    }

    @Override
    public void onStop() {
        super.onStop();
        // apiClient is set in onCreateView, so it is null if this runs before a view was ever
        // created.
        //cancel all outgoing requests
        if(apiClient.requestQueue != null){
            // Drops requests sent with this fragment's tag so that their callbacks do not run
            // against a stopped fragment.
            apiClient.requestQueue.cancelAll(tag);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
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
    public void onResume() {
        super.onResume();
        // Refetches on each return to the foreground; on first display this follows the fetch
        // already started from onCreateView.
        fetchLoans();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

}
