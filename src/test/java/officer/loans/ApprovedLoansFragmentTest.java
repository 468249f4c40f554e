/*
 * Drives the officer's loan screens against the local LendingServer, with the officer signed in
 * under lender LND001, whose loans are seeded.
 */
package officer.loans;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.LoanRoutes;
import tormetra.mobile.apps.counter.thirdparty.LoanTestBase;
import tormetra.mobile.apps.counter.thirdparty.ui.LoanDetailsActivity;

@RunWith(RobolectricTestRunner.class)
public class ApprovedLoansFragmentTest extends LoanTestBase {

    @Test
    public void officerSeesTheLendersDisbursedLoansWithTotalsAndOpensOne() throws Exception {
        signInOfficer();
        addLoan("Mary Achieng", "1000", "100.5", LoanRoutes.DISBURSED, "1");
        addLoan("John Kamau", "500", "50", LoanRoutes.DISBURSED, "3");
        addLoan("Ann Njeri", "700", "70", LoanRoutes.PENDING, "0");
        ApprovedLoansFragment fragment = host(new ApprovedLoansFragment());
        waitFor(() -> fragment.recyclerView.getAdapter() != null && fragment.recyclerView.getAdapter().getItemCount() == 2);

        // The officer screen prints decimals: 100.5 plus 50 gives 150.5 interest. John's repayment
        // status "3" lands in unpaid, so paid is Mary's 1000 alone.
        assertEquals("KES 1500.0\nKES 1000.0\nKES 500.0\nKES 150.5\nKES 100.5\nKES 50.0\n", texts(fragment.totalDisbursedText,
                fragment.totalPaidText, fragment.totalUnpaidText, fragment.interestDisbursedText, fragment.interestPaidText,
                fragment.interestUnpaidText));
        assertEquals(View.GONE, fragment.emptyView.getVisibility());

        assertRowOpens(fragment, fragment.recyclerView, 0, LoanDetailsActivity.class, "Mary Achieng");
    }

    @Test
    public void noDisbursedLoansShowTheEmptyView() throws Exception {
        signInOfficer();
        addLoan("Ann Njeri", "700", "70", LoanRoutes.PENDING, "0");
        ApprovedLoansFragment fragment = host(new ApprovedLoansFragment());
        waitFor(() -> fragment.emptyView.getVisibility() == View.VISIBLE);
        // With nothing disbursed, the screen shows the empty view and never sets an adapter.
        assertEquals(null, fragment.recyclerView.getAdapter());
    }

    @Test
    public void thePendingTabReloadedOnReturnScrollsBeforeTheReplyArrives() throws Exception {
        signInOfficer();
        for (int i = 0; i < 30; i++) {
            addLoan("Ann Njeri", "700", "70", LoanRoutes.PENDING, "0");
        }
        PendingLoansFragment pending = host(new PendingLoansFragment());
        // Thirty pending rows make the list scrollable. The test reloads it as a return to the tab
        // does and scrolls while the reply is outstanding, then passes if rows come back without
        // an exception.
        reloadAndScroll(pending.recyclerView, pending::fetchPendingLoans);
    }
}
