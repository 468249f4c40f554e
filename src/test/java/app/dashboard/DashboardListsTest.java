/*
 * Robolectric tests of two dashboard lists hosted through LoanTestBase against its test server:
 * the reversals list, from empty to a row that opens its reversal, and the billing statement,
 * whose period tabs reload both the list and the total. The billing tests sign in a lender and add
 * bills on the server, then wait for the fragment's spinner to hide.
 */
package app.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.loan.ui.BillAdapter;
import server.LoanRoutes;
import tormetra.mobile.apps.counter.thirdparty.LoanTestBase;
import tormetra.mobile.apps.counter.thirdparty.R;
import tormetra.mobile.apps.counter.thirdparty.ui.ReversalsActivity;

@RunWith(RobolectricTestRunner.class)
public class DashboardListsTest extends LoanTestBase {

    @Test
    public void reversalsShowTheEmptyStateAndARowOpensItsReversal() {
        ReversalsFragment fragment = host(new ReversalsFragment());
        assertEquals(View.VISIBLE, fragment.rootView.findViewById(R.id.emptyView).getVisibility());
        assertEquals(0, fragment.recyclerView.getAdapter().getItemCount());

        fragment.loans.add(loanees(addLoan("Mary Achieng", "1000", "100", LoanRoutes.DISBURSED, "0")));
        // Rows added straight to the fragment's list show only after the adapter is told.
        fragment.recyclerView.getAdapter().notifyDataSetChanged();
        assertRowOpens(fragment, fragment.recyclerView, 0, ReversalsActivity.class, "Mary Achieng");
    }

    @Test
    public void billingStatementByPeriodWithTheMonthlyTotal() throws Exception {
        signInLender();
        BillingFragment fragment = host(new BillingFragment());
        waitFor(() -> fragment.emptyView.getVisibility() == View.VISIBLE);
        assertEquals("No bills for this period", fragment.emptyText.getText().toString());

        Map<String, String> bill = bill();
        LoanRoutes.addBill(server.state, bill);
        bill.put("cash", "70");
        bill.put("date_loan_cleared", "2001-01-01 10:00:00");
        LoanRoutes.addBill(server.state, bill);

        select(fragment, fragment.monthlyText);
        assertEquals(View.GONE, fragment.emptyView.getVisibility());
        // 1000 × 0.05 gives the 50.00 total; one row is expected although two bills were added,
        // the second with a clearance date in 2001.
        assertEquals("KES 50.00", fragment.userAppsText.getText().toString());
        assertEquals(1, fragment.recyclerView.getAdapter().getItemCount());
        // Lets the list lay out its rows so findViewByPosition finds the first one.
        shadowOf(Looper.getMainLooper()).idle();
        View row = fragment.recyclerView.getLayoutManager().findViewByPosition(0);
        // The four views' texts are joined, each followed by a newline.
        assertEquals("254711000010\nPrincipal KES 1000\nBorrowed On: 2024-05-01\nBill: KES 50.0\n", texts(
                row.findViewById(R.id.firstname), row.findViewById(R.id.loan), row.findViewById(R.id.tv_approved_on),
                row.findViewById(R.id.tv_date_cash)));

        select(fragment, fragment.annualText);
        // The annual total is expected without decimals, unlike the monthly 50.00.
        assertEquals("KES 0", fragment.userAppsText.getText().toString());
        assertEquals(1, fragment.recyclerView.getAdapter().getItemCount());
    }

    @Test
    public void aLongStatementScrollsWhileTheNextTabLoadsAndALeftScreenTakesNoReply() throws Exception {
        signInLender();
        Map<String, String> bill = bill();
        // 36 bills go in, but the list is expected to stop at 35 rows.
        for (int i = 0; i < 36; i++) {
            LoanRoutes.addBill(server.state, bill);
        }
        BillingFragment fragment = host(new BillingFragment());
        waitFor(() -> fragment.loadingSpinner.getVisibility() == View.GONE);
        assertEquals(35, fragment.recyclerView.getAdapter().getItemCount());
        // the list is scrolled while the monthly tab loads
        fragment.monthlyText.performClick();
        // Scrolling while the monthly reload runs must not change the row count once the reload
        // lands.
        fragment.recyclerView.scrollBy(0, 1000);
        waitFor(() -> fragment.loadingSpinner.getVisibility() == View.GONE);
        assertEquals(35, fragment.recyclerView.getAdapter().getItemCount());

        BillAdapter shown = fragment.adapter;
        fragment.dailyText.performClick();
        // Removed right after the daily tab starts loading, so its reply comes to a fragment no
        // longer shown.
        fragment.getActivity().getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();
        // About half a second of main-looper turns, time for that reply to be delivered.
        for (int i = 0; i < 25; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The adapter is unchanged: the removed fragment ignored the reply.
        assertSame(shown, fragment.adapter);
    }

    private static Map<String, String> bill() {
        Map<String, String> bill = new HashMap<>();
        bill.put("lender_code", "LND001");
        bill.put("phone_number", "254711000010");
        bill.put("principle", "1000");
        bill.put("bill_rate", "0.05");
        bill.put("created_at", "2024-05-01 09:30:00");
        return bill;
    }

    private static void select(BillingFragment fragment, TextView tab) throws Exception {
        tab.performClick();
        // The spinner must show at once, proving the click started a load, before the wait for it
        // to hide.
        assertEquals(View.VISIBLE, fragment.loadingSpinner.getVisibility());
        waitFor(() -> fragment.loadingSpinner.getVisibility() == View.GONE);
    }
}
