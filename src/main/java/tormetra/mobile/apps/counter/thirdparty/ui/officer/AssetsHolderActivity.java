/*
 * Hosts four loan-list fragments in a swipeable tab pager and opens on the tab whose index comes
 * from the "no" intent extra. onCreate inflates the layout, sets up the toolbar with an Up button,
 * parses the extra, fills and attaches the adapter through setupViewPager, links the tab strip to
 * the pager, and then selects the starting tab. Any exception in that sequence is only logged, so
 * the screen can stay partly built.
 */
package tormetra.mobile.apps.counter.thirdparty.ui.officer;

import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import androidx.appcompat.app.AppCompatActivity;

import officer.loans.ApprovedLoansFragment;
import officer.loans.PendingLoansFragment;

import app.loan.ui.FragmentTabsAdapter;
import app.loan.ui.list.OverdueLoansFragment;
import app.loan.ui.list.PaidLoansFragment;

import tormetra.mobile.apps.counter.thirdparty.R;

/**
 * Shows the loan lists in tabs, opening the tab given by the "no" extra.
 */
public class AssetsHolderActivity extends AppCompatActivity {
    public static final String logTag = AssetsHolderActivity.class.getSimpleName();
    public Toolbar toolbar;
    public String numberExtra;
    public int startItem;
    public ViewPager viewPager;
    public TabLayout tabLayout;
    public FragmentTabsAdapter pagerAdapter;

    /**
     * Fragments and titles are added in pairs, so index i of fragmentList matches index i of
     * titleList. The resulting tab order is PENDING 0, DISBURSED 1, PAID 2, OVERDUE 3, which is
     * the index scale the "no" extra uses.
     */
    public final void setupViewPager(ViewPager viewPager) {
        pagerAdapter = new FragmentTabsAdapter(getSupportFragmentManager());


        PendingLoansFragment sectionTabPendingFragment = new PendingLoansFragment();
        pagerAdapter.fragmentList.add(sectionTabPendingFragment);
        pagerAdapter.titleList.add("PENDING");

        ApprovedLoansFragment sectionTabDisbursedFragment = new ApprovedLoansFragment();
        pagerAdapter.fragmentList.add(sectionTabDisbursedFragment);
        pagerAdapter.titleList.add("DISBURSED");

        PaidLoansFragment sectionTabPaidFragment = new PaidLoansFragment();
        pagerAdapter.fragmentList.add(sectionTabPaidFragment);
        pagerAdapter.titleList.add("PAID");

        OverdueLoansFragment sectionTabOverdueFragment = new OverdueLoansFragment();
        pagerAdapter.fragmentList.add(sectionTabOverdueFragment);
        pagerAdapter.titleList.add("OVERDUE");


        viewPager.setAdapter(pagerAdapter);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_assets_holder);
            toolbar = (Toolbar) findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);

            // Enable the Up button
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("");
            numberExtra = getIntent().getStringExtra("no");
            // A missing or non-numeric extra makes parseInt throw, which skips building the pager
            // entirely. For example, "2" opens the PAID tab.
            startItem = Integer.parseInt(numberExtra);
            viewPager = (ViewPager) findViewById(R.id.view_pager);
            setupViewPager(viewPager);
            tabLayout = (TabLayout) findViewById(R.id.tab_layout);
            // setupWithViewPager builds its tabs from the pager's adapter, so it has to run after
            // setupViewPager has attached that adapter.
            tabLayout.setupWithViewPager(viewPager);
            // The start tab is selected last, after the tabs are linked, so the tab strip follows
            // the selection.
            viewPager.setCurrentItem(startItem);

        } catch (Exception e) {
            Log.e(logTag, "onCreate Exception:::: " + e.getMessage());
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The Up arrow is made to act like Back.
        onBackPressed();
        return super.onSupportNavigateUp();
    }

}
