/*
 * Opens the loan details and reversal screens with a loan passed as the contact extra. It checks
 * what the screens show and what their confirm dialogs do to the loan record on the server. The
 * reversal tests read the same record map afterwards for the status and the reversal flag.
 */
package tormetra.mobile.apps.counter.thirdparty.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.LoanRoutes;
import tormetra.mobile.apps.counter.thirdparty.LoanTestBase;
import tormetra.mobile.apps.counter.thirdparty.R;
import tormetra.mobile.apps.counter.thirdparty.model.Loanees;

@RunWith(RobolectricTestRunner.class)
public class LoanScreensTest extends LoanTestBase {

    @Test
    public void loanDetailsShowTheLoansFields() {
        Loanees loan = loanees(addLoan("Mary Achieng", "1000", "100", LoanRoutes.DISBURSED, "0"));
        Activity screen = start(LoanDetailsActivity.class, loan);
        assertEquals("Mary Achieng", text(screen, R.id.tv_battery_type));
        assertEquals(loan.phone, text(screen, R.id.tv_power_source));
        // An amount of 1000 plus interest of 100 gives the 1100 total, and the balance shows the
        // full 1100.
        assertEquals("KES 1000", text(screen, R.id.tv_battery_temperature));
        assertEquals("KES 1100", text(screen, R.id.tv_battery_loanamount));
        assertEquals("KES 100", text(screen, R.id.tv_battery_voltage_interest));
        assertEquals("KES 1100", text(screen, R.id.tv_user_balance));
        assertEquals("2024-05-01", text(screen, R.id.tv_DATE));

        // A fresh screen is started so the changed loan is shown, and a null interest shows as
        // N/A.
        loan.interestamount = null;
        assertEquals("KES N/A", text(start(LoanDetailsActivity.class, loan), R.id.tv_battery_voltage_interest));
    }

    @Test
    public void approvingAReversalReversesTheLoanInTheServer() throws Exception {
        signInLender();
        Map<String, Object> record = addLoan("Mary Achieng", "1000", "100", LoanRoutes.DISBURSED, "0");
        // A reversal flag of 1 marks a requested reversal; approving it moves the loan to REVERSED
        // and clears the flag.
        record.put("reversal", "1");
        Activity screen = start(ReversalsActivity.class, loanees(record));
        Dialog dialog = confirm(screen, R.id.approve);
        assertEquals("Do you want to approve the reversal of KES 1000 for " + record.get("phone_number") + "?",
                ((TextView) dialog.findViewById(R.id.name_loan)).getText().toString());
        dialog.findViewById(R.id.tvYes).performClick();
        // The screen finishes on success, so the toast and the record are checked only after that.
        waitFor(screen::isFinishing);
        assertEquals("Reversal of loan " + record.get("loan_ref") + " approved", ShadowToast.getTextOfLatestToast());
        assertEquals(LoanRoutes.REVERSED, record.get("status"));
        assertNull(record.get("reversal"));
    }

    @Test
    public void aReversalTheServerRefusesKeepsTheScreenAndTheLoan() throws Exception {
        signInLender();
        Map<String, Object> record = addLoan("Mary Achieng", "1000", "100", LoanRoutes.DISBURSED, "0");
        // Without the reversal flag the server refuses, the screen stays open and the loan keeps
        // its status. The toast text must match exactly, double space included.
        Activity screen = start(ReversalsActivity.class, loanees(record));
        Dialog dialog = confirm(screen, R.id.reject);
        dialog.findViewById(R.id.tvYes).performClick();
        waitFor(() -> ShadowToast.showedToast("Experienced problems while  submitting data"));
        assertFalse(screen.isFinishing());
        assertEquals(LoanRoutes.DISBURSED, record.get("status"));

        // Once the flag is set, No only closes the dialog. Yes then rejects the reversal, which
        // clears the flag but leaves the status at DISBURSED.
        record.put("reversal", "1");
        confirm(screen, R.id.reject).findViewById(R.id.tvNo).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        confirm(screen, R.id.reject).findViewById(R.id.tvYes).performClick();
        waitFor(screen::isFinishing);
        assertEquals(LoanRoutes.DISBURSED, record.get("status"));
        assertNull(record.get("reversal"));
    }

    private static Dialog confirm(Activity screen, int button) {
        screen.findViewById(button).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Asserting the dialog is showing makes a tap that opened nothing fail here rather than
        // later.
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private static Activity start(Class<? extends Activity> screen, Loanees loan) {
        // An explicit intent naming the screen carries the loan as the contact extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("contact", loan);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
