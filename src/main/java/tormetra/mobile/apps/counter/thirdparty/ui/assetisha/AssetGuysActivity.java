/*
 * Lists the user's asset loans fetched from the backend and links to the loan-holding screen.
 * onCreate wires the views and the adapter around one contacts list, then loadLoans sends an
 * authenticated GET whose callback refills that list in place and toggles the spinner and the
 * empty view. onResume calls loadLoans again, so the list is refreshed each time the screen comes
 * back to the front. onStop cancels queued requests carrying this screen's TAG, and the help menu
 * item posts the phone and device name to a help endpoint.
 */
package tormetra.mobile.apps.counter.thirdparty.ui.assetisha;

import android.content.Intent;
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

import app.loan.ui.ContactAdapter;
import app.network2.RequestManager;
import app.network2.ResultCallback;
import app.ui.dialogs.TermsResponseCallback;
import app.ui.handlers.ContactListToken;
import app.network.util.AccountStore;

import org.json.JSONException;
import org.json.JSONObject;

import tormetra.mobile.apps.counter.thirdparty.App;
import tormetra.mobile.apps.counter.thirdparty.R;
import tormetra.mobile.apps.counter.thirdparty.model.Contact;

public class AssetGuysActivity extends AppCompatActivity implements ContactAdapter.ContactActionListener,
		View.OnClickListener {

	/**
	 * Passed as the request tag by both the loan load and the help request, which is what lets
	 * onStop cancel them by tag.
	 */
	public static final String TAG = AssetGuysActivity.class.getSimpleName();
	public ProgressBar loadingSpinner;
	public RecyclerView recyclerView;
	public List<Contact> contacts;
	public ContactAdapter adapter;
	public String minimumText;
	public String floatText;
	public Toolbar toolbar;
	public FloatingActionButton fab;
	public RequestManager requestManager;
	public LinearLayout emptyView;
	public TextView loansText, emptyText;
	/**
	 * Read once in onCreate from AccountStore.isVerified and handed to the adapter; it is not read
	 * again on resume.
	 */
	public boolean networkReady = false;
	public double minimumAmount, floatAmount;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Every step below runs inside one try, so a failure at any step is only logged and the
		// steps after it, such as the adapter setup and the first load, are skipped.
		try {
			setContentView(R.layout.activity_asset_guys);
			requestManager = RequestManager.getInstance();
			fab = findViewById(R.id.fab);
			loansText = findViewById(R.id.tvLoans);
			LinearLayout availableLayout = findViewById(R.id.available);
			emptyView = findViewById(R.id.emptyView);
			emptyText = findViewById(R.id.emptyText);
			toolbar = findViewById(R.id.toolbar);
			setSupportActionBar(toolbar);
			emptyText.setText(getString(R.string.no_assetisha_available));
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			getSupportActionBar().setTitle("");
			loadingSpinner = findViewById(R.id.loading_spinner);
			recyclerView = findViewById(R.id.rvHome);
			LinearLayout llAdd = findViewById(R.id.llAddMoney);
			contacts = new ArrayList<>();

			networkReady = AccountStore.isVerified();

			//Handle Click Listener
			fab.setOnClickListener(this);
			// loadLoans refills this contacts instance and then notifies the adapter it was built
			// with.
			adapter = new ContactAdapter(this, contacts, this, networkReady);
			loadingSpinner.setVisibility(View.GONE);

			initViews();
			emptyView.setVisibility(View.GONE);
			LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
			recyclerView.setLayoutManager(linearLayoutManager);
			recyclerView.setItemAnimator(new DefaultItemAnimator());
			recyclerView.setAdapter(adapter);
			loansText.setOnClickListener(this);
			loadLoans();

		} catch (Exception e) {
			Log.e(TAG, "onCreate Exception::::" + e.getMessage());
		}
	}


	public final void initViews() {
	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.help_menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here.
		int id = item.getItemId();

		//noinspection SimplifiableIfStatement
		if (id == R.id.action_cart) {

			// The reply is handled by TermsResponseCallback; this method returns true at once
			// without waiting for it.
			HashMap<String, String> params = new HashMap<>();
			params.put("code", AccountStore.getPhone());
			params.put("devicename", NetworkUtils.getDeviceName());
			Log.e(TAG, "submitData: " + params);
			NetworkUtils.showProgress(this);
			Log.e(TAG, "submitData: " + params);
			String url = "https://backend.example:8181/service/servicetest/help.php";
			Log.e(TAG, "submitData: " + url);
			requestManager.sendRequest(TAG, params,
					Request.Method.POST,
					url,
					new TermsResponseCallback(this), this);

			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onStop() {
		super.onStop();
		App app = App.getInstance();
		RequestQueue requestQueue = app.requestQueue;
		if (requestQueue != null) {
			// cancelAll with the tag drops pending requests tagged with TAG in the app's queue, so
			// Volley does not deliver their callbacks to a stopped screen.
			requestQueue.cancelAll(TAG);
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public boolean onSupportNavigateUp() {
		onBackPressed();
		return super.onSupportNavigateUp();
	}

	@Override
	public void onClick(View view) {

		// The loans text and the floating button both open the same screen.
		if (view == loansText) {
			startActivity(new Intent(this, HoldAssertActivity.class));
		}

		if (view == fab) {
			startActivity(new Intent(this, HoldAssertActivity.class));
		}
	}


	public final void loadLoans() {
		// The callback hides the spinner again on every outcome, errors included.
		loadingSpinner.setVisibility(View.VISIBLE);
		HashMap<String, String> params = new HashMap<>();
		params.put("code", AccountStore.getPhone());
		params.put("latitude", AccountStore.getPhone());
		params.put("longitude", AccountStore.getPhone());

		String url = "https://api.backend.example/api/v1/thirdparty/asset_loans/" + "1";
		requestManager.sendAuthRequest(TAG, params,
				Request.Method.GET, url, new ResultCallback() {
					@Override
					public void handleResult(String response, String error) {
						loadingSpinner.setVisibility(View.GONE);
						Log.e(TAG, "param" + response);
						// A transport error shows a toast and the empty view; a non-200 code or a
						// parse failure leaves the current list as it is, with only the spinner
						// hidden.
						if (error != null) {
							Toast.makeText(AssetGuysActivity.this, "Request Failed,try again later", Toast.LENGTH_SHORT).show();
							emptyView.setVisibility(View.VISIBLE);
						} else {
							if (response != null) {
								try {
									JSONObject jsonObject = new JSONObject(response);
									String success = jsonObject.getString("success");
									String code = jsonObject.getString("code");
									String message = jsonObject.getString("message");
									if (code.equalsIgnoreCase("200")) {
										// getString returns a JSON array's text, so an empty array
										// arrives as "[]"; a missing Loans key throws
										// JSONException, which is only printed.
										String loans = jsonObject.getString("Loans");
										if (loans.isEmpty() || loans.equalsIgnoreCase("[]")) {
											emptyView.setVisibility(View.VISIBLE);
										} else {
											List<Contact> loadedContacts = new Gson().fromJson(loans, new ContactListToken().getType());
											// Clearing before addAll replaces the old rows, so
											// reloading on each resume does not duplicate entries.
											contacts.clear();
											contacts.addAll(loadedContacts);
											adapter.notifyDataSetChanged();
											emptyView.setVisibility(View.GONE);
										}
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
						}
					}
				}, this);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloads after returning from HoldAssertActivity or any other screen.
		loadLoans();
	}

}
