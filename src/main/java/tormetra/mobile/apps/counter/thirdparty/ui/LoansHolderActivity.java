/*
 * Hosts four loan lists in tabs over a ViewPager and opens on the tab chosen by the caller.
 * onCreate sets up the toolbar and parses the "no" string extra as the starting index. It then
 * builds the pager with setupPages, links the TabLayout to it and selects the page. Any failure in
 * these steps is logged, and the screen stays only partly set up.
 */
package tormetra.mobile.apps.counter.thirdparty.ui;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import app.logging.DebugLog;

import app.loan.ui.FragmentTabsAdapter;
import app.loan.ui.list.ApprovedLoansFragment;
import app.loan.ui.list.OverdueLoansFragment;
import app.loan.ui.list.PaidLoansFragment;
import app.loan.ui.list.PendingLoansFragment;

import tormetra.mobile.apps.counter.thirdparty.R;

public class LoansHolderActivity extends AppCompatActivity {
    public static final String TAG = LoansHolderActivity.class.getSimpleName();
    public Toolbar toolbar;
    public String pageNumberText;
    public int pageNumber;
    public ViewPager viewPager;
    public TabLayout tabLayout;
    public FragmentTabsAdapter pagerAdapter;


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
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_loans_holder);
            toolbar = (Toolbar) findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("");

            pageNumberText = getIntent().getStringExtra("no");
            // A missing or non-numeric "no" extra throws here and is caught below, so the pager
            // and tabs are never set up.
            pageNumber = Integer.parseInt(pageNumberText);
            viewPager = (ViewPager) findViewById(R.id.view_pager);
            setupPages(viewPager);

            tabLayout = (TabLayout) findViewById(R.id.tab_layout);
            tabLayout.setupWithViewPager(viewPager);
            // Selecting the page after the tabs are linked also moves the tab highlight. For
            // example, "2" opens PAID.
            viewPager.setCurrentItem(pageNumber);
        }catch (Exception e){
            DebugLog.logException(e, DebugLog.builder("onCreate Exception:::: "), TAG);

        }

    }
    /**
     * this method is for setting up the viewpager page
     * @param viewPager pager that receives the tab adapter
     */
    public final void setupPages(ViewPager viewPager) {
        // fragmentList and titleList are paired by index, so each add to one must be followed by
        // the matching add to the other. The order gives indices 0 PENDING, 1 DISBURSED, 2 PAID
        // and 3 OVERDUE.
        pagerAdapter = new FragmentTabsAdapter(getSupportFragmentManager());
        pagerAdapter.fragmentList.add(new PendingLoansFragment());
        pagerAdapter.titleList.add("PENDING");
        pagerAdapter.fragmentList.add(new ApprovedLoansFragment());
        pagerAdapter.titleList.add("DISBURSED");
        pagerAdapter.fragmentList.add(new PaidLoansFragment());
        pagerAdapter.titleList.add("PAID");
        pagerAdapter.fragmentList.add(new OverdueLoansFragment());
        pagerAdapter.titleList.add("OVERDUE");
        // Both lists are filled before the adapter is attached, so the pager sees all four pages
        // at once.
        viewPager.setAdapter(pagerAdapter);
    }
}
