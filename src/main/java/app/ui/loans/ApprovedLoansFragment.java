/*
 * Fetches loans from the asset "approved" endpoint for the stored phone number, lists them in a
 * RecyclerView with an empty-state layout, and opens a detail screen for a tapped row.
 * onCreateView builds the views and the list and loads when online, and onResume loads again.
 * loadApprovedLoans clears the list and sends a tagged GET. Its callback parses the Loans array
 * with Gson, keeps at most 55 entries, installs a new adapter and runs toggleView. onStop cancels
 * the requests carrying TAG.
 */
package app.ui.loans;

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

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import app.network.NetworkUtils;

import app.loan.ui.BorrowedLoansAdapter;
import app.loan.ui.RecyclerTouchListener;
import app.loan.ui.list.ApprovedLoansTypeToken;
import app.network2.RequestManager;
import app.network2.ResultCallback;

import app.network.util.AccountStore;

import org.json.JSONObject;

import tormetra.mobile.apps.counter.thirdparty.R;
import tormetra.mobile.apps.counter.thirdparty.model.Loanees;
import tormetra.mobile.apps.counter.thirdparty.ui.LoanDetailsActivity;

/**
 * A simple {@link Fragment} subclass.
 */
public class ApprovedLoansFragment extends Fragment {
    /**
     * Tag set on each request sent from loadApprovedLoans; onStop uses it to cancel them.
     */
    public static final String TAG = app.loan.ui.list.PendingLoansFragment.class.getSimpleName();
    public RequestManager apiClient;
    public View rootView;
    public RecyclerView recyclerView;
    public LinearLayout emptyView;
    /**
     * Created empty in onCreateView, cleared at the start of each load, and replaced by the parsed
     * list on success.
     */
    public ArrayList<Loanees> loanees;
    /**
     * Null until the first successful reply builds one, which is why loadApprovedLoans checks it
     * before notifying.
     */
    public RecyclerView.Adapter adapter = null;
    public ProgressBar progressBar;

    public ApprovedLoansFragment() {
        apiClient = RequestManager.getInstance();
    }

    /**
     * Shows the empty-state layout when loanees is empty and hides it otherwise. Passing null
     * throws NullPointerException, and emptyView and loanees must already be set.
     */
    public static void toggleView(ApprovedLoansFragment approvedLoansFragment) {
        Objects.requireNonNull(approvedLoansFragment);
        Log.e(TAG, "toggleView Size " + approvedLoansFragment.loanees.size());
        if (approvedLoansFragment.loanees.size() > 0) {
            approvedLoansFragment.emptyView.setVisibility(View.GONE);
        } else {
            approvedLoansFragment.emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Must run after onCreateView, since progressBar and loanees are null before it.
     */
    public final void loadApprovedLoans() {
        progressBar.setVisibility(View.VISIBLE);

        // Clearing the list and notifying the old adapter blanks stale rows while the request is
        // out; if the reply fails, the list stays empty.
        loanees.clear();
        if (adapter != null) adapter.notifyDataSetChanged();

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("code", AccountStore.getPhone());

        Log.e(TAG, "param" + params);
        Log.e(TAG, "Url" + "https://backend.example/api/v1/thirdparty/asset/approved/");
        // GET to the approved endpoint with "1" as its last path segment, passing the stored phone
        // under "code" and tagged with TAG.
        this.apiClient.sendAuthRequest(TAG, params, Request.Method.GET, "https://backend.example/api/v1/thirdparty/asset/approved/" + "1" + "/", new ResultCallback() {

            @Override
            public void handleResult(final String response, String error) {
                Log.e(ApprovedLoansFragment.TAG, "NEW_LOAN response: " + response);
                Log.e(ApprovedLoansFragment.TAG, "NEW_LOAN Error: " + error);

                progressBar.setVisibility(View.GONE);
                try {

                    // An error shows a toast and still reaches toggleView below, while a null
                    // response or a code other than 200 returns early and skips it.
                    if (error != null) {
                        Toast.makeText(getContext(), "Experienced problems", Toast.LENGTH_SHORT).show();
                    } else {
                        if (response == null) {
                            return;
                        }

                        JSONObject obj = new JSONObject(response);
                        // If success, code, message or Loans is missing, getString throws; the
                        // catch only logs it, so no toast appears.
                        String success = obj.getString("success");
                        String code = obj.getString("code");
                        String message = obj.getString("message");
                        if (!code.equalsIgnoreCase("200")) {
                            return;
                        }
                        String loansData = obj.getString("Loans");

                        // The Loans text is parsed by Gson into a new list that replaces the field
                        // instead of refilling the cleared one.
                        Type listType = new ApprovedLoansTypeToken().getType();
                        loanees = new Gson().fromJson(loansData, listType);
                        // long lists are cut down before being shown
                        if (loanees.size() > 55) {
                            // With 60 loans the field keeps a copy of entries 0 to 54, 55 items,
                            // which the adapter shows; a list of exactly 55 is shown whole.
                            loanees = new ArrayList<>(loanees.subList(0, 55));
                            adapter = new BorrowedLoansAdapter(getContext(), loanees,
                                    "NEW_LOAN", getActivity());
                        } else {
                            adapter = new BorrowedLoansAdapter(getContext(), loanees, "NEW_LOAN", getActivity());
                        }
                        // Each successful load installs a new adapter. setHasFixedSize tells the
                        // RecyclerView that its own size does not depend on the item count.
                        recyclerView.setAdapter(adapter);
                        recyclerView.setHasFixedSize(true);

                        adapter.notifyDataSetChanged();
                    }

                    toggleView(ApprovedLoansFragment.this);

                } catch (Exception e) {
                    // Any exception in the callback, JSON or otherwise, is only logged.
                    Log.e(ApprovedLoansFragment.TAG, "onResponse Exception:::: " + e);

                }
            }
        }, getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_asset_approved, container, false);
        loanees = new ArrayList<>();

        emptyView = (LinearLayout) rootView.findViewById(R.id.emptyView);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.rvHome);

        progressBar = (ProgressBar) rootView.findViewById(R.id.loading_spinner);

        if (NetworkUtils.isConnected(getContext())) {
            //load the list
            loadApprovedLoans();
        } else {
            Toast.makeText(getContext(), "Internet Required", Toast.LENGTH_SHORT).show();
        }

        progressBar.setVisibility(View.GONE);

        //listener for when each item is clicked on the list
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getContext(), recyclerView, new RecyclerTouchListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Reads the field at click time; after a successful load this is the same list the
                // adapter shows, so position maps to the tapped row.
                Loanees loanee = loanees.get(position);

                Intent i = new Intent(getContext(), LoanDetailsActivity.class);
                // The tapped Loanees is passed to LoanDetailsActivity under the extra key
                // "contact".
                i.putExtra("contact", loanee);
                startActivity(i);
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
        // Cancels queued requests tagged TAG so that Volley drops their replies once the fragment
        // stops; this is skipped when the manager has no queue.
        RequestQueue requestQueue = apiClient.requestQueue;
        if (requestQueue != null) {
            requestQueue.cancelAll(TAG);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //arguments bundles
        if (getArguments() != null) {
            getArguments().getString("param1");
            getArguments().getString("param2");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so the list is fetched again each time the fragment returns. On
        // first display, this follows the load started in onCreateView.
        loadApprovedLoans();
    }
}
