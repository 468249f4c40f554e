/*
 * Drives the deposit screen from start to finish. The pay helper types an amount, taps amount
 * tiles and presses Add. It then picks a payment option in the dialog that follows and returns
 * once the reply dialog with the expected title is up. The lender map from newLender is read again
 * afterwards, because the asserted balances change in that map as replies are handled.
 */
package tormetra.mobile.apps.counter.thirdparty.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import tormetra.mobile.apps.counter.thirdparty.R;

@RunWith(RobolectricTestRunner.class)
public class DepositActivityTest extends MoneyTestBase {

    /** Types the amount, taps the tiles, then Add and the payment option; waits for the reply's dialog. */
    private static DepositActivity pay(String typed, int option, String title, int... tiles) throws Exception {
        DepositActivity activity = Robolectric.buildActivity(DepositActivity.class).setup().get();
        activity.amountInput.setText(typed);
        for (int tile : tiles) {
            // Each tile adds its value to the typed amount: 12.5 plus the 50 and 100 tiles gives
            // the 162.5 checked below.
            activity.findViewById(tile).performClick();
        }
        activity.addButton.performClick();
        // Captured so the wait below can tell the reply dialog apart from this option chooser.
        Dialog options = ShadowDialog.getLatestDialog();
        click(options, option);
        waitFor(() -> ShadowDialog.getLatestDialog() != options && ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog);
        assertEquals(title, dialogTitle());
        return activity;
    }

    @Test
    public void depositByMpesaCreditsTheFloat() throws Exception {
        Map<String, Object> lender = newLender();
        DepositActivity activity = pay("12.5", R.id.tv_mpesa, "Payment Success", R.id.tv50, R.id.tv100);
        assertEquals("162.5", activity.amountInput.getText().toString());
        // A delta of 0 asks for an exact match, and 162.5 is exactly representable as a double.
        assertEquals(162.5, (Double) lender.get("float_balance"), 0);
        List<Map<String, Object>> entries = server.state.of(server.state.wallet, lender);
        assertEquals("CR float 162.50 M-PESA deposit from " + lender.get("phone_number"), entries.get(0).get("account") + " "
                + entries.get(0).get("wallet") + " " + entries.get(0).get("amount") + " " + entries.get(0).get("description"));

        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling runs the work the button queued, and that work finishes the screen.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void interestTransferMovesInterestToFloatUpToWhatIsHeld() throws Exception {
        Map<String, Object> lender = newLender();
        lender.put("interest_balance", 100.0);
        pay("", R.id.tv_bank, "Payment Success", R.id.tv50);
        assertEquals(50.0, (Double) lender.get("float_balance"), 0);
        assertEquals(50.0, (Double) lender.get("interest_balance"), 0);

        // Only 50 interest is left after the first transfer, so a request for 60 fails, the float
        // stays at 50 and the wallet holds two entries.
        pay("60", R.id.tv_bank, "Transaction Failed");
        assertEquals(50.0, (Double) lender.get("float_balance"), 0);
        assertEquals(2, server.state.of(server.state.wallet, lender).size());
    }
}
