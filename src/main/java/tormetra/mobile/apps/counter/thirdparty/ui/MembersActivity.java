/*
 * Shows the lender's member list, fetched from the server, with search filtering and two buttons
 * that lead to other screens. onCreate wires the views and an adapter over the shared contacts
 * list, then calls loadCustomers. onResume calls loadCustomers again. loadCustomers only empties
 * and refills that same list, then notifies the adapter. Every request is tagged with TAG so
 * onStop can cancel the ones still pending. Tapping a member opens MembersDetailsActivity with the
 * Contact passed as the "contact" extra.
 */
package tormetra.mobile.apps.counter.thirdparty.ui;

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
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;

import app.network.NetworkUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.loan.ui.MemberAdapter;
import app.loan.ui.MemberFilter;
import app.ui.handlers.ContactListToken;
import app.ui.handlers.UpgradeResponseCallback;
import app.network2.RequestManager;
import app.network2.ResultCallback;
import app.network.util.AccountStore;

import org.json.JSONObject;

import tormetra.mobile.apps.counter.thirdparty.App;
import tormetra.mobile.apps.counter.thirdparty.R;
import tormetra.mobile.apps.counter.thirdparty.model.Contact;
import tormetra.mobile.apps.counter.thirdparty.ui.assetisha.AssetGuysActivity;


public class MembersActivity extends AppCompatActivity implements MemberAdapter.MemberClickListener, View.OnClickListener {
    /**
     * Used both as the log tag and as the request tag that onStop cancels by.
     */
    public static final String TAG = MembersActivity.class.getSimpleName();
    /**
     * Created once in onCreate and handed to MemberAdapter. loadCustomers only clears and refills
     * it, so the same instance stays in use for the screen's life.
     */
    public List<Contact> contacts;
    public RecyclerView recyclerView;
    public MemberAdapter adapter;
    /**
     * Null until onCreateOptionsMenu runs, because the view comes from the inflated menu item.
     */
    public SearchView searchView;
    public Toolbar toolbar;
    public LinearLayout availableLayout, emptyView, addMoneyLayout;
    public TextView emptyText, yesButton, noButton;
    public ProgressBar progressBar;
    public RequestManager api;
    /**
     * Rebuilt on every tap of the available layout. It is kept in a field so the Yes and No
     * listeners can dismiss it.
     */
    public Dialog premiumDialog;

    @Override
    public void onBackPressed() {
        // searchView is only assigned in onCreateOptionsMenu. While it is expanded, back
        // collapses the search view instead of leaving the screen.
        if (!this.searchView.isIconified()) {
            searchView.setIconified(true);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onStop() {
        // Cancels every request still queued under this screen's tag, so Volley does not deliver
        // their callbacks once the screen is stopped.
        super.onStop();
        App app = App.getInstance();
        if (app.requestQueue != null) {
            app.requestQueue.cancelAll(TAG);
        }

    }

    @Override
    public void onMemberSelected(Contact contact) {
        // The Contact travels as a parcelable extra under "contact". MembersDetailsActivity reads
        // it back with that same key.
        Log.e(TAG, "onContactSelected::::" + contact.lastname);
        Intent i = new Intent(this, MembersDetailsActivity.class);
        i.putExtra("contact", contact);
        startActivity(i);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any failure during setup is only logged, which can leave the screen partly wired.
        try {

            setContentView(R.layout.activity_members);
            api = RequestManager.getInstance();
            FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
            availableLayout = findViewById(R.id.available);
            emptyView = findViewById(R.id.emptyView);
            emptyText = findViewById(R.id.emptyText);
            toolbar = (Toolbar) findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            emptyText.setText(getString(R.string.no_member));

            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("");

            progressBar = findViewById(R.id.loading_spinner);
            recyclerView = findViewById(R.id.rvHome);
            addMoneyLayout = findViewById(R.id.llAddMoney);
            // The adapter is built over an empty list. loadCustomers fills it later, once the
            // reply arrives.
            contacts = new ArrayList<>();
            adapter = new MemberAdapter(this, contacts, this);
            // The spinner and empty view start hidden. loadCustomers shows the spinner while its
            // request is in flight.
            progressBar.setVisibility(View.GONE);
            setupDefaults();
            emptyView.setVisibility(View.GONE);

            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
            recyclerView.setLayoutManager(mLayoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setAdapter(adapter);
            addMoneyLayout.setOnClickListener(this);
            availableLayout.setOnClickListener(this);
            this.loadCustomers();

        } catch (Exception e) {
            Log.e(TAG, "onCreate Exception::::" + e.getMessage());
        }

    }

    public final void setupDefaults() {

    }

    @Override
    public void onClick(View view) {

        try {
            // Only the two layouts register this listener. Any other id matches no case and does
            // nothing.
            switch (view.getId()) {
                case R.id.llAddMoney:
                    startActivity(new Intent(this, DataActivity.class));
                    // Finishing removes the list from the back stack, so back from the next screen
                    // does not return here.
                    finish();
                    break;

                case R.id.available:
                    // Unverified accounts are offered the premium upgrade first
                    if (!AccountStore.isVerified()){

                        // Non-cancelable, so the dialog closes only through the Yes or No buttons.
                        premiumDialog = new Dialog(this);
                        // Clearing the window background lets the layout's own shape show instead
                        // of the default dialog frame.
                        premiumDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        premiumDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        premiumDialog.setContentView(R.layout.dailog_premium);
                        TextView tv_mpesa =premiumDialog.findViewById(R.id.tv_mpesa);
                        yesButton = premiumDialog.findViewById(R.id.tvYes);
                        noButton = premiumDialog.findViewById(R.id.tvNo);
                        premiumDialog.setCancelable(false);
                        premiumDialog.show();

                        yesButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                premiumDialog.dismiss();
                                NetworkUtils.showProgress(MembersActivity.this);
                                HashMap<String, String> params = new HashMap<>();
                                params.put("code", AccountStore.getPhone());
                                params.put("phone", AccountStore.getUserId());
                                params.put("amount", "2500");
                                Log.e(TAG, "param" + params);

                                // Method code 1 is Volley's Request.Method.POST. The reply goes to
                                // UpgradeResponseCallback, which receives this activity.
                                api.sendRequest(TAG, params, 1, "https://api.lending.example/api/v1/payreg.php", new UpgradeResponseCallback( MembersActivity.this), MembersActivity.this);
                            }
                        });

                        noButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                premiumDialog.dismiss();
                                // Declining still opens AssetGuysActivity, the same screen
                                // verified accounts reach directly.
                                startActivity(new Intent(MembersActivity.this, AssetGuysActivity.class));
                                finish();
                            }
                        });

                    }else {

                        startActivity(new Intent(this, AssetGuysActivity.class));
                        finish();
                    }

                    break;

            }
        } catch (Exception e) {
            Log.e(TAG, "onCreate Exception:::: " + e.getMessage());
        }


    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // Associate searchable configuration with the SearchView

        SearchManager searchManager =
                (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        MenuItem searchItem = menu.findItem(R.id.action_search);
        searchView = (SearchView) searchItem.getActionView();
        // The searchable configuration is looked up for this activity's own component.
        searchView.setSearchableInfo(
                searchManager.getSearchableInfo(getComponentName()));
        // Without the max width the expanded search view would not stretch across the toolbar.
        searchView.setMaxWidth(Integer.MAX_VALUE);


        // listening to search query text change
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submit and every text change both filter through a fresh MemberFilter over the
                // adapter. Returning false leaves SearchView's default handling in place.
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

        if (id == R.id.action_search) {
            // The search item is consumed here because its action view expands by itself.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


    /**
     * Shows the spinner and sends a GET with the lender phone as "code". The callback hides the
     * spinner and then takes one of three paths. An error clears the list and shows the empty
     * view. A reply with code "200" replaces the list with the parsed "customers". Any other code
     * clears the list and shows the empty view. A parse failure only shows a toast and leaves the
     * list as it was. When both result and error are null, only the spinner is hidden.
     */
    public final void loadCustomers() {
        progressBar.setVisibility(View.VISIBLE);

        HashMap<String, String> params = new HashMap<>();
        params.put("code", AccountStore.getPhone());
        Log.e(TAG, "param" + params);


        api.sendAuthRequest(TAG, params, Request.Method.GET, "https://api.lending.example/api/v1/thirdparty/customers/" + "1" + "/", new ResultCallback() {
            @Override
            public void handleResult(String result, String error) {
                progressBar.setVisibility(View.GONE);
                if (error != null) {
                    Toast.makeText(MembersActivity.this, "Experienced problems", Toast.LENGTH_SHORT).show();
                    emptyView.setVisibility(View.VISIBLE);
                    try {
                        contacts.clear();
                        adapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        Log.e(TAG, "Error:::: " + e.getMessage());
                    }

                } else if (result != null) {


                    try {

                        JSONObject mainObject = new JSONObject(result);
                        // org.json's getString throws when a key is missing, so a reply lacking
                        // "success", "code" or "message" goes to the catch. It also coerces
                        // values, so a numeric code 200 compares equal to "200".
                        String success = mainObject.getString("success");
                        String response_code = mainObject.getString("code");
                        String message = mainObject.getString("message");
                        if (response_code.equalsIgnoreCase("200")) {

                            // getString turns a JSON array value into its JSON text, which Gson
                            // then parses with ContactListToken's list type. For example, a value
                            // of [] yields an empty list.
                            String customers = mainObject.getString("customers");
                            List<Contact> items =
                                    new Gson().fromJson(customers, new ContactListToken().getType());
                            contacts.clear();
                            contacts.addAll(items);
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
                        Log.e("Error", "" + e.getLocalizedMessage());
                        Toast.makeText(MembersActivity.this, "Experienced problems while  retrieving data", Toast.LENGTH_SHORT).show();

                    }
                }
            }


        }, this);


    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloading on every resume shows changes made in the details screen. On first launch it
        // follows the load from onCreate, so two requests go out.
        this.loadCustomers();

    }


    @Override
    public boolean onSupportNavigateUp() {

        // Routing up through onBackPressed means the toolbar arrow also collapses an expanded
        // search before leaving.
        onBackPressed();
        return super.onSupportNavigateUp();
    }


}
