/*
 * Exercises the lender's loan screens against the test server: the tabbed holder with its pending,
 * paid and overdue fragments, the approve and reject flow, and the refusals from the server and
 * the app. Loans are added as maps to the server state, and the tests read the same maps
 * afterwards to check the status, float and reference fields the replies write. The helpers open
 * screens with the extras they need, tap a confirm dialog's buttons and wait for the reply alert.
 */
package tormetra.mobile.apps.counter.thirdparty.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.loan.ui.list.OverdueLoansFragment;
import app.loan.ui.list.PaidLoansFragment;
import app.loan.ui.list.PendingLoansFragment;
import io.realm.Realm;
import server.LoanRoutes;
import tormetra.mobile.apps.counter.thirdparty.LoanTestBase;
import tormetra.mobile.apps.counter.thirdparty.R;
import tormetra.mobile.apps.counter.thirdparty.model.Account;

@RunWith(RobolectricTestRunner.class)
public class LenderLoansTest extends LoanTestBase {

    @Test
    public void tabsListTheLendersLoansByStatusAndOpenTheirScreens() throws Exception {
        signInLender();
        addLoan("Ann Njeri", "700", "70", LoanRoutes.PENDING, "0");
        // The last argument sorts disbursed loans here: only the loan marked 1 shows on the paid
        // tab and only the one marked 2 shows on the overdue tab. The loan marked 0 with a far
        // repayment date shows on neither.
        addLoan("Mary Achieng", "1000", "100", LoanRoutes.DISBURSED, "1");
        addLoan("John Kamau", "500", "50", LoanRoutes.DISBURSED, "2");
        addLoan("Peter Mwangi", "800", "80", LoanRoutes.DISBURSED, "0").put("repayment_date", "2999-01-01 00:00:00");
        // The no extra picks the starting tab, so 2 opens the paid tab, as the next assertion
        // checks.
        LoansHolderActivity holder = holder("2");
        assertEquals(2, holder.viewPager.getCurrentItem());
        PaidLoansFragment paid = (PaidLoansFragment) holder.pagerAdapter.fragmentList.get(2);
        OverdueLoansFragment overdue = (OverdueLoansFragment) holder.pagerAdapter.fragmentList.get(3);
        // Waiting on both adapters keeps the row counts below from running before the lists are
        // filled.
        waitFor(() -> paid.adapter != null && overdue.adapter != null);
        assertEquals(1, paid.adapter.getItemCount());
        assertRowOpens(paid, paid.recyclerView, 0, LoanDetailsActivity.class, "Mary Achieng");
        assertEquals(1, overdue.adapter.getItemCount());
        assertRowOpens(overdue, overdue.recyclerView, 0, LoanDetailsActivity.class, "John Kamau");

        holder.viewPager.setCurrentItem(0);
        PendingLoansFragment pending = (PendingLoansFragment) holder.pagerAdapter.fragmentList.get(0);
        waitFor(() -> pending.adapter != null);
        assertEquals(1, pending.adapter.getItemCount());
        assertEquals(View.GONE, pending.emptyView.getVisibility());
        assertRowOpens(pending, pending.recyclerView, 0, LoanApproveActivity.class, "Ann Njeri");

        // With the only pending loan gone, a freshly opened holder on tab 0 must show its empty
        // view.
        server.state.loans.remove(0);
        PendingLoansFragment none = (PendingLoansFragment) holder("0").pagerAdapter.fragmentList.get(0);
        waitFor(() -> none.emptyView.getVisibility() == View.VISIBLE);
    }

    @Test
    public void tabsReloadedOnReturnScrollBeforeTheReplyArrives() throws Exception {
        signInLender();
        // Thirty loans of each of three kinds give the tabs many rows, so reloadAndScroll can
        // scroll while the reload's reply is still outstanding.
        for (int i = 0; i < 30; i++) {
            addLoan("Ann Njeri", "700", "70", LoanRoutes.PENDING, "0");
            addLoan("Mary Achieng", "1000", "100", LoanRoutes.DISBURSED, "1");
            addLoan("John Kamau", "500", "50", LoanRoutes.DISBURSED, "0");
        }
        PendingLoansFragment pending = host(new PendingLoansFragment());
        reloadAndScroll(pending.recyclerView, pending::loadPendingLoans);
        PaidLoansFragment paid = host(new PaidLoansFragment());
        reloadAndScroll(paid.recyclerView, paid::loadPaidLoans);
        OverdueLoansFragment overdue = host(new OverdueLoansFragment());
        reloadAndScroll(overdue.recyclerView, overdue::fetchLoans);
    }

    @Test
    public void approvingDisbursesTheLoanFromTheFloat() throws Exception {
        // A float of 5000 covers the 1000 loan, so the approval can go through.
        signInLender().put("float_balance", 5000.0);
        Map<String, Object> loan = addLoan("Ann Njeri", "1000", "100", LoanRoutes.PENDING, "0");
        LoanApproveActivity screen = approveScreen(loan);
        Dialog confirm = confirm(screen, R.id.btn_approve);
        assertEquals("Approve the loan of KES 1000 for " + loan.get("phone_number") + "?",
                ((TextView) confirm.findViewById(R.id.name_loan)).getText().toString());
        confirm.findViewById(R.id.tvYes).performClick();

        AlertDialog result = reply("Success");
        assertEquals("Loan LN1000 approved and sent to " + loan.get("phone_number"), message(result));
        assertEquals(LoanRoutes.DISBURSED, loan.get("status"));
        // The approval debits the loan amount without the interest, so 5000 − 1000 = 4000, and it
        // stores a LITE reference on the loan.
        assertEquals(4000.0, server.state.user("LND001").get("float_balance"));
        assertTrue(loan.get("lite").toString().matches("LITE\\d+"));
        // The neutral button closes the result, and after idling the screen finishes and starts
        // MainActivity.
        result.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        // The list of disbursed loans now holds exactly the loan approved above.
        LoansActivity disbursed = Robolectric.buildActivity(LoansActivity.class).setup().get();
        waitFor(() -> disbursed.adapter != null);
        assertEquals(1, disbursed.adapter.getItemCount());
        assertEquals("Ann Njeri", disbursed.loans.get(0).name);
    }

    @Test
    public void rejectingTakesTheLoanOffThePendingTab() throws Exception {
        signInLender();
        Map<String, Object> loan = addLoan("Ann Njeri", "1000", "100", LoanRoutes.PENDING, "0");
        LoanApproveActivity screen = approveScreen(loan);
        confirm(screen, R.id.btn_reject).findViewById(R.id.tvYes).performClick();
        // The toast is checked right after the tap, before the reply alert is waited for.
        assertEquals("Rejecting...", ShadowToast.getTextOfLatestToast());
        assertEquals("Loan LN1000 rejected", message(reply("Success")));
        assertEquals("REJECTED", loan.get("status"));

        // A newly hosted pending tab finds no pending loans and shows its empty view.
        PendingLoansFragment pending = host(new PendingLoansFragment());
        waitFor(() -> pending.emptyView.getVisibility() == View.VISIBLE);
    }

    @Test
    public void refusalsShowTheirMessageAndLeaveTheLoan() throws Exception {
        // A float of 500 is below the 1000 loan, so the server refuses the approval once the
        // account is approved.
        signInLender().put("float_balance", 500.0);
        Map<String, Object> loan = addLoan("Ann Njeri", "1000", "100", LoanRoutes.PENDING, "0");
        LoanApproveActivity screen = approveScreen(loan);
        // While the stored account is unapproved, the tap ends in a toast rather than a reply
        // alert.
        approveAccount(false);
        confirm(screen, R.id.btn_approve).findViewById(R.id.tvYes).performClick();
        assertEquals("Wait for Account Approval", ShadowToast.getTextOfLatestToast());

        approveAccount(true);
        confirm(screen, R.id.btn_approve).findViewById(R.id.tvYes).performClick();
        assertEquals("Your float balance is too low for this loan", message(reply("Failed")));
        assertEquals(LoanRoutes.PENDING, loan.get("status"));
        assertEquals(500.0, server.state.user("LND001").get("float_balance"));

        // Marking the loan disbursed on the server makes the reject fail as already approved. The
        // status and the missing LITE reference stay untouched.
        loan.put("status", LoanRoutes.DISBURSED);
        LoanApproveActivity again = approveScreen(loan);
        confirm(again, R.id.btn_reject).findViewById(R.id.tvYes).performClick();
        assertEquals("Loan LN1000 is APPROVED already", message(reply("Failed")));
        assertEquals(LoanRoutes.DISBURSED, loan.get("status"));
        assertNull(loan.get("lite"));
    }

    /**
     * Builds the holder with the no extra as a string, which sets the first visible tab.
     */
    private static LoansHolderActivity holder(String no) {
        return Robolectric.buildActivity(LoansHolderActivity.class, new Intent().putExtra("no", no)).setup().get();
    }

    /**
     * The loan map goes in as the contact extra after loanees converts it.
     */
    private static LoanApproveActivity approveScreen(Map<String, Object> loan) {
        Intent intent = new Intent().putExtra("contact", loanees(loan));
        return Robolectric.buildActivity(LoanApproveActivity.class, intent).setup().get();
    }

    /**
     * Taps the approve or reject button and returns the confirm dialog it opened.
     */
    private static Dialog confirm(LoanApproveActivity screen, int button) {
        screen.findViewById(button).performClick();
        return ShadowDialog.getLatestDialog();
    }

    /** Waits for the alert that shows the server's reply and checks its title. */
    private static AlertDialog reply(String title) throws InterruptedException {
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(title, ((TextView) dialog.findViewById(R.id.alertTitle)).getText().toString());
        // Clearing the latest dialog makes a later reply call wait for its own alert instead of
        // seeing this one again.
        ShadowDialog.reset();
        return dialog;
    }

    private static String message(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /** The account's approval, as the float reply sets it. */
    private static void approveAccount(boolean approved) {
        Realm realm = Realm.getDefaultInstance();
        // Takes the first stored account; with no account stored, setApproved throws.
        Account account = realm.where(Account.class).findFirst();
        realm.beginTransaction();
        account.setApproved(approved);
        // Committing in a transaction lets the approval screen read the new flag on its next tap.
        realm.copyToRealmOrUpdate(account);
        realm.commitTransaction();
    }
}
