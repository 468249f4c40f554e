/*
 * Lists the officer's customers fetched from the backend, filters them through the toolbar search,
 * and leads to other screens, including a paid-upgrade prompt for unverified accounts. onCreate
 * wires the views and a RecyclerView around a contacts list that the adapter wraps. loadCustomers
 * refills that same list from a GET response; it runs in onCreate and again in every onResume.
 * Tapping a row opens MembersOfficerActivity with the chosen Contact. onStop cancels pending
 * requests that carry this class's tag.
 */
package tormetra.mobile.apps.counter.thirdparty.ui.officer;

import android.app.Dialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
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

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.network.NetworkUtils;

import app.loan.ui.MemberAdapter;
import app.loan.ui.MemberFilter;
import app.network2.RequestManager;
import app.network2.ResultCallback;
import app.ui.handlers.ContactListToken;
import app.ui.callbacks.NewLoanHandler;
import app.network.util.AccountStore;

import org.json.JSONObject;

import tormetra.mobile.apps.counter.thirdparty.App;
import tormetra.mobile.apps.counter.thirdparty.R;
import tormetra.mobile.apps.counter.thirdparty.model.Contact;
import tormetra.mobile.apps.counter.thirdparty.ui.AvailableActivity;
import tormetra.mobile.apps.counter.thirdparty.ui.DataActivity;

public class ClientsActivity extends AppCompatActivity implements View.OnClickListener, MemberAdapter.MemberClickListener {

    public static final String logTag = ClientsActivity.class.getSimpleName();
    public RecyclerView recyclerView;
    public LinearLayout addMoneyLayout, emptyLayout, availableLayout;
    public Dialog premiumDialog;
    public TextView yesButton, noButton, emptyTextView;
    /**
     * The same list instance is handed to the adapter. loadCustomers therefore clears and refills
     * it in place rather than replacing it, so the adapter sees the new rows.
     */
    public List<Contact> contacts;
    public Toolbar toolbar;
    public MemberAdapter adapter;
    public RequestManager apiClient;
    public ProgressBar progressBar;
    /**
     * Assigned only in onCreateOptionsMenu, so it is null until the options menu has been created.
     */
    public SearchView searchView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_clients);
            apiClient = RequestManager.getInstance();
            FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
            availableLayout = (LinearLayout) findViewById(R.id.available);
            emptyLayout = (LinearLayout) findViewById(R.id.emptyView);
            emptyTextView = (TextView) findViewById(R.id.emptyText);

            toolbar = (Toolbar) findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            emptyTextView.setText(getString(R.string.no_member));
            // Enable the Up button
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("");

            progressBar = (ProgressBar) findViewById(R.id.loading_spinner);
            recyclerView = (RecyclerView) findViewById(R.id.rvHome);

            addMoneyLayout = (LinearLayout) findViewById(R.id.llAddMoney);
            contacts = new ArrayList<>();
            // The adapter wraps the contacts list created just above. This activity is passed to
            // it twice: once as a Context and once as a MemberAdapter.MemberClickListener.
            adapter = new MemberAdapter(this, contacts, this);
            progressBar.setVisibility(View.GONE);
            configureViews();


            // The empty view starts hidden. The result handler in loadCustomers shows it on an
            // error or a non-200 code.
            emptyLayout.setVisibility(View.GONE);
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
            recyclerView.setLayoutManager(mLayoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setAdapter(adapter);

            addMoneyLayout.setOnClickListener(this);
            availableLayout.setOnClickListener(this);
            // onResume always follows onCreate, and it calls loadCustomers again, so a fresh
            // launch issues this request twice.
            loadCustomers();

        } catch (Exception e) {
            Log.e(logTag, "onCreate Exception::::" + e.getMessage());
        }
    }

    public final void configureViews() {
    }

    @Override
    public void onClick(View view) {
        try {
            switch (view.getId()) {
                // Opens DataActivity and finishes this screen, so Back from there will not return
                // here.
                case R.id.llAddMoney:
                    Intent data = new Intent(this, DataActivity.class);
                    startActivity(data);
                    finish();
                    break;


                case R.id.available:
                    // Unverified accounts get the upgrade dialog. Verified accounts go straight to
                    // AvailableActivity.
                    if (!AccountStore.isVerified()) {
                        premiumDialog = new Dialog(this);
                        premiumDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        // requestWindowFeature must come before setContentView; Android rejects
                        // feature requests once content has been added.
                        premiumDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        premiumDialog.setContentView(R.layout.dailog_premium);
                        TextView mpessa_button = (TextView) premiumDialog.findViewById(R.id.tv_mpesa);
                        yesButton = (TextView) premiumDialog.findViewById(R.id.tvYes);
                        noButton = (TextView) premiumDialog.findViewById(R.id.tvNo);
                        // With cancel disabled, only the Yes or No buttons can close the dialog.
                        premiumDialog.setCancelable(false);
                        premiumDialog.show();
                        yesButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                premiumDialog.dismiss();

                                NetworkUtils.showProgress(ClientsActivity.this);

                                HashMap<String, String> params = new HashMap<>();
                                params.put("code", AccountStore.getPhone());
                                params.put("phone", AccountStore.getUserId());
                                // The fee is a fixed string, "2500".
                                params.put("amount", "2500");

                                // The request that follows uses method 1, which is Volley's
                                // Request.Method.POST. Its response goes to NewLoanHandler.
                                Log.e(logTag, "param" + params);
                                // Post data to the backend
                                apiClient.sendRequest(logTag, params, 1, "https://lending.example/api/v1/payreg.php", new NewLoanHandler(ClientsActivity.this), ClientsActivity.this);
                            }
                        });
                        noButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                premiumDialog.dismiss();
                                // Declining still opens AvailableActivity and finishes this
                                // screen, the same destination a verified account reaches
                                // directly.
                                startActivity(new Intent(ClientsActivity.this, AvailableActivity.class));
                                finish();
                            }

                        });


                    } else {
                        startActivity(new Intent(this, AvailableActivity.class));
                        finish();
                    }

                    break;
            }
        } catch (Exception e) {
            Log.e(logTag, "onCreate Exception:::: " + e.getMessage());
        }
    }


    // load the loan customers
    public final void loadCustomers() {
        // The spinner stays visible until the callback hides it. It is hidden on both the error
        // path and the response path.
        progressBar.setVisibility(View.VISIBLE);
        HashMap<String, String> params = new HashMap<>();
        params.put("code", AccountStore.getPhone());
        Log.e(logTag, "param" + params);
        // The last path segment is the fixed value "1". logTag is passed as the first argument,
        // and onStop uses the same string when cancelling.
        apiClient.sendAuthRequest(logTag, params, Request.Method.GET, "https://lending.example/api/v1/thirdparty/customers/" + "1" + "/", new ResultCallback() {
            @Override
            public void handleResult(String response, String error) {
                Log.e(logTag, "NEW_LOAN response: " + response);
                Log.e(logTag, "NEW_LOAN Error: " + error);
                progressBar.setVisibility(View.GONE);
                // check for errors in the request if any
                if (error != null) {
                    Toast.makeText(ClientsActivity.this, "Experienced problems", Toast.LENGTH_SHORT).show();
                    emptyLayout.setVisibility(View.VISIBLE);
                    return;
                }
                // When both response and error are null, only the spinner is hidden and the list
                // is left as it was.
                if (response != null) {
                    try {
                        JSONObject responseObject = new JSONObject(response);
                        // The "success" and "message" values are discarded, but getString throws
                        // if either key is missing. A missing key therefore sends control to the
                        // outer catch.
                        responseObject.getString("success");
                        String messageCode = responseObject.getString("code");
                        responseObject.getString("message");
                        // Only the code "200" counts as success. Any other code, such as "404",
                        // empties the list.
                        if (messageCode.equalsIgnoreCase("200")) {
                            String data = responseObject.getString("customers");
                            Gson gsonObject = new Gson();
                            // Gson converts the "customers" JSON string into a List<Contact>,
                            // using the type that ContactListToken supplies.
                            List<Contact> customerlist = gsonObject.fromJson(data, new ContactListToken().getType());
                            // Clearing before addAll replaces the old rows instead of appending
                            // duplicates on every refresh.
                            contacts.clear();
                            contacts.addAll(customerlist);
                            adapter.notifyDataSetChanged();
                            emptyLayout.setVisibility(View.GONE);

                        } else {
                            // On a non-200 code, the empty view is shown and the list is emptied
                            // so stale customers disappear.
                            emptyLayout.setVisibility(View.VISIBLE);
                            try {
                                contacts.clear();
                                adapter.notifyDataSetChanged();
                            } catch (Exception e) {
                                Log.e(logTag, "Error:::: " + e.getMessage());
                            }
                        }
                    } catch (Exception e) {
                        // On a parse failure, the existing rows and the empty-view state stay as
                        // they were; only a toast reports the problem.
                        e.printStackTrace();
                        Log.e("Error", e.getLocalizedMessage() + "");
                        Toast.makeText(ClientsActivity.this, "Experienced problems while  retrieving data", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }, this);
    }

    @Override
    public void onBackPressed() {
        // The first Back collapses an expanded search; a second Back leaves the screen.
        if (!searchView.isIconified()) {
            searchView.setIconified(true);
            return;
        }
        super.onBackPressed();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up goes through the same Back logic, so an expanded search collapses before the screen
        // closes.
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading here refreshes the list whenever the screen returns to the foreground, for
        // example after coming back from MembersOfficerActivity.
        loadCustomers();
    }

    @Override
    public void onStop() {
        super.onStop();
        App app = App.getInstance();
        RequestQueue requestQueue = app.requestQueue;
        if (requestQueue != null) {
            // Cancels requests in the app's shared Volley queue that are tagged with logTag, so
            // responses are not delivered to a screen that is no longer visible.
            requestQueue.cancelAll(logTag);
        }
    }

    @Override
    public void onMemberSelected(Contact contact) {
        Log.e(logTag, "onContactSelected::::" + contact.lastname);
        Intent intent = new Intent(ClientsActivity.this, MembersOfficerActivity.class);
        // putExtra accepts the Contact only because it is Parcelable or Serializable; the
        // receiving screen reads it back under the "contact" key.
        intent.putExtra("contact", contact);
        startActivity(intent);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);

        // Associate searchable configuration with the SearchView
        SearchManager searchManager =
                (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        searchView =
                (SearchView) menu.findItem(R.id.action_search).getActionView();
        searchView.setSearchableInfo(
                searchManager.getSearchableInfo(getComponentName()));
        // Without an unbounded max width, the expanded SearchView would stop short of the full
        // toolbar width.
        searchView.setMaxWidth(Integer.MAX_VALUE);

        // listening to search query text
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // The list is filtered both on submit and on every text change, each time through
                // a new MemberFilter over the same adapter. Returning false leaves the
                // SearchView's default handling in place.
                new MemberFilter(adapter).filter(query);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                new MemberFilter(adapter).filter(query);
                return false;
            }
        });
        // Returning true makes the inflated menu visible.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_search) {
            // The search item's click is consumed here; expanding it is handled by its action
            // view.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
