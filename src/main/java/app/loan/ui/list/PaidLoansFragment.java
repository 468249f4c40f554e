/*
 * Lists the account's paid loans in a RecyclerView and opens LoanDetailsActivity for a tapped row.
 * onCreateView binds the views and loads only when online, and onResume loads again on each return
 * to the foreground. Both call loadPaidLoans, which clears loans, sends an authenticated GET
 * tagged with TAG and, on a 200 code, rebuilds the adapter from the reply. The click listener, the
 * reply callback and updateEmptyView all share the loans and adapter fields. onStop cancels
 * replies still pending under TAG.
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

import app.network.util.AccountStore;
import app.network.NetworkUtils;
import app.loan.ui.ApprovedLoansAdapter;
import app.loan.ui.RecyclerTouchListener;
import app.network2.RequestManager;
import app.network2.ResultCallback;
import app.logging.DebugLog;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

import tormetra.mobile.apps.counter.thirdparty.R;
import tormetra.mobile.apps.counter.thirdparty.model.Loanees;
import tormetra.mobile.apps.counter.thirdparty.ui.LoanDetailsActivity;

public class PaidLoansFragment extends Fragment {
    // Its own tag, used for logging and request cancellation
    public static final String TAG = PaidLoansFragment.class.getSimpleName();
    public LinearLayout emptyView;
    /**
     * Obtained from RequestManager.getInstance(); onStop reaches its requestQueue to cancel this
     * fragment's requests.
     */
    public RequestManager requestManager = RequestManager.getInstance();
    public RecyclerView recyclerView;
    /**
     * Rows backing the list; replaced wholesale on each successful reply and capped at 55 entries.
     */
    public ArrayList<Loanees> loans;
    /**
     * Null until the first 200 reply; loadPaidLoans only notifies it once it is set.
     */
    public RecyclerView.Adapter adapter = null;
    public ProgressBar progressBar;
    public View rootView;

    public PaidLoansFragment() {
        // Required empty public constructor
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_paid, container, false);
        loans = new ArrayList<>();
        Context context = getContext();
        emptyView = rootView.findViewById(R.id.emptyView);
        recyclerView = rootView.findViewById(R.id.rvHome);
        progressBar = rootView.findViewById(R.id.loading_spinner);
        // Loads at once only when online; offline a toast is shown, and the list stays empty until
        // onResume retries without this check.
        if (NetworkUtils.isConnected(getContext())) {
            loadPaidLoans();
        } else {
            Toast.makeText(getContext(), "Internet Required", Toast.LENGTH_SHORT).show();
        }
        progressBar.setVisibility(View.GONE);
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getContext(), recyclerView, new RecyclerTouchListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                // The position indexes loans directly, which matches the rows because the adapter
                // was built from that same list.
                Loanees loanees = loans.get(position);
                /* send loanee to loan details page*/
                Intent intent = new Intent(getContext(), LoanDetailsActivity.class);
                // Stored under the key "contact"; putExtra only accepts Loanees because it is
                // Serializable or Parcelable.
                intent.putExtra("contact", loanees);
                startActivity(intent);
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));

        return rootView;

    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs after onCreateView, so the views and loans it needs already exist; it reloads on
        // every return to the foreground, with no connectivity check.
        loadPaidLoans();
    }

    public final void loadPaidLoans() {
        progressBar.setVisibility(View.VISIBLE);
        // Emptying loans first means an erroring reply leaves the list empty, so updateEmptyView
        // then shows emptyView.
        loans.clear();
        if (adapter != null) adapter.notifyDataSetChanged();
        HashMap<String, String> params = new HashMap<>();
        // The account phone number is sent as the "code" parameter; TAG on the request lets onStop
        // cancel it.
        params.put("code", AccountStore.getPhone());
        DebugLog.logMap("param", params, TAG);
        requestManager.sendAuthRequest(TAG, params, Request.Method.GET, DebugLog.buildString(DebugLog.concat("https://api.lending.example/api/v1/thirdparty/paid_loans/", "1", "/")), new ResultCallback() {

            @Override

            public void handleResult(String response, String error) {
                DebugLog.logPair("NEW_LOAN response: ", response, TAG, "NEW_LOAN Error: ", error, TAG);
                progressBar.setVisibility(View.GONE);
                try {
                    // An error shows a toast and then falls through to updateEmptyView; a null
                    // response or a non-200 code returns early and leaves emptyView as it was.
                    if (error != null) {
                        Toast.makeText(getContext(), "Experienced problems", Toast.LENGTH_SHORT).show();
                    } else if (response == null) {
                        return;
                    } else {
                        JSONObject jsonObject = new JSONObject(response);
                        // getString throws JSONException when success, code or message is missing,
                        // and the catch below only logs it.
                        String success = jsonObject.getString("success");
                        String status_code = jsonObject.getString("code");
                        String message = jsonObject.getString("message");
                        if (status_code.equalsIgnoreCase("200")) {
                            String items = jsonObject.getString("Loans");
                            Type listType = new ApprovedLoansTypeToken().getType();
                            loans = new Gson().fromJson(items, listType);
                            // Keeps at most 55 rows: with 80 loans, subList(0, 55) keeps indices 0
                            // to 54, copied into a new ArrayList so loans is a standalone list.
                            if (loans.size() > 55) {
                                loans = new ArrayList<>(loans.subList(0, 55));
                                adapter = new ApprovedLoansAdapter(getContext(), loans, "PAID");
                            } else {
                                adapter = new ApprovedLoansAdapter(getContext(), loans, "PAID");
                            }
                            recyclerView.setAdapter(adapter);
                            recyclerView.setHasFixedSize(true);
                            adapter.notifyDataSetChanged();
                        } else {
                            return;
                        }
                    }
                    updateEmptyView(PaidLoansFragment.this);
                } catch (Exception ex) {
                    DebugLog.logException(ex, DebugLog.builder("onResponse Exception:::: "), TAG);
                }
            }
        }, getActivity());
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }


    public static void updateEmptyView(PaidLoansFragment fragment) {
        Log.e(TAG, "toggleView Size " + fragment.loans.size());
        fragment.emptyView.setVisibility(fragment.loans.size() > 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Only this fragment's requests carry TAG on the shared queue.
        RequestQueue requestQueue = requestManager.requestQueue;
        if (requestQueue != null) {
            requestQueue.cancelAll(TAG);
        }
    }

}
