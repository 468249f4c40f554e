/*
 * Drives WithdrawActivity through amount entry, the quick-amount button and the selector dialog,
 * whose two options withdraw from the float and from interest. After each withdrawal it checks the
 * result dialog and the server-side lender. The lender helper can make the app's stored float
 * differ from the server's, which separates the app's own balance check from the server's refusal.
 */
package tormetra.mobile.apps.counter.thirdparty.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import androidx.appcompat.app.AlertDialog;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import tormetra.mobile.apps.counter.thirdparty.R;

@RunWith(RobolectricTestRunner.class)
public class WithdrawActivityTest extends MoneyTestBase {

    /**
     * The server holds 1000 float and 300 interest, while the app is told appFloat, so the two can
     * disagree on purpose.
     */
    private static Map<String, Object> lender(String appFloat) {
        Map<String, Object> lender = newLender();
        lender.put("float_balance", 1000.0);
        lender.put("interest_balance", 300.0);
        saveBalances(appFloat, "300.0");
        return lender;
    }

    /** Types the amount, taps Add and the option; returns the dialog that option opens. */
    private static Dialog choose(WithdrawActivity activity, String amount, int option) {
        activity.amountInput.setText(amount);
        activity.addButton.performClick();
        click(activity.selectorDialog, option);
        return ShadowDialog.getLatestDialog();
    }

    private static void waitForResult(String title) throws Exception {
        // The result appears as an AlertDialog some time after the request, so this polls until
        // the latest dialog is one before reading its title.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertEquals(title, dialogTitle());
    }

    @Test
    public void withdrawFloatAfterConfirmAndInterest() throws Exception {
        Map<String, Object> lender = lender("1000.0");
        WithdrawActivity activity = Robolectric.buildActivity(WithdrawActivity.class).setup().get();
        assertEquals("KES 1000.0", activity.walletText.getText().toString());
        activity.amountInput.setText("0.5");
        // The 200 button adds to what is typed: 0.5 + 200 = 200.5.
        activity.findViewById(R.id.tv200).performClick();
        assertEquals("200.5", activity.amountInput.getText().toString());
        // a paste that would leave three decimals is not taken
        activity.amountInput.getText().append("25");
        // Appending "25" would make 200.525, with three decimals, so the input keeps 200.5.
        assertEquals("200.5", activity.amountInput.getText().toString());
        activity.amountInput.setText(".");
        activity.findViewById(R.id.tv200).performClick();
        // A lone "." is no amount, so the quick button refuses with a toast.
        assertEquals("Enter Amount to Add", ShadowToast.getTextOfLatestToast());

        Dialog confirm = choose(activity, "400.5", R.id.tv_mpesa);
        // The M-Pesa option must open the activity's own confirm dialog before anything is sent.
        assertEquals(activity.confirmDialog, confirm);
        click(confirm, R.id.tvYes);
        waitForResult("Success");
        // The server float drops by the amount: 1000 − 400.5 = 599.5.
        assertEquals(599.5, (Double) lender.get("float_balance"), 0);

        WithdrawActivity again = Robolectric.buildActivity(WithdrawActivity.class).setup().get();
        // The bank option reaches the Success dialog without a confirm tap, taking 100 from
        // interest: 300 − 100 = 200.
        choose(again, "100", R.id.tv_bank);
        waitForResult("Success");
        assertEquals(200.0, (Double) lender.get("interest_balance"), 0);
        // The lender's second wallet record is the bank withdrawal, stored with account "DB".
        assertEquals("DB", server.state.of(server.state.wallet, lender).get(1).get("account"));
    }

    @Test
    public void refusesMoreThanTheBalance() throws Exception {
        lender("1000.0");
        WithdrawActivity activity = Robolectric.buildActivity(WithdrawActivity.class).setup().get();
        // 1000.5 exceeds the app float of 1000, so it is refused locally and the selector stays
        // open for another choice.
        choose(activity, "1000.5", R.id.tv_mpesa);
        assertEquals("You cant withdraw more than your Balance", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.selectorDialog.isShowing());
        click(activity.selectorDialog, R.id.tv_bank);
        // The bank option refuses too, so the selector remains showing.
        assertTrue(activity.selectorDialog.isShowing());

        // the app's balance is out of date: the server refuses
        Map<String, Object> lender = lender("5000.0");
        WithdrawActivity stale = Robolectric.buildActivity(WithdrawActivity.class).setup().get();
        // The app believes 5000, so 2000 passes its own check, but the server holds only 1000.
        click(choose(stale, "2000", R.id.tv_mpesa), R.id.tvYes);
        waitForResult("Request Failed");
        assertEquals(1000.0, (Double) lender.get("float_balance"), 0);
        // A refused withdrawal changes nothing on the server: the balance stays and no wallet
        // record is written.
        assertTrue(server.state.of(server.state.wallet, lender).isEmpty());
    }
}
