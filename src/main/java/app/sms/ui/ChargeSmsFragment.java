/*
 * Fetches the lender's SMS messages when the view is created and pages them into a RecyclerView 25
 * at a time. loadSms sends an authenticated GET, parses the sms array, gives the adapter at most
 * the first 25 and shows loadButton when more remain. onClick then appends the rest in 25-message
 * steps after a two-second delay. smsList holds the full parsed list and currentPosition the start
 * of the next page to append, with -1 meaning no paging. onStop cancels requests tagged TAG on
 * volleyQueue.
 */
package app.sms.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import app.network.VolleyQueue;
import app.network.util.AccountStore;
import app.network.NetworkUtils;
import app.loan.ui.SmsAdapter;
import app.network2.RequestManager;
import app.network2.ResultCallback;
import app.logging.DebugLog;

import com.android.volley.Cache;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

import tormetra.mobile.apps.counter.thirdparty.App;
import tormetra.mobile.apps.counter.thirdparty.R;
import tormetra.mobile.apps.counter.thirdparty.model.SMS;

public class ChargeSmsFragment extends Fragment implements View.OnClickListener {
    /**
     * Instance field passed both to sendAuthRequest as the request tag and to cancelAll in onStop,
     * so the two match.
     */
    public String TAG = ChargeSmsFragment.class.getSimpleName();
    public RecyclerView recyclerView;
    public ArrayList<SMS> smsList;
    public LinearLayout emptyView;
    public View rootView;
    /**
     * Stays -1 until a reply holds more than 25 messages; onClick only pages while it lies in [0,
     * smsList.size()).
     */
    public int currentPosition = -1;
    public Button loadButton;
    public SmsAdapter smsAdapter;
    public Cache diskCache;
    public BasicNetwork networkCache;
    public RequestQueue volleyQueue;
    public ProgressDialog progressDialog;
    public Context context;


    public ChargeSmsFragment() {
        // Required empty public constructor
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Any failure while building the view is only logged, and rootView is returned in whatever
        // state it reached.
        try {
            rootView = inflater.inflate(R.layout.fragment_charge_sms, container, false);
            context = getContext();
            loadButton = rootView.findViewById(R.id.btn_load);
            recyclerView = rootView.findViewById(R.id.rvHome);
            smsList = new ArrayList<>();
            emptyView = rootView.findViewById(R.id.emptyView);
            // the shared queue that RequestManager sends on, so onStop cancels this tab's request
            volleyQueue = VolleyQueue.get(context);
            progressDialog = new ProgressDialog(getContext());
            progressDialog.setMessage("Please Wait...");
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);

            RecyclerView.ItemDecoration dividerItemDecoration = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
            recyclerView.addItemDecoration(dividerItemDecoration);
            loadSms();
            loadButton.setOnClickListener(this);
        } catch (Exception ex) {
            DebugLog.logException(ex, DebugLog.builder("Error:"), TAG);
        }
        return rootView;
    }

    public final void loadSms() {
        // Offline, nothing is sent and only a toast is shown; smsList stays empty and
        // currentPosition stays -1.
        if (NetworkUtils.isConnected(context)) {
            HashMap<String, String> params = new HashMap<>();
            // The account phone number goes out as lender_code; TAG lets onStop cancel the
            // request.
            params.put("lender_code", AccountStore.getPhone());
            RequestManager.getInstance().sendAuthRequest(TAG, params, Request.Method.GET, DebugLog.buildString(DebugLog.concat("https://api.lending.example/api/v1/sms/lender/sms/", "1", "/")), new ResultCallback() {
                @Override
                public void handleResult(String response, String error) {
                    DebugLog.logValue( "NEW_LOAN response: ", response, TAG);
                    DebugLog.logValue( "NEW_LOAN Error: ", error, TAG);

                    try {
                        // Errors and null responses both just reveal emptyView; it is hidden again
                        // only when a non-null response arrives.
                        if (error != null) {
                            emptyView.setVisibility(View.VISIBLE);

                        } else if (response == null) {
                            emptyView.setVisibility(View.VISIBLE);
                        } else {
                            emptyView.setVisibility(View.GONE);
                            try {
                                JSONObject jsonObject = new JSONObject(response);

                                String success = jsonObject.getString("success");
                                String status_code = jsonObject.getString("code");
                                String message = jsonObject.getString("message");
                                if (status_code.equalsIgnoreCase("200")) {
                                    String smsString = jsonObject.getString("sms");
                                    // An empty string or the literal "[]" counts as no messages,
                                    // checked before parsing.
                                    if (smsString.isEmpty() || smsString.equalsIgnoreCase("[]")) {
                                        emptyView.setVisibility(View.VISIBLE);
                                    } else {
                                        // this is the enclosing ResultCallback, which is what the
                                        // SmsListType constructor takes.
                                        Type listType = new SmsListType(this).getType();
                                        smsList = new Gson().fromJson(smsString, listType);
                                        boolean load = false;
                                        // With 60 messages the adapter gets a copy of indices 0 to
                                        // 24, currentPosition becomes 25 and the load button is
                                        // shown; with 25 or fewer the adapter gets smsList itself
                                        // and paging stays off.
                                        if (smsList.size() > 25) {
                                            smsAdapter = new SmsAdapter(getContext(), new ArrayList<>(smsList.subList(0, 25)));
                                            currentPosition = 25;
                                            load = true;
                                        } else {
                                            smsAdapter = new SmsAdapter(getContext(), smsList);

                                        }


                                        recyclerView.setAdapter(smsAdapter);
                                        if (load){
                                            loadButton.setVisibility(View.VISIBLE);
                                        }

                                    }
                                } else {
                                    // another code is a failure, shown as the failure paths are
                                    emptyView.setVisibility(View.VISIBLE);
                                }
                            } catch (Exception jso) {
                                // Missing success, code or message keys, or bad sms JSON, end here
                                // with a request-failed notice and a toast.
                                jso.printStackTrace();
                                App.showRequestFailed(getActivity());
                                App.showToast(getContext(), "An error has occurred retrieving your sms.Please try again later.");
                            }
                        }
                    } catch (Exception ex) {
                        // Outer catch: failures outside the parse block, such as in the emptyView
                        // calls, are only logged.
                        DebugLog.logException(ex, DebugLog.builder("onResponse Exception:::: "), TAG);
                    }
                }
            }, getActivity());
        } else {
            Toast.makeText(getContext(), "An active internet connection is required", Toast.LENGTH_SHORT).show();
        }
    }
    @Override
    public void onStop() {
        super.onStop();
        // If volleyQueue was never set, because onCreateView failed early, nothing is cancelled.
        if (volleyQueue != null) {
            volleyQueue.cancelAll(TAG);
        }
    }

    @Override
    public void onClick(View v) {
        Log.e(TAG, "onRefresh: Position is " + currentPosition + " members size is " + smsList.size());
        switch (v.getId()) {
            case R.id.btn_load: {
                // Hiding the button at once means a second tap can't start another page before the
                // delayed append runs.
                loadButton.setVisibility(View.GONE);
                // Load more only while unshown messages remain
                if (currentPosition >= 0 && currentPosition < smsList.size()) {
                    // remaining is a view of smsList taken before currentPosition moves, so its
                    // first 25 entries are the next page.
                    final List<SMS> remaining = smsList.subList(currentPosition, smsList.size());
                    // With 60 messages, the first click sees 35 remaining, moves currentPosition
                    // to 50 and appends 25 to 49; the second sees 10, appends 50 to 59 and leaves
                    // the button hidden.
                    if (remaining.size() > 25) {
                        currentPosition += 25;
                        // Handler() binds to the calling thread's looper, the main thread for a
                        // click, so the append runs on the UI thread two seconds later.
                        new Handler().postDelayed(
                                new Runnable() {
                                    @Override
                                    public void run() {

                                        smsAdapter.addMessages(remaining.subList(0, 25));

                                        loadButton.setVisibility(View.VISIBLE);
                                    }
                                },2000);
                    } else {
                        // Last page: currentPosition is not advanced here; the hidden button is
                        // what stops further paging.
                        new Handler().postDelayed(
                                new Runnable() {
                                    @Override
                                    public void run() {

                                        smsAdapter.addMessages(remaining);
                                        loadButton.setVisibility(View.GONE);
                                    }
                                }, 2000);
                    }
                    Log.e(TAG, "new position is " + currentPosition);

                }
            }

            break;
        }
    }
}
