/*
 * Lists blacklisted contacts fetched from the server and lets the user whitelist one after
 * confirming. loadBlacklist sends an authenticated GET. On a JSON code of "200" it refills the
 * shared contact list from the "customers" field and hides the empty view; on an error result or
 * another code it clears the list and shows the empty view. It runs from onCreate and again on
 * every onResume. Tapping a member opens a confirmation dialog whose Proceed button calls
 * proceedWhitelisting, and that method POSTs the contact's phone with a BlacklistResponseCallback.
 * onStop cancels requests tagged TAG.
 */
package tormetra.mobile.apps.counter.thirdparty.ui;

import android.app.SearchManager;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import dev.shreyaspatil.MaterialDialog.AbstractDialog;
import dev.shreyaspatil.MaterialDialog.MaterialDialog;
import dev.shreyaspatil.MaterialDialog.interfaces.DialogInterface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.network.NetworkUtils;

import app.loan.ui.MemberAdapter;
import app.loan.ui.MemberFilter;
import app.network.util.AccountStore;
import app.network2.RequestManager;
import app.network2.ResultCallback;
import app.ui.handlers.ContactListToken;
import app.ui.handlers.BlacklistResponseCallback;

import org.json.JSONObject;

import tormetra.mobile.apps.counter.thirdparty.App;
import tormetra.mobile.apps.counter.thirdparty.R;
import tormetra.mobile.apps.counter.thirdparty.model.Contact;

public class BlacklistActivity extends AppCompatActivity  implements View.OnClickListener,MemberAdapter.MemberClickListener {
    /**
     * Tags both the list and whitelist requests, so onStop's cancelAll covers both.
     */
    public static final String TAG = BlacklistActivity.class.getSimpleName();

    public SearchView searchView;
    public RecyclerView recyclerView;
    /**
     * Created as an ArrayList in onCreate and shared with MemberAdapter. loadBlacklist changes it
     * only in place with clear and addAll before calling notifyDataSetChanged.
     */
    public List<Contact> contacts;
    public MemberAdapter adapter;

    public Toolbar toolbar;

    public LinearLayout emptyView;
    public TextView emptyText;
    public ProgressBar progressBar;
    public RequestManager helper;

    @Override
    public void onBackPressed() {
        // While the search view is expanded, back only calls setIconified(true) and the activity
        // stays open. A later press reaches the default handler.
        if (!searchView.isIconified()) {
            searchView.setIconified(true);
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onStop() {
        super.onStop();

        // cancel the requests queued under this screen's tag
        App app = App.getInstance();
        RequestQueue requestQueue = app.requestQueue;
        if (requestQueue != null) {
            requestQueue.cancelAll(TAG);
        }

    }

    /**
     * Shows the spinner and requests the list. The callback hides the spinner, then either refills
     * the list or clears it and shows the empty view.
     */
    public final void loadBlacklist() {

        progressBar.setVisibility(View.VISIBLE);
        HashMap<String,String> param = new HashMap<>();
        // The only parameter is "code", taken from the stored phone.
        param.put("code", AccountStore.getPhone());


        helper.sendAuthRequest(TAG, param,
                Request.Method.GET,
                "https://backend.example/api/v1/thirdparty/blacklist/" + "1" + "/", new ResultCallback() {
                    @Override
                    public void handleResult(String response, String errorMsg) {
                        // Hidden first, whatever branch follows, including the branch for an
                        // unparsable response.
                        progressBar.setVisibility(View.GONE);
                        // A non-null errorMsg wins over any response: a toast is shown, the list
                        // is cleared and the empty view appears.
                        if (errorMsg != null) {
                            Toast.makeText(BlacklistActivity.this, "Experienced problems", Toast.LENGTH_SHORT).show();
                            emptyView.setVisibility(View.VISIBLE);
                            try {
                                contacts.clear();
                                adapter.notifyDataSetChanged();
                            } catch (Exception e1) {
                                Log.e(TAG, "Error:::: " + e1.getMessage());
                            }

                        } else {
                            // When both response and errorMsg are null, nothing changes apart from
                            // the hidden spinner.
                            if (response != null) {
                                try {
                                    JSONObject jObj = new JSONObject(response);
                                    // getString throws JSONException if any of these three keys is
                                    // missing. The outer catch then only shows a toast and leaves
                                    // the previous list on screen.
                                    String success = jObj.getString("success");
                                    String code = jObj.getString("code");
                                    String message = jObj.getString("message");

                                    // Compared as a string, ignoring case. For example, "200"
                                    // loads the customers, and "404" clears the list and shows the
                                    // empty view.
                                    if (code.equalsIgnoreCase("200")) {
                                        // getString returns the JSON text of the customers value,
                                        // which Gson parses again. ContactListToken supplies the
                                        // generic List<Contact> type.
                                        String customers = jObj.getString("customers");
                                        Gson gson = new Gson();
                                        List<Contact> list = gson.fromJson(customers, new ContactListToken().getType());
                                        // clear then addAll keeps the adapter's list instance and
                                        // replaces its contents.
                                        contacts.clear();
                                        contacts.addAll(list);
                                        adapter.notifyDataSetChanged();
                                        emptyView.setVisibility(View.GONE);


                                    } else {
                                        emptyView.setVisibility(View.VISIBLE);
                                        try {
                                            contacts.clear();
                                            adapter.notifyDataSetChanged();
                                        } catch (Exception e) {
                                            Log.e(TAG, "Error:::: " + e.getMessage());
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    Log.e("Error", e.getLocalizedMessage() + "");
                                    Toast.makeText(BlacklistActivity.this, "Experienced problems while  retrieving data", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }

                    }

                }, BlacklistActivity.this);
    }

    public final void setupEmptyView() {


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            setContentView(R.layout.activity_blacklist);
            helper=RequestManager.getInstance();

            emptyView = (LinearLayout) findViewById(R.id.emptyView);
            emptyText =  (TextView) findViewById(R.id.emptyText);
            toolbar = (Toolbar) findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            emptyText.setText(getString(R.string.no_blacklist));
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("");
            progressBar = (ProgressBar)findViewById(R.id.loading_spinner);
            recyclerView = (RecyclerView) findViewById(R.id.rvHome);


            contacts = new ArrayList<>();
            // The cast holds because contacts was just created as an ArrayList.
            adapter = new MemberAdapter(this, (ArrayList<Contact>) contacts,this);

            progressBar.setVisibility(View.GONE);
            setupEmptyView();
            emptyView.setVisibility(View.GONE);


            LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
            recyclerView.setLayoutManager(mLayoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setAdapter(adapter);

            // onResume also calls loadBlacklist right after onCreate, so a fresh start sends this
            // request twice, both tagged TAG.
            loadBlacklist();


        } catch (Exception e) {
            Log.e(TAG, "onCreate Exception::::" + e.getMessage());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);

        SearchManager searchManager =
                (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        MenuItem searchMenuItem = menu.findItem(R.id.action_search);
        // searchView is assigned only here, and onBackPressed dereferences it.
        searchView = (SearchView) searchMenuItem.getActionView();
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        searchView.setMaxWidth(Integer.MAX_VALUE);

        // filter the list as the search query is submitted or changed
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Each query builds a new MemberFilter over the shared adapter; returning false
                // keeps the SearchView's default handling.
                new MemberFilter(adapter).filter(query);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                new MemberFilter(adapter).filter(query);
                return false;
            }
        });
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_search) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Reloads on every return to the screen, so the list is fetched again after the user
            // comes back from elsewhere.
            loadBlacklist();
        }catch(Exception e){
            Log.e(TAG, "onResume Exception:::: " + e.getMessage());
        }

    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation first goes through onBackPressed, so an expanded search collapses before
        // the default handler's result is returned.
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * Kept as a field so that both button listeners, which are created before the dialog is built,
     * can dismiss it.
     */
    public MaterialDialog confirmDialog;
    @Override
    public void onMemberSelected(final Contact contact) {
        Log.e(TAG,"onContactSelected::::" + contact.lastname);
        try {

            AbstractDialog.OnClickListener listener = new AbstractDialog.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int buttonId) {
                    // Closes both the dialog passed to the callback and the stored confirmDialog
                    // before the request starts.
                    dialog.dismiss();
                    confirmDialog.dismiss();
                    proceedWhitelisting(contact);

                }
            };

            AbstractDialog.OnClickListener cancelListener = new AbstractDialog.OnClickListener() {
                // Cancel only closes the dialogs and sends no request.
                @Override
                public void onClick(DialogInterface dialog, int buttonId) {
                    dialog.dismiss();
                    confirmDialog.dismiss();

                }
            };

            // Assigned before show() is called, so the listeners always find this instance when a
            // button is pressed.
            confirmDialog = new MaterialDialog.Builder(this).setTitle("White List").setMessage("Are you sure you want to white list?.").setCancelable(false)
                    .setPositiveButton("Proceed", R.drawable.ic_baseline_check_circle_24, listener)
                    .setNegativeButton("Cancel", R.drawable.ic_baseline_cancel_24, cancelListener).build();

            confirmDialog.show();

        }catch(Exception e){
            Log.e(TAG, "onContactSelected Exception:::: " + e.getMessage());
        }
    }

    private void proceedWhitelisting(final Contact contact) {
        // NetworkUtils.showProgress is called with this activity before the request is sent.
        NetworkUtils.showProgress(this);

        HashMap<String,String> param = new HashMap<>();
        // lender_code comes from the stored phone, phone from the selected contact, and client is
        // the fixed string "1".
        param.put("lender_code", AccountStore.getPhone());
        param.put("phone",contact.phone);
        param.put("client","1");
        Log.e(TAG, "param" + param);
        // POSTed with this activity's TAG, so onStop cancels it if it is still queued; the
        // response goes to a BlacklistResponseCallback built with this activity.
        helper.sendAuthRequest(TAG, param,
                Request.Method.POST, "https://backend.example/api/v1/customers/whitelist",
                new BlacklistResponseCallback(BlacklistActivity.this),
                BlacklistActivity.this);
    }
}
