/*
 * Fetches reminder SMS messages for the stored account phone and lists them a block at a time.
 * onCreateView binds the views and calls loadReminderSms, which sends an authenticated GET
 * carrying tag. Its callback parses the sms array with Gson into smsList and shows no more than
 * the first 25. The load-more button appends further blocks of up to 25 from smsList, each after
 * two seconds, with offset as the shared position. onStop cancels whatever request is still queued
 * under tag.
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
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import androidx.recyclerview.widget.DividerItemDecoration;

import app.logging.DebugLog;

import com.android.volley.Request;
import com.android.volley.RequestQueue;

import app.loan.ui.SmsAdapter;
import app.network.VolleyQueue;
import app.network.util.AccountStore;
import app.network2.RequestManager;
import app.network2.ResultCallback;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.network.NetworkUtils;

import org.json.JSONObject;

import tormetra.mobile.apps.counter.thirdparty.App;
import tormetra.mobile.apps.counter.thirdparty.R;
import tormetra.mobile.apps.counter.thirdparty.model.SMS;

/**
 * A simple {@link Fragment} subclass.
 */
public class ReminderSmsFragment extends Fragment implements View.OnClickListener{

    public RequestQueue requestQueue;
    public ProgressDialog progressDialog;
    /**
     * Used both for log output and as the Volley request tag; cancelAll in onStop relies on it
     * matching the tag given to sendAuthRequest.
     */
    public String tag = ReminderSmsFragment.class.getSimpleName();

    public View rootView;

    public LinearLayout emptyView;
    public RecyclerView recyclerView;
    public SmsAdapter adapter;
    /**
     * Keeps every parsed message; the adapter sees all of them or a copy of the first 25, and
     * onClick pages through the rest by offset.
     */
    public ArrayList<SMS> smsList;
    public Button loadMoreButton;
    /**
     * Position of the next message to append; remains -1 unless a response with more than 25
     * messages sets it to 25.
     */
    public int offset=-1;
    public Context context;

    public ReminderSmsFragment() {
        // Required empty public constructor
    }


    /**
     * Offline, it only shows a toast; online, the callback later replaces smsList and the adapter
     * on success and sets emptyView's visibility.
     */
    public final void loadReminderSms(){
        if (NetworkUtils.isConnected(context)) {

            HashMap<String, String> request = new HashMap<>();
            request.put("lender_code", AccountStore.getPhone());


            // The tag given here is what onStop cancels by.
            RequestManager.getInstance().sendAuthRequest(tag,request , Request.Method.GET, DebugLog.buildString(DebugLog.concat("https://backend.example/api/v1/sms/lender/reminder/", "1", "/")), new ResultCallback() {
                @Override
                public void handleResult(String result, String error) {

                    DebugLog.logValue("NEW_LOAN response: ", result, tag);
                    DebugLog.logValue("NEW_LOAN Error: ", error, tag);
                    try {

                        // An error or a null body shows the empty view without any parsing.
                        if (error != null || result == null) {
                            emptyView.setVisibility(View.VISIBLE);
                        } else {
                            emptyView.setVisibility(View.GONE);


                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                // Each of the three keys must exist; otherwise getString throws
                                // and the inner catch shows the failure to the user.
                                String success = jsonObject.getString("success");
                                String code = jsonObject.getString("code");
                                String message = jsonObject.getString("message");


                                // Messages are read only when code is 200; with any other code the
                                // callback ends after hiding the empty view.
                                if (code.equalsIgnoreCase("200")) {
                                    String smsString = jsonObject.getString("sms");

                                    // Both an empty text and a literal empty array count as no
                                    // messages.
                                    if (smsString.isEmpty() || smsString.equalsIgnoreCase("[]")) {
                                        emptyView.setVisibility(View.VISIBLE);
                                    } else {
                                        Type listType = new SmsListType(this).getType();
                                        // The sms text becomes a new list, taking the place of the
                                        // empty one created in onCreateView.
                                        smsList = new Gson().fromJson(smsString, listType);

                                        boolean more=false;

                                        // show the first page of 25 messages
                                        if (smsList.size() > 25) {
                                            // For example, 40 messages give the adapter a copy of
                                            // items 0 to 24, set offset to 25 and show the button;
                                            // smsList still holds all 40.
                                            adapter = new SmsAdapter(getContext(), new ArrayList<>(smsList.subList(0, 25)));
                                            more=true;
                                            offset = 25;
                                        } else {
                                            // At 25 or fewer, the adapter gets smsList itself and
                                            // offset keeps -1.
                                            adapter = new SmsAdapter(getContext(), smsList);
                                        }
                                        recyclerView.setAdapter(adapter);

                                        if(more) loadMoreButton.setVisibility(View.VISIBLE);
                                    }

                                }
                            }
                            catch (Exception e){
                                // Reached on JSON or Gson failures, and reports them with both the
                                // request-failed message and a toast.
                                e.printStackTrace();
                                App.showRequestFailed(getActivity());
                                App.showToast(getContext(),"An error has occurred retrieving your sms.Please try again later.");
                            }



                        }


                    }catch(Exception e)
                    {
                        // Only logs failures from outside the inner try, such as the emptyView
                        // visibility calls.
                        DebugLog.logException(e, DebugLog.builder("onResponse Exception:::: "), tag);
                    }

                }
            },getActivity());

        } else {
            Toast.makeText(getContext(), "An active internet connection is required", Toast.LENGTH_SHORT).show();

        }

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            String mParam1 = getArguments().getString("param1");
            String mParam2 = getArguments().getString("param2");
        }


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        try{
            // Inflate the layout for this fragment
            rootView = inflater.inflate(R.layout.fragment_reminder_sms, container, false);
            // Set before loadReminderSms, whose connectivity check reads it.
            context = getContext();

            loadMoreButton = (Button) rootView.findViewById(R.id.btn_load);
            recyclerView = (RecyclerView) rootView.findViewById(R.id.rvHome);
            smsList = new ArrayList<>();

            emptyView=(LinearLayout) rootView.findViewById(R.id.emptyView);

            // the shared queue that RequestManager sends on, so onStop cancels this tab's request
            requestQueue = VolleyQueue.get(context);

            progressDialog = new ProgressDialog(getContext());
            progressDialog.setMessage("Please Wait...");
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            recyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));


            loadReminderSms();

            // Registered after the load call, so an exception above leaves the button with no
            // listener.
            loadMoreButton.setOnClickListener(this);
        }catch (Exception e){
            DebugLog.logException(e, DebugLog.builder("Error:"), tag);
        }

        return rootView;
    }

    @Override
    public void onStop() {
        super.onStop();
        if (requestQueue != null) {
            // Cancels requests still pending under tag once the fragment stops, so their callbacks
            // are not delivered.
            requestQueue.cancelAll(tag);
        }
    }



    @Override
    public void onClick(View v) {
        Log.e(tag,"onRefresh: Position is "+offset+" members size is "+ smsList.size());
        if (v.getId()==R.id.btn_load)
        {
            // Hidden immediately so that taps during the two-second wait cannot queue a second
            // block.
            loadMoreButton.setVisibility(View.GONE);
            if(offset >= smsList.size()) return;

            // remaining is a view backed by smsList, read when the delayed task runs.
            final List<SMS> remaining= smsList.subList(offset, smsList.size());


            // append the next page of up to 25 messages after a short delay
            if(remaining.size() > 25){
                // Continuing the 40-message example: remaining holds items 25 to 39 (15 items),
                // which is not more than 25, so the else branch appends all 15 after the delay and
                // offset stays 25.
                offset += 25;
                // Posting through a Handler built on the clicking thread runs the append on the UI
                // thread two seconds later.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        adapter.addMessages(remaining.subList(0,25));
                        loadMoreButton.setVisibility(View.VISIBLE);


                    }
                }, 2000);
            }else{

                // The final block: offset is not advanced and the button remains hidden
                // afterwards.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        adapter.addMessages(remaining);
                        loadMoreButton.setVisibility(View.GONE);
                    }
                }, 2000);
            }

            Log.e(tag,"new position is "+offset);

        }

    }
}
