/*
 * Shows three SMS message tabs (Charges, Reminder, Overdue) in a swipeable pager with a tab strip,
 * and opens on the page index passed in the "number" extra. onCreate inflates the layout and
 * installs the toolbar as the action bar with Up enabled. It then builds the adapter through
 * setupViewPager, links the tab layout and finally selects the requested page. Any exception
 * during setup is logged, not rethrown, which leaves the screen partly built.
 */
package tormetra.mobile.apps.counter.thirdparty.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import app.loan.ui.FragmentTabsAdapter;
import app.sms.ui.ChargeSmsFragment;
import app.sms.ui.OverdueSmsFragment;
import app.sms.ui.ReminderSmsFragment;

import tormetra.mobile.apps.counter.thirdparty.R;

public class MessagesActivity extends AppCompatActivity {

    public static final String TAG = MessagesActivity.class.getSimpleName();
    public ViewPager viewPager;
    public TabLayout tabLayout;
    public FragmentTabsAdapter pagerAdapter;
    public Toolbar toolbar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            setContentView(R.layout.activity_messages);
            toolbar = (Toolbar) findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            // An empty title keeps the activity label off the toolbar.
            getSupportActionBar().setTitle("");
            // Enabling Up / Back navigation
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);


            Intent intent = getIntent();
            // The default of 0 opens Charges when the caller passes no "number"; a value of 2
            // opens Overdue.
            int number = intent.getIntExtra("number", 0);

            viewPager = (ViewPager) findViewById(R.id.view_pager);
            // The adapter must be set before setupWithViewPager, because the tab layout builds its
            // tabs from the pager's adapter.
            setupViewPager(viewPager);

            tabLayout = (TabLayout) findViewById(R.id.tab_layout);
            tabLayout.setupWithViewPager(viewPager);

            // This runs after the tabs are linked, so the tab strip highlight follows the selected
            // page.
            viewPager.setCurrentItem(number);

        } catch (Exception ex) {
            Log.e(TAG, "onCreate Exception:::: " + ex.getMessage());
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }
    @Override
    public void onBackPressed() {
       super.onBackPressed();
    }


    public final void setupViewPager(ViewPager viewPager) {

        try {
            pagerAdapter = new FragmentTabsAdapter(getSupportFragmentManager());

            // Fragments and titles are appended in matching order, so indexes 0, 1 and 2 map to
            // Charges, Reminder and Overdue, the same index space as the "number" extra.
            pagerAdapter.fragmentList.add(new ChargeSmsFragment());
            pagerAdapter.titleList.add("Charges");
            pagerAdapter.fragmentList.add(new ReminderSmsFragment());
            pagerAdapter.titleList.add("Reminder");
            pagerAdapter.fragmentList.add(new OverdueSmsFragment());
            pagerAdapter.titleList.add("Overdue");
            viewPager.setAdapter(pagerAdapter);
        } catch (Exception ex) {
            Log.e(TAG, "onCreate Exception:::: " + ex.getMessage());
        }
    }

}
