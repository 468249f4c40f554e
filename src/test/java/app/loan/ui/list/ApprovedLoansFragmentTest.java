/*
 * Drives the lender's disbursed-loans screen against the local LendingServer. Each test signs in,
 * seeds loans through LoanTestBase and hosts the fragment, then runs the looper until the reply
 * has filled the screen. Only loans with the DISBURSED status are expected in the list and the
 * totals.
 */
package app.loan.ui.list;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.network.util.AccountStore;
import server.LoanRoutes;
import tormetra.mobile.apps.counter.thirdparty.LoanTestBase;
import tormetra.mobile.apps.counter.thirdparty.R;
import tormetra.mobile.apps.counter.thirdparty.ui.LoanDetailsActivity;

@RunWith(RobolectricTestRunner.class)
public class ApprovedLoansFragmentTest extends LoanTestBase {

    @Test
    public void lenderSeesDisbursedLoansWithServerTotalsAndOpensOne() throws Exception {
        signInLender();
        addLoan("Mary Achieng", "1000", "100", LoanRoutes.DISBURSED, "1");
        addLoan("John Kamau", "500", "50", LoanRoutes.DISBURSED, "2");
        addLoan("Ann Njeri", "700", "70", LoanRoutes.PENDING, "0");
        ApprovedLoansFragment fragment = host(new ApprovedLoansFragment());
        waitFor(() -> fragment.recyclerView.getAdapter() != null && fragment.recyclerView.getAdapter().getItemCount() == 2);

        // Worked totals: Mary's 1000 and John's 500 give 1500 disbursed. Mary's repayment status
        // "1" counts as paid (1000) and John's "2" as unpaid (500). Interest splits the same way:
        // 100 and 50 of 150. Ann's pending loan adds nothing, and this screen prints whole amounts
        // without decimals.
        assertEquals("KES 1500\nKES 1000\nKES 500\nKES 150\nKES 100\nKES 50\n", texts(fragment.totalDisbursedText,
                fragment.totalPaidText, fragment.totalUnpaidText, fragment.interestDisbursedText, fragment.interestPaidText,
                fragment.interestUnpaidText));
        assertEquals(View.GONE, fragment.emptyView.getVisibility());
        View second = fragment.recyclerView.getLayoutManager().findViewByPosition(1);
        // Rows keep the order the loans were added, so John is at position 1; status "2" reads as
        // partially paid and both dates show only the day.
        assertEquals("John Kamau\nRequested KES 500\nBorrow date: 2024-05-01\nDue date: 2024-05-31\nPartially paid\n", texts(
                second.findViewById(R.id.firstname), second.findViewById(R.id.loan), second.findViewById(R.id.tv_approved_on),
                second.findViewById(R.id.tv_date_on), second.findViewById(R.id.tvStatus)));

        assertRowOpens(fragment, fragment.recyclerView, 1, LoanDetailsActivity.class, "John Kamau");
    }

    @Test
    public void aLoanWithNoDueDateStillShowsItsNameAmountAndStatus() throws Exception {
        signInLender();
        // The returned map's due date is set to null, and the row is expected to leave the
        // due-date text empty while name, amount and status still fill.
        addLoan("Mary Achieng", "1000", "100", LoanRoutes.DISBURSED, "1").put("repayment_date", null);
        ApprovedLoansFragment fragment = host(new ApprovedLoansFragment());
        waitFor(() -> fragment.recyclerView.getChildCount() == 1);
        View row = fragment.recyclerView.getChildAt(0);
        assertEquals("Mary Achieng\nRequested KES 1000\nBorrow date: 2024-05-01\nDue date: \nPaid\n", texts(
                row.findViewById(R.id.firstname), row.findViewById(R.id.loan), row.findViewById(R.id.tv_approved_on),
                row.findViewById(R.id.tv_date_on), row.findViewById(R.id.tvStatus)));
    }

    @Test
    public void anUnknownLenderGetsTheEmptyListAndAProblem() throws Exception {
        signInLender();
        addLoan("Mary Achieng", "1000", "100", LoanRoutes.DISBURSED, "0");
        // Replacing the stored phone after sign-in leaves a number no server user has, so the
        // screen is expected to toast and show the empty view with no loans kept.
        AccountStore.savePhone("254799999999");
        ApprovedLoansFragment fragment = host(new ApprovedLoansFragment());
        waitFor(() -> ShadowToast.showedToast("Experienced problems"));
        assertEquals(View.VISIBLE, fragment.emptyView.getVisibility());
        assertEquals(0, fragment.loans.size());
    }
}
