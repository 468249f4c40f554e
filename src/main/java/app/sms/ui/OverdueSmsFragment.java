/*
 * Fetches overdue SMS messages for the stored account phone and shows them in a paged list.
 * onCreateView binds the views and calls loadOverdueSms, whose authenticated GET carries tag. Its
 * callback parses the sms array with Gson into smsList and shows at most the first 25. Each tap on
 * the load-more button appends the next block of up to 25 from smsList after a two-second delay,
 * with offset tracking the position. onStop cancels any request still queued under tag.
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
public class OverdueSmsFragment extends Fragment implements View.OnClickListener{

    public RequestQueue requestQueue;
    public ProgressDialog progressDialog;
    /**
     * Serves as both the log tag and the Volley request tag, so sendAuthRequest and cancelAll must
     * use the same value.
     */
    public String tag = OverdueSmsFragment.class.getSimpleName();

    public View rootView;

    public LinearLayout emptyView;
    public RecyclerView recyclerView;
    public SmsAdapter adapter;
    /**
     * Holds the whole parsed response; the adapter gets either all of it or a copy of its first
     * 25, and later blocks are read from it by offset.
     */
    public ArrayList<SMS> smsList;
    public Button loadMoreButton;
    /**
     * Index of the first message not yet handed to the adapter; stays -1 unless a response with
     * more than 25 messages sets it to 25.
     */
    public int offset=-1;
    public Context context;

    public OverdueSmsFragment() {
        // Required empty public constructor
    }


    /**
     * When offline it only shows a toast. Otherwise the result arrives later in the callback,
     * which on success replaces smsList and the adapter and toggles emptyView.
     */
    public final void loadOverdueSms(){
        if (NetworkUtils.isConnected(context)) {

            HashMap<String, String> request = new HashMap<>();
            request.put("lender_code", AccountStore.getPhone());


            // Passing tag here is what lets onStop cancel this request.
            RequestManager.getInstance().sendAuthRequest(tag,request , Request.Method.GET, DebugLog.buildString(DebugLog.concat("https://backend.example/api/v1/sms/lender/overdue/", "1", "/")), new ResultCallback() {
                @Override
                public void handleResult(String result, String error) {

                    DebugLog.logValue("NEW_LOAN response: ", result, tag);
                    DebugLog.logValue("NEW_LOAN Error: ", error, tag);
                    try {

                        // A transport error or a missing body shows the empty view and skips
                        // parsing.
                        if (error != null || result == null) {
                            emptyView.setVisibility(View.VISIBLE);
                        } else {
                            emptyView.setVisibility(View.GONE);


                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                // All three keys must be present: a missing one makes getString
                                // throw, and the inner catch reports the failure to the user.
                                String success = jsonObject.getString("success");
                                String code = jsonObject.getString("code");
                                String message = jsonObject.getString("message");


                                // Only a code of 200 leads on to reading messages; any other code
                                // goes no further than hiding the empty view.
                                if (code.equalsIgnoreCase("200")) {
                                    String smsString = jsonObject.getString("sms");

                                    if (smsString.isEmpty() || smsString.equalsIgnoreCase("[]")) {
                                        emptyView.setVisibility(View.VISIBLE);
                                    } else {
                                        Type listType = new SmsListType(this).getType();
                                        // Gson builds a new list from the sms text, replacing the
                                        // empty list created in onCreateView.
                                        smsList = new Gson().fromJson(smsString, listType);

                                        boolean more=false;

                                        // show the first page of 25 messages
                                        if (smsList.size() > 25) {
                                            // For example, with 60 messages the adapter gets a
                                            // copy of items 0 to 24, offset becomes 25 and the
                                            // button appears, while smsList keeps all 60 for later
                                            // blocks.
                                            adapter = new SmsAdapter(getContext(), new ArrayList<>(smsList.subList(0, 25)));
                                            more=true;
                                            offset = 25;
                                        } else {
                                            // With 25 or fewer messages the adapter takes smsList
                                            // itself, offset stays -1 and the button is not made
                                            // visible here.
                                            adapter = new SmsAdapter(getContext(), smsList);
                                        }
                                        recyclerView.setAdapter(adapter);

                                        if(more) loadMoreButton.setVisibility(View.VISIBLE);
                                    }

                                }
                            }
                            catch (Exception e){
                                // Catches JSON and Gson failures; the user sees both the
                                // request-failed message and a toast.
                                e.printStackTrace();
                                App.showRequestFailed(getActivity());
                                App.showToast(getContext(),"An error has occurred retrieving your sms.Please try again later.");
                            }



                        }


                    }catch(Exception e)
                    {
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
            rootView = inflater.inflate(R.layout.fragment_overdue_sms, container, false);
            // Must be stored before loadOverdueSms runs, since its connectivity check reads this
            // field.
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


            loadOverdueSms();

            // Set after the load call; if anything above throws, the catch only logs and the
            // button gets no listener.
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
            // Drops requests still pending under tag when the fragment stops, so their callbacks
            // are not delivered.
            requestQueue.cancelAll(tag);
        }
    }



    @Override
    public void onClick(View v) {
        Log.e(tag,"onRefresh: Position is "+offset+" members size is "+ smsList.size());
        if (v.getId()==R.id.btn_load)
        {
            // Hidden at once so that further taps cannot queue another block during the two-second
            // delay.
            loadMoreButton.setVisibility(View.GONE);
            // Once offset reaches the end nothing is left to show, and the button stays hidden.
            if(offset >= smsList.size()) return;

            final List<SMS> remaining= smsList.subList(offset, smsList.size());


            // append the next page of up to 25 messages after a short delay
            if(remaining.size() > 25){
                // Continuing the 60-message example: remaining holds items 25 to 59 (35 items),
                // offset moves to 50 right away, and items 25 to 49 are appended after the delay;
                // the next click finds 10 left and takes the else branch.
                offset += 25;
                // A Handler built without arguments uses the calling thread's looper, the main
                // thread for a click, so the append runs on the UI thread.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        adapter.addMessages(remaining.subList(0,25));
                        loadMoreButton.setVisibility(View.VISIBLE);


                    }
                }, 2000);
            }else{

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
