/*
 * Loads overdue loans for the stored phone, shows up to 55 of them with ApprovedLoansAdapter in
 * OVERDUE mode, and opens LoanDetailsActivity for a tapped row. fetchLoans empties the list and
 * shows the spinner, then sends a GET tagged with the class name; the callback parses the Loans
 * array, trims it to 55 and installs a new adapter before toggling the empty view. onStop cancels
 * requests with that tag, and both onCreateView and onResume start fetches.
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

public class OverdueLoansFragment extends Fragment {
    public static final String tag = OverdueLoansFragment.class.getSimpleName();
    public View rootView;
    public RecyclerView recyclerView;

    public ProgressBar progressBar;

    public ArrayList<Loanees> loans;
    /**
     * Set when the fragment is constructed, so onStop can use it even before any view exists.
     */
    public RequestManager apiClient = RequestManager.getInstance();
    /**
     * Stays null until the first successful fetch builds an adapter, so the notify in fetchLoans
     * is skipped on the first call.
     */
    public RecyclerView.Adapter adapter = null;
    public LinearLayout emptyView;

    public OverdueLoansFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_overdue, container, false);
        loans = new ArrayList<>();
        emptyView = rootView.findViewById(R.id.emptyView);
        recyclerView = rootView.findViewById(R.id.rvHome);
        progressBar = rootView.findViewById(R.id.loading_spinner);

        // Offline, only a toast appears; onResume still fetches without checking the connection.
        if (NetworkUtils.isConnected(getContext())) {
            fetchLoans();
        } else {
            Toast.makeText(getContext(), "Internet Required", Toast.LENGTH_SHORT).show();

        }

        // Hides the spinner right after fetchLoans may have shown it; the callback hides it again
        // on reply.
        progressBar.setVisibility(View.GONE);

        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getContext(), recyclerView, new RecyclerTouchListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Row positions index loans, which after a fetch is the same list the adapter
                // holds.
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
        //cancel all outgoing requests
        if(apiClient.requestQueue != null){
            // Cancels pending requests tagged with this class name so that their callbacks are
            // dropped once the fragment stops.
            apiClient.requestQueue.cancelAll(tag);
        }
    }

    /**
     * Clearing loans and notifying the current adapter first removes the old rows while the new
     * request is in flight.
     */
    public final void fetchLoans(){
        progressBar.setVisibility(View.VISIBLE);

        loans.clear();
        if (adapter != null) adapter.notifyDataSetChanged();
        HashMap<String, String> params = new HashMap<>();
        params.put("code", AccountStore.getPhone());
        Log.e(tag, "param" + params);
        String TARGET_URL = "https://api.example/api/v1/thirdparty/overdue_loans/"+ "1"+ "/" ;

        apiClient.sendAuthRequest(tag, params, Request.Method.GET, TARGET_URL, new ResultCallback(){

            @Override
            public void handleResult(String response, String error) {
                Log.e(tag, "NEW_LOAN response: " + response);
                Log.e(tag, "NEW_LOAN Error: " + error);

                progressBar.setVisibility(View.GONE);


                try
                {
                    // On error, loans is still the list cleared above, so toggleEmptyView shows
                    // the empty view.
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

                        // A non-200 code, like a null body, returns early and leaves the cleared
                        // list and the empty view as they were.
                        if(!code.equalsIgnoreCase("200"))
                        {
                            return;
                        }

                        String loanDetails = jsonResponse.getString("Loans");
                        // ApprovedLoansTypeToken yields the same List<Loanees> type as
                        // OverdueLoansTypeToken.
                        Type listType = new ApprovedLoansTypeToken().getType();
                        loans = new Gson().fromJson(loanDetails, listType);


                        // Above 55 entries loans keeps a copy of its first 55, which the adapter
                        // shows. For example, 70 loans give 55 rows, as 55 do.
                        if (loans.size()>55){
                            // Copying the first 55 makes loans itself the trimmed list, so the
                            // adapter, the click handler and toggleEmptyView all see the same 55
                            // entries.
                            loans = new ArrayList<>(loans.subList(0, 55));
                            adapter = new ApprovedLoansAdapter(getContext(), loans, "OVERDUE");

                        } else {
                            adapter = new ApprovedLoansAdapter(getContext(), loans, "OVERDUE");
                        }
                        recyclerView.setAdapter(adapter);
                        recyclerView.setHasFixedSize(true);
                        adapter.notifyDataSetChanged();

                    }

                    // Skipped on non-200 codes and null bodies, which return first, and on parse
                    // exceptions, which jump to the catch.
                    toggleEmptyView(OverdueLoansFragment.this);

                }
                catch(Exception e)
                {

                    Log.e(tag, "onResponse Exception:::: " + e.getMessage());
                }

            }


        }, getActivity());

    }

    /**
     * Relies on loans and emptyView having been set in onCreateView.
     */
    public static void toggleEmptyView(OverdueLoansFragment fragment){


        Log.e(tag,"toggleView Size "+ fragment.loans.size());


        if (fragment.loans.size() > 0){
            fragment.emptyView.setVisibility(View.GONE);
        }
        else{
            fragment.emptyView.setVisibility(View.VISIBLE);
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
        // Runs on each return to the foreground, clearing and reloading the list.
        fetchLoans();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

}
