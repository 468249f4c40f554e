/*
 * Shows the user's disbursed and pending loan totals above two tabs of loan lists. onCreate sets
 * up the pager and tabs, then loadAccount reads the stored account and, when it has a response,
 * registers a change listener that refreshes the two totals; onDestroy removes that listener. The
 * menu item opens AssetGuysActivity.
 */
package tormetra.mobile.apps.counter.thirdparty.ui.assetisha;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import io.realm.RealmChangeListener;

import app.loan.ui.FragmentTabsAdapter;
import app.network2.RequestManager;
import app.ui.loans.ApprovedLoansFragment;
import app.ui.loans.PendingLoansFragment;
import app.network.util.AccountStore;

import tormetra.mobile.apps.counter.thirdparty.R;
import tormetra.mobile.apps.counter.thirdparty.model.Account;

public class HoldAssertActivity extends AppCompatActivity {

	public static final String TAG = HoldAssertActivity.class.getSimpleName();
	public FragmentTabsAdapter pagerAdapter;
	public ViewPager viewPager;
	public TextView approvedText, pendingText;
	public TabLayout tabLayout;
	public Account account;
	public Toolbar toolbar;
	/**
	 * Non-null only after loadAccount has registered it, which is what onDestroy checks.
	 */
	public RealmChangeListener accountListener;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			setContentView(R.layout.activity_hold_assert);
			toolbar = findViewById(R.id.toolbar);
			setSupportActionBar(toolbar);
			RequestManager apiClient = RequestManager.getInstance();
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			getSupportActionBar().setTitle("");
			//Initializing the ViewPager Object
			viewPager = findViewById(R.id.view_pager);
			// The pager gets its adapter before setupWithViewPager, so the tabs are built from the
			// adapter's titles.
			setupViewPager(viewPager);
			tabLayout = findViewById(R.id.tab_layout);
			tabLayout.setupWithViewPager(viewPager);
			pendingText = findViewById(R.id.tv_Pending);
			approvedText = findViewById(R.id.tv_Approved);
			// Called after both total views are found, since updateBalances writes to them.
			loadAccount();

		} catch (Exception e) {
			Log.e(TAG, "onCreate Exception:::: " + e.getMessage());
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.reg_menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		int id = item.getItemId();

		if (id == R.id.action_cart) {
			Intent intent = new Intent(this, AssetGuysActivity.class);
			startActivity(intent);
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	public final void setupViewPager(ViewPager viewPager) {
		pagerAdapter = new FragmentTabsAdapter(getSupportFragmentManager());
		// fragmentList and titleList are matched by index, so each add to one needs a matching add
		// to the other: index 0 is DISBURSED and index 1 is PENDING.
		pagerAdapter.fragmentList.add(new ApprovedLoansFragment());
		pagerAdapter.titleList.add("DISBURSED");
		pagerAdapter.fragmentList.add(new PendingLoansFragment());
		pagerAdapter.titleList.add("PENDING");
		viewPager.setAdapter(pagerAdapter);
	}

	@Override
	public void onDestroy() {
		// The account outlives this screen, so the screen's listener goes with it.
		if (accountListener != null) {
			account.removeChangeListener(accountListener);
		}
		super.onDestroy();
	}

	@Override
	public boolean onSupportNavigateUp() {
		onBackPressed();
		return super.onSupportNavigateUp();
	}

	public final void loadAccount() {
		try {
			account = AccountStore.getAccount();
			// With no response nothing is registered and the totals keep their layout text.
			if (account.getResponse() == null) {
				return;
			}

			account.addChangeListener(accountListener = new RealmChangeListener() {
				@Override
				public void onChange(Object value) {
					// The changed object replaces the field, so updateBalances reads the new
					// amounts.
					account = (Account) value;
					updateBalances();
				}
			});
			updateBalances();
		} catch (Exception e) {
			Log.e(TAG, "onCreateView Exception:::: " + e.getMessage());
		}
	}

	public final void updateBalances() {
		// replace swaps every '0' character in the app_kes string for the amount, not just the
		// first one.
		pendingText.setText(getString(R.string.app_kes).replace("0", account.getPendingAmount()));
		approvedText.setText(getString(R.string.app_kes).replace("0", account.getApprovedAmount()));
	}


}
