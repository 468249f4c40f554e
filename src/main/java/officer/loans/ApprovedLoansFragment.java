/*
 * Fetches the disbursed loans tied to the stored phone number, shows them in a list and fills six
 * totals for principal and interest, split into paid and unpaid. onCreateView binds the views and
 * fetches only when a connection is present, while onResume fetches on every resume. Each callback
 * replaces loans, builds a new adapter and resets and recomputes the totals from the same
 * response. A tapped row is looked up in loans by position and opens LoanDetailsActivity. onStop
 * cancels pending requests tagged TAG.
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
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import com.android.volley.Request;
import com.android.volley.RequestQueue;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;

import app.loan.ui.ApprovedLoansAdapter;
import app.loan.ui.RecyclerTouchListener;
import app.loan.ui.list.ApprovedLoansTypeToken;
import app.network2.RequestManager;
import app.network2.ResultCallback;
import app.network.util.AccountStore;

import app.network.NetworkUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tormetra.mobile.apps.counter.thirdparty.R;
import tormetra.mobile.apps.counter.thirdparty.model.Loanees;
import tormetra.mobile.apps.counter.thirdparty.ui.LoanDetailsActivity;

public class ApprovedLoansFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    public static final String TAG = ApprovedLoansFragment.class.getSimpleName();
    public View rootView;
    public RecyclerView recyclerView;
    public ProgressBar progressBar;
    public Context context;
    public ApprovedLoansAdapter adapter;
    public ArrayList<Loanees> loans;
    public LinearLayout emptyView;
    public RequestManager requestManager;
    public TextView totalDisbursedText;
    public TextView totalPaidText;
    public TextView totalUnpaidText;
    public TextView interestDisbursedText;
    public TextView interestPaidText;
    public TextView interestUnpaidText;
    /**
     * Raw sums over every parsed loan at full double precision. Each totals pass resets them to
     * zero before summing.
     */
    public double principalDisbursed;
    public double principalPaid;
    public double principalUnpaid;
    public double interestDisbursed;
    public double interestPaid;
    public double interestUnpaid = 0;
    /**
     * Copies of the raw sums, rounded half-up to two decimals, that the text views display.
     */
    public double roundedDisbursed;
    public double roundedPaid;
    public double roundedUnpaid;
    public double roundedInterestDisbursed;
    public double roundedInterestPaid;
    public double roundedInterestUnpaid = 0;



    public ApprovedLoansFragment() {
        // Required empty public constructor

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            getArguments().getString(ARG_PARAM1);
            getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
         rootView = inflater.inflate(R.layout.fragment_officer_approved, container, false);
         // Starts as an empty list, so toggleEmptyView and the click listener have a list to read
         // before any response arrives.
         loans=new ArrayList<>();
        // Captured once here and used for the connection check and the offline toast.
        context=getContext();
        requestManager = RequestManager.getInstance();

        recyclerView = (RecyclerView) rootView.findViewById(R.id.rvHome);
        progressBar = (ProgressBar) rootView.findViewById(R.id.loading_spinner);
        emptyView =(LinearLayout)rootView.findViewById(R.id.emptyView);
        totalDisbursedText =(TextView) rootView.findViewById(R.id.total_disbursed);
        totalPaidText =(TextView)rootView.findViewById(R.id.total_paid);
        totalUnpaidText=(TextView)rootView.findViewById(R.id.total_unpaid);
        interestDisbursedText =(TextView)rootView.findViewById(R.id.interest_disbursed);
        interestPaidText =(TextView)rootView.findViewById(R.id.interest_paid);
        interestUnpaidText =(TextView)rootView.findViewById(R.id.interest_unpaid);



        // When offline, no request is sent here, but onResume still calls fetchDisbursedLoans
        // without checking the connection.
        if (NetworkUtils.isConnected(context)){

            fetchDisbursedLoans();

        }else{
            Toast.makeText(context, "Internet Required", Toast.LENGTH_SHORT).show();
        }
        // Hides the spinner that fetchDisbursedLoans has just shown; the callback hides it again
        // when a result arrives.
        progressBar.setVisibility(View.GONE);



        // Position indexes loans directly. When the adapter shows a 55-item sublist, its rows
        // match the first 55 entries, so positions still line up.
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getContext(), recyclerView, new RecyclerTouchListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                // get the clicked item
                final Loanees loanees = loans.get(position);
                // The Loanees goes in under the key "contact", so the receiving activity must read
                // it with that key.
                Intent iLoan= new Intent(getContext(), LoanDetailsActivity.class);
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

    @Override
    public void onStop() {
        super.onStop();
        // The queue comes from the shared RequestManager singleton; cancelling is skipped when it
        // holds no queue.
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
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onResume() {
        super.onResume();
        // On first display this follows the fetch in onCreateView, so two requests under the same
        // tag go out.
        fetchDisbursedLoans();


    }



    public final void fetchDisbursedLoans(){
        // Stays visible until handleResult hides it.
        progressBar.setVisibility(View.VISIBLE);
        HashMap<String,String> param=new HashMap<>();
        // The stored phone number is the only request parameter, under the key "code".
        param.put("code",AccountStore.getPhone());
        DebugLog.logMap("param",param,TAG);


        requestManager.sendRequest(TAG, param, Request.Method.POST, "https://loans-api.example/api/v1/thirdparty/disbursed_loans/", new ResultCallback() {
            @Override
            public void handleResult(String response, String error) {
                DebugLog.logPair("NEW_LOAN response: ", response ,TAG,"NEW_LOAN Error: ", error,TAG);
                progressBar.setVisibility(View.GONE);

                try {
                    // On error, loans keeps its previous contents, so toggleEmptyView below
                    // reflects the last successful list.
                    if (error!=null){
                        Toast.makeText(getContext(), "Experienced problems", Toast.LENGTH_SHORT).show();
                    }else {
                        // A null response returns before toggleEmptyView, leaving the list, totals
                        // and empty view as they were.
                        if (response==null){
                            return;
                        }
                        // An empty body or "[]" skips parsing, so loans, the adapter and all six
                        // totals keep their earlier values.
                        if (!response.isEmpty()&& !response.equalsIgnoreCase("[]")){
                            Type listType = new ApprovedLoansTypeToken().getType();
                            Gson gson = new Gson();
                            // Replaces loans with a new list, which both the adapter below and the
                            // click listener then read.
                            loans =gson.fromJson(response, listType);

                            // With more than 55 loans, only indexes 0 to 54 (55 items) are shown;
                            // 55 or fewer are all shown. The totals below still sum every loan.
                            if (loans.size()>55) {
                                adapter = new ApprovedLoansAdapter(getActivity(), loans.subList(0,55),"APPROVED");

                            }else {
                                adapter = new ApprovedLoansAdapter(getActivity(), loans, "APPROVED");
                            }
                            // A new adapter is set on every successful fetch instead of updating
                            // the old one.
                            recyclerView.setAdapter(adapter);
                            recyclerView.setHasFixedSize(true);
                            adapter.notifyDataSetChanged();

                            try{
                                 // Totals come from a second parse of the same text, using the
                                 // Loanees keys "principle", "interest" and "repayment_status".
                                 JSONArray loanArray = new JSONArray(response);
                                // Reset before summing so that repeated fetches do not add onto
                                // earlier totals.
                                principalDisbursed =0;
                                principalPaid =0;
                                principalUnpaid =0;
                                interestDisbursed =0;
                                interestPaid =0;
                                interestUnpaid =0;

                                for (int i=0; i<loanArray.length(); i++){
                                    JSONObject jsonObject= loanArray.getJSONObject(i);

                                    // getString throws JSONException if a key is absent, which
                                    // skips the text updates. A value that is not numeric makes
                                    // parseDouble throw NumberFormatException, which reaches the
                                    // outer catch and also skips toggleEmptyView.
                                    String principal=jsonObject.getString("principle");
                                    String interest=jsonObject.getString("interest");
                                    String paid=jsonObject.getString("repayment_status");
                                    principalDisbursed+=Double.parseDouble(principal);
                                     interestDisbursed+=Double.parseDouble(interest);
                                    // Only a status of "1", in any case, counts as paid; anything
                                    // else, such as "0", counts as unpaid. For example, a loan
                                    // with principle 1000, interest 100 and status "1" plus one
                                    // with 500, 50 and "0" gives disbursed 1500/150, paid 1000/100
                                    // and unpaid 500/50.
                                    if (paid.equalsIgnoreCase("1")){
                                        principalPaid+=Double.parseDouble(principal);
                                        interestPaid +=Double.parseDouble(interest);
                                    }else{
                                        principalUnpaid +=Double.parseDouble(principal);
                                        interestUnpaid +=Double.parseDouble(interest);
                                    }
                                    Log.e(TAG, "Summing Cash: "+principalDisbursed);
                                    }

                                Log.e(TAG, "Total Cash: "+principalDisbursed);
                                // new BigDecimal(double) takes the exact binary value before
                                // rounding. For example, 10.125, which is exact in binary, becomes
                                // 10.13.
                                roundedDisbursed = new BigDecimal(principalDisbursed).setScale(2, RoundingMode.HALF_UP).doubleValue();
                                roundedPaid = new BigDecimal(principalPaid).setScale(2, RoundingMode.HALF_UP).doubleValue();
                                roundedUnpaid = new BigDecimal(principalUnpaid).setScale(2, RoundingMode.HALF_UP).doubleValue();

                                roundedInterestDisbursed = new BigDecimal(interestDisbursed).setScale(2, RoundingMode.HALF_UP).doubleValue();
                                roundedInterestPaid = new BigDecimal(interestPaid).setScale(2, RoundingMode.HALF_UP).doubleValue();
                                roundedInterestUnpaid = new BigDecimal(interestUnpaid).setScale(2, RoundingMode.HALF_UP).doubleValue();

                                Log.e(TAG, "Rounded Cash: "+roundedDisbursed);
                                try {
                                    // String concatenation of a double drops trailing zeros but
                                    // keeps one decimal place, so 1500 shows as "KES 1500.0" and
                                    // 10.13 shows as "KES 10.13".
                                    totalDisbursedText.setText("KES " + roundedDisbursed);
                                    totalPaidText.setText("KES "+roundedPaid);
                                    totalUnpaidText.setText("KES "+roundedUnpaid);
                                    interestDisbursedText.setText("KES "+roundedInterestDisbursed);
                                    interestPaidText.setText("KES "+roundedInterestPaid);
                                    interestUnpaidText.setText("KES "+roundedInterestUnpaid);
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                            }catch (JSONException e){
                                e.printStackTrace();
                            }


                        }

                    }
                    // Runs after the error path and after any successful response, including an
                    // empty one, but not after a null response or an exception thrown in this
                    // block.
                    toggleEmptyView();

                } catch (Exception e) {
                    DebugLog.logException(e, DebugLog.builder("onResponse Exception:::: "), TAG);

                }

            }
        },getActivity());

    }



    /**
     * Checks the full loans list, not the shown sublist, so the empty view hides whenever at least
     * one loan was parsed.
     */
    public void toggleEmptyView() {
        Log.e(TAG, "toggleView Size "+loans.size());
        emptyView.setVisibility(loans.size() > 0 ? View.GONE : View.VISIBLE);

    }


}
