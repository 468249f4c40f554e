/*
 * Fetches the pending loans tied to the stored phone number into a list and opens
 * LoanOfficerActivity for a tapped row. onCreateView binds the views and fetches only when
 * connected, while onResume fetches on every resume. Each fetch first empties loans so the current
 * adapter shows no rows. The callback then parses the response into loans, keeps at most 55
 * entries and builds a BorrowedLoansAdapter over that same list. Because the adapter and the click
 * listener read one list, row positions match loans indexes. onStop cancels requests tagged TAG.
 */
package officer.loans;

import app.logging.DebugLog;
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

import com.google.gson.Gson;

import com.android.volley.Request;
import com.android.volley.RequestQueue;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

import app.network.NetworkUtils;

import app.loan.ui.BorrowedLoansAdapter;
import app.loan.ui.RecyclerTouchListener;
import app.network2.RequestManager;
import app.network2.ResultCallback;
import app.loan.ui.list.ApprovedLoansTypeToken;
import app.network.util.AccountStore;

import tormetra.mobile.apps.counter.thirdparty.R;
import tormetra.mobile.apps.counter.thirdparty.model.Loanees;
import tormetra.mobile.apps.counter.thirdparty.ui.officer.LoanOfficerActivity;

public class PendingLoansFragment extends Fragment {

    public static final String TAG = PendingLoansFragment.class.getSimpleName();
    public View rootView;
    public RecyclerView recyclerView;
    public ProgressBar progressBar;
    /**
     * Obtained when the fragment is constructed, before any view exists.
     */
    public RequestManager requestManager = RequestManager.getInstance();
    /**
     * Stays null until the first non-empty response, which is why fetchPendingLoans checks it
     * before notifying.
     */
    public RecyclerView.Adapter adapter = null;
    public ArrayList<Loanees> loans;

    public LinearLayout emptyView;

    public PendingLoansFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Attach the layout to the parent container
        rootView = inflater.inflate(R.layout.fragment_officer_pending, container, false);
        // Gives the first fetch an empty list to clear, and gives toggleEmptyView a list to read.
        loans=new ArrayList<>();

        emptyView =(LinearLayout)rootView.findViewById(R.id.emptyView);

        recyclerView = (RecyclerView) rootView.findViewById(R.id.rvHome);
        progressBar = (ProgressBar) rootView.findViewById(R.id.loading_spinner);

        if (NetworkUtils.isConnected(getContext())){
            fetchPendingLoans();
        }else{
            Toast.makeText(getContext(), "Internet Required", Toast.LENGTH_SHORT).show();
        }
        // Hides the spinner that fetchPendingLoans has just shown; the callback hides it again.
        progressBar.setVisibility(View.GONE);


        // Position indexes loans directly, which is the adapter's list; a long list is cut to its
        // first 55 entries.
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getContext(), recyclerView, new RecyclerTouchListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                // get the clicked item
                final Loanees loanees = loans.get(position);
                Intent iLoan= new Intent(getContext(), LoanOfficerActivity.class);
                iLoan.putExtra("contact",loanees);
                startActivity(iLoan);


            }

            @Override
            public void onItemLongClick(View view, int position) {
                // Not implemented
            }
        }));


        return rootView;
    }

    public void toggleEmptyView() {
        Log.e(TAG, "toggleView Size "+loans.size());
       emptyView.setVisibility(loans.size() > 0 ? View.GONE : View.VISIBLE);

    }


    public final void fetchPendingLoans(){
        progressBar.setVisibility(View.VISIBLE);
        // Clearing works on the adapter's rows because the adapter was built over this same list
        // object, so the old rows vanish while the request is in flight.
        loans.clear();
        if (adapter != null) adapter.notifyDataSetChanged();
        HashMap<String,String> param=new HashMap<>();
        param.put("code",AccountStore.getPhone());
        DebugLog.logMap("param",param,TAG);


        requestManager.sendRequest(TAG, param, Request.Method.POST, "https://loans-api.example/api/v1/thirdparty/pending_loans/", new ResultCallback() {
            @Override
            public void handleResult(String response, String error) {
                DebugLog.logPair("NEW_LOAN response: ", response ,TAG,"NEW_LOAN Error: ", error,TAG);
                progressBar.setVisibility(View.GONE);
                try {
                    if (error!=null){
                        Toast.makeText(getContext(), "Experienced problems", Toast.LENGTH_SHORT).show();
                    }else {
                        if (response==null){
                            return;
                        }
                        // An empty body or "[]" leaves loans cleared, so toggleEmptyView below
                        // shows the empty layout.
                        if (!response.isEmpty()&& !response.equalsIgnoreCase("[]")){
                            Type listType = new ApprovedLoansTypeToken().getType();
                            Gson gson = new Gson();
                            loans =gson.fromJson(response, listType);
                            // With more than 55 loans, loans keeps a copy of indexes 0 to 54 (55
                            // items), which is shown; 55 or fewer are all shown.
                            if (loans.size()>55) {
                                // Copies the first 55 entries into a standalone list that both
                                // loans and the adapter share. For example, 60 parsed loans become
                                // 55, indexes 0 to 54.
                                loans = new ArrayList<>(loans.subList(0,55));
                                adapter = new BorrowedLoansAdapter(getContext(), loans,"NEW_LOAN",getActivity());
                            }else {
                                adapter = new BorrowedLoansAdapter(getContext(), loans, "NEW_LOAN", getActivity());
                            }
                            recyclerView.setAdapter(adapter);
                            recyclerView.setHasFixedSize(true);
                            adapter.notifyDataSetChanged();

                        }
                    }
                    // After an error, loans is the list cleared at the start of the fetch, so the
                    // empty layout is shown.
                    toggleEmptyView();

                } catch (Exception e) {
                    DebugLog.logException(e, DebugLog.builder("onResponse Exception:::: "), TAG);

                }

            }
        },getActivity());

    }





    @Override
    public void onStop() {
        super.onStop();
        // Cancels only requests tagged TAG on the shared queue, and does nothing if the singleton
        // has no queue.
        RequestQueue requestQueue = requestManager.requestQueue;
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
        // On first display this repeats the fetch from onCreateView.
        fetchPendingLoans();
    }
}
