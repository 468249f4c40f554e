/*
 * Shows the user's bills for a daily, monthly or annual period, fetched from the billing API.
 * onCreateView inflates the layout, looks up the views, builds an adapter over an empty list, then
 * calls initViews, which wires the three period tabs and loads the daily period. loadBills clears
 * the list, shows the spinner and sends an authenticated GET tagged with TAG. Its callback parses
 * the JSON reply and, on code 200, shows the empty view or installs a fresh adapter over at most
 * 35 bills. onClick moves the tab highlight and reloads, and onDestroyView cancels any requests
 * still tagged with TAG.
 */
package app.dashboard;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import com.android.volley.Request;
import com.android.volley.RequestQueue;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

import app.network.VolleyQueue;
import app.network.util.AccountStore;
import app.loan.ui.BillAdapter;
import app.network2.RequestManager;
import app.network2.ResultCallback;

import org.json.JSONObject;

import tormetra.mobile.apps.counter.thirdparty.R;
import tormetra.mobile.apps.counter.thirdparty.model.Bill;

public class BillingFragment extends Fragment implements View.OnClickListener {
    /**
     * Serves both as the log tag and as the request tag that onDestroyView cancels by.
     */
    public static String TAG = BillingFragment.class.getSimpleName();
    /**
     * loadBills appends a period segment and then the page, e.g. this base + "daily/" + "1/".
     */
    private static final String API_BASE_URL = "https://api.billing.example/api/v1/thirdparty/";
    public View rootView;
    public ProgressBar loadingSpinner;
    public RecyclerView recyclerView;
    public BillAdapter adapter;
    public LinearLayoutManager layoutManager;
    /**
     * Replaced by the list Gson builds in the callback, and each new adapter is built over that
     * replacement.
     */
    public ArrayList<Bill> bills;
    public Context context;
    public TextView dailyText, monthlyText, annualText,userAppsText,emptyText;
    public LinearLayout emptyView;
    public RequestQueue requestQueue;
    public BillingFragment() {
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

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Any failure during setup is only logged, and rootView is still returned, so it is null
        // if inflation itself threw.
        try {
            rootView = inflater.inflate(R.layout.fragment_billing, container, false);
            // Inflate the layout for this fragment
            context = getContext();
            bills = new ArrayList<>();
            userAppsText = (TextView) rootView.findViewById(R.id.txt_user_apps);
            emptyText = (TextView) rootView.findViewById(R.id.emptyText);
            emptyView = (LinearLayout) rootView.findViewById(R.id.emptyView);
            loadingSpinner = (ProgressBar) rootView.findViewById(R.id.loading_spinner);
            recyclerView = (RecyclerView) rootView.findViewById(R.id.rvHome);
            // Built over the still-empty list but not attached to recyclerView here; the success
            // path of loadBills attaches an adapter.
            adapter = new BillAdapter(getContext(), bills);
            layoutManager = new LinearLayoutManager(getContext());
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setHasFixedSize(true);
            // Starts hidden; loadBills shows it while a request is in flight.
            loadingSpinner.setVisibility(View.GONE);
            // The shared queue that RequestManager sends on, so onDestroyView cancels this screen's requests
            requestQueue = VolleyQueue.get(context);
            emptyText.setText(getString(R.string.empty_bill));
            // Must run last, because initViews calls loadBills at once, and that uses bills,
            // adapter, loadingSpinner and emptyView set above.
            initViews(rootView);
        } catch (Exception e) {
            Log.e(TAG, "onCreateView Exception::::: " + e.getMessage());
        }
        return rootView;
    }

    public final void initViews(View rootView) {
        try {
            dailyText = (TextView) rootView.findViewById(R.id.app_daily);
            monthlyText = (TextView) rootView.findViewById(R.id.app_monthly);
            annualText = (TextView) rootView.findViewById(R.id.app_annual);
            dailyText.setOnClickListener(this);
            monthlyText.setOnClickListener(this);
            annualText.setOnClickListener(this);
            // Daily is the default period; isMonthly is false, so the total label will read "KES
            // 0".
            loadBills(API_BASE_URL + "daily/",false);
        } catch (Exception e) {
            Log.e(TAG, "initViews Error:::" + e.getMessage());
        }
    }

    /**
     * Clears the current rows, then fetches one page for the given period URL. The callback fills
     * the list from the response's "statement" field and shows the total only when isMonthly is
     * true.
     */
    public final void loadBills(String url,boolean isMonthly) {
        // Clearing and notifying before the request removes the old period's rows while the new
        // ones load; bills is the list the current adapter holds.
        bills.clear();
        adapter.notifyDataSetChanged();
        loadingSpinner.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        Log.e(TAG, "Current URL: " + url);
        HashMap<String, String> params = new HashMap<>();
        // The server receives the account phone number in a parameter named "code".
        params.put("code", AccountStore.getPhone());
        CharSequence sPage = "1";
        // The page is fixed at "1", so ".../monthly/" becomes ".../monthly/1/".
        url = url + sPage + "/";
        // Tagging with TAG lets onDestroyView cancel this request through the shared queue.
        RequestManager.getInstance().sendAuthRequest(TAG, params, Request.Method.GET, url, new ResultCallback() {
            @Override
            public void handleResult(String result, String error) {
                // Hidden on every outcome, before any branching.
                loadingSpinner.setVisibility(View.GONE);

                // On a transport error or null body, only a toast is shown; the list stays cleared
                // and emptyView stays hidden.
                if (error != null || result == null) {

                    Toast.makeText(BillingFragment.this.getContext(), "Experienced problems while  retrieving data", Toast.LENGTH_SHORT).show();
                } else {
                    try {
                        // Each key read below must be present, or getString throws and the catch
                        // shows the same toast.
                        JSONObject jsonObject = new JSONObject(result);
                        String success = jsonObject.getString("success");
                        String code = jsonObject.getString("code");
                        String message = jsonObject.getString("message");
                        String total = jsonObject.getString("total");
                    // Any other code leaves the list cleared with emptyView hidden and shows no
                    // message.
                    if (code.equalsIgnoreCase("200")) {
                        String statement = jsonObject.getString("statement");
                        // Only the exact text "[]" counts as empty here; an empty array written
                        // any other way goes through Gson and yields an empty list.
                        if (statement.equalsIgnoreCase("[]")) {
                            emptyView.setVisibility(View.VISIBLE);
                            adapter.notifyDataSetChanged();

                        } else {
                            Gson gson = new Gson();

                            // The callback passed in is ignored; the token only supplies the
                            // List<Bill> type.
                            Type type = new BillListToken(this).getType();
                            bills = gson.fromJson(statement, type);
                            // More than 35 bills shows the first 35 (indices 0 to 34), as exactly
                            // 35 does.
                            if (bills.size() > 35) {
                                // Copied into a new ArrayList because the field is typed ArrayList
                                // and subList returns a view backed by the parsed list.
                                bills = new ArrayList<>(bills.subList(0, 35));
                                adapter = new BillAdapter(getContext(), bills);
                            } else {
                                adapter = new BillAdapter(getContext(), bills);

                            }

                            // The recycler gets a new adapter on each successful load, replacing
                            // whichever one it held.
                            recyclerView.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                            try {
                                // Only the monthly tab shows the server total, e.g. total "1500"
                                // displays "KES 1500"; daily and annual always display "KES 0".
                                String display = isMonthly?"KES "+total:"KES 0";
                                userAppsText.setText(display);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }


                        }


                    }

                     } catch (Exception e) {
                        e.printStackTrace();
                        Log.e("Error", e.getLocalizedMessage() + "");
                        Toast.makeText(BillingFragment.this.getContext(), "Experienced problems while  retrieving data", Toast.LENGTH_SHORT).show();

                    }
                }
                // Logged for every outcome, after the UI has been updated.
                Log.e(TAG, "onResponse: response is " + result);
                if (error != null)
                    Log.e(TAG, "onResponse: error is " + error);
            }

        }, getActivity());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The queue is null if onCreateView failed before fetching it.
        if (requestQueue != null)
            requestQueue.cancelAll(TAG);
    }

    /**
     * Each tab gives itself the selector background and the other two the unselector, then
     * reloads. Only the monthly tab passes true, so only it shows a total.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.app_annual:
                try {
                    dailyText.setBackgroundResource(R.drawable.unselector);
                    monthlyText.setBackgroundResource(R.drawable.unselector);
                    annualText.setBackgroundResource(R.drawable.selector);
                    loadBills(API_BASE_URL +"annual/",false);
                } catch (Exception e) {
                    Log.e(TAG, "onClick Error:::" + e.getMessage());
                }
                break;
            case R.id.app_monthly:
                try {
                    dailyText.setBackgroundResource(R.drawable.unselector);
                    monthlyText.setBackgroundResource(R.drawable.selector);
                    annualText.setBackgroundResource(R.drawable.unselector);
                    loadBills(API_BASE_URL +"monthly/",true);
                } catch (Exception e) {
                    Log.e(TAG, "onClick Error:::" + e.getMessage());
                }
                break;
            case R.id.app_daily:
                try {
                    dailyText.setBackgroundResource(R.drawable.selector);
                    monthlyText.setBackgroundResource(R.drawable.unselector);
                    annualText.setBackgroundResource(R.drawable.unselector);
                    loadBills(API_BASE_URL +"daily/",false);
                } catch (Exception e) {
                    Log.e(TAG, "onClick Error:::" + e.getMessage());
                }
                break;
        }
    }
}
