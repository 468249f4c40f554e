/*
 * Shows contacts in a list that a toolbar search field can filter, and asks the server for data
 * each time the screen comes to the foreground. onCreate binds the views and builds an empty
 * contact list, which it gives to a ContactAdapter2 along with the account's verified flag.
 * onResume shows the spinner and posts a request whose result goes to a NewLoanCallback built with
 * this activity. onStop cancels every queued request tagged TAG. The search view exists only after
 * onCreateOptionsMenu has run, and onBackPressed relies on it.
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

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import com.android.volley.Request;
import com.android.volley.RequestQueue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.loan.ui.ClientFilter;
import app.loan.ui.ContactAdapter2;
import app.loan.ui.DividerItemDecoration;
import app.network.util.AccountStore;
import app.network2.RequestManager;
import app.ui.handlers.NewLoanCallback;

import tormetra.mobile.apps.counter.thirdparty.App;
import tormetra.mobile.apps.counter.thirdparty.R;
import tormetra.mobile.apps.counter.thirdparty.model.Contact;

public class AvailableActivity extends AppCompatActivity implements ContactAdapter2.ContactListener {
    /**
     * Used both as the log tag and as the request tag, so the request sent in onResume and the
     * cancelAll in onStop match only while they share this value.
     */
    public static final String TAG = AvailableActivity.class.getSimpleName();


    public SearchView searchView;
    public RecyclerView recyclerView;

    /**
     * The same list instance is handed to the adapter in onCreate.
     */
    public List<Contact> contacts;
    public ContactAdapter2 adapter;

    public Toolbar toolbar;

    public LinearLayout emptyView;
    public TextView emptyText;
    public ProgressBar progressBar;
    public RequestManager helper;

    /**
     * Set from AccountStore.isVerified() in onCreate and passed once to the adapter constructor,
     * so a later change in the store isn't seen until the activity is recreated.
     */
    public boolean isEnabled=false;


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
    public void onResume() {
        super.onResume();

        // Made visible before each request; onCreate leaves it GONE.
        progressBar.setVisibility(View.VISIBLE);
        HashMap<String,String> param = new HashMap<>();
        param.put("code", AccountStore.getPhone());
        param.put("latitude", AccountStore.getPhone());
        param.put("longitude", AccountStore.getPhone());
        Log.e(TAG, "param" + param);
        // Runs on every onResume, so the request repeats each time the screen returns; onStop
        // cancels it by the same TAG if it is still pending.
        helper.sendRequest(TAG, param,
                Request.Method.POST,
                "https://backend.example/api/v1/available.php",
                new NewLoanCallback(AvailableActivity.this), AvailableActivity.this);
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
     * Empty hook, called in onCreate after the adapter exists and before the RecyclerView is
     * configured.
     */
    public final void setupViews() {


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Any exception during setup is only logged; the activity keeps running with whichever
        // views were bound before the failure.
        try {
            setContentView(R.layout.activity_available);

            helper=RequestManager.getInstance();

            FloatingActionButton fabMyAccount = (FloatingActionButton) findViewById(R.id.fab);
            LinearLayout availableLayout = (LinearLayout) findViewById(R.id.available);

            emptyView = (LinearLayout) findViewById(R.id.emptyView);

            emptyText =  (TextView) findViewById(R.id.emptyText);

            toolbar = (Toolbar) findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);

            emptyText.setText(getString(R.string.no_member_available));
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

            getSupportActionBar().setTitle("");

            progressBar = (ProgressBar)findViewById(R.id.loading_spinner);
            recyclerView = (RecyclerView) findViewById(R.id.rvHome);


            LinearLayout llAddMoney = (LinearLayout) findViewById(R.id.llAddMoney);

            contacts = new ArrayList<>();

            isEnabled = AccountStore.isVerified();
            // This activity is both the context and the ContactListener for the adapter.
            adapter = new ContactAdapter2(AvailableActivity.this,  contacts, this,isEnabled);

            // Both the spinner and the empty view start hidden.
            progressBar.setVisibility(View.GONE);
            setupViews();
            emptyView.setVisibility(View.GONE);


            LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
            recyclerView.setLayoutManager(mLayoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.addItemDecoration(new DividerItemDecoration(AvailableActivity.this, LinearLayoutManager.VERTICAL, 36));
            recyclerView.setAdapter(adapter);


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
        // searchView is assigned only here, so onBackPressed needs the menu to have been created
        // first.
        searchView = (SearchView) searchMenuItem.getActionView();
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        searchView.setMaxWidth(Integer.MAX_VALUE);

        // filter the list as the search query is submitted or changed
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Each query builds a new ClientFilter on the shared adapter. Returning false
                // leaves submit handling to the SearchView itself.
                new ClientFilter(adapter).filter(query);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                new ClientFilter(adapter).filter(query);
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
            // Consumed here, because the action view handles expanding the search field.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation goes through onBackPressed, so an expanded search field collapses first;
        // the result of the default handler is then returned.
        onBackPressed();
        return super.onSupportNavigateUp();
    }
}
