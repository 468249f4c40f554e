/*
 * Robolectric tests of the loan types screen, where a lender lists, pages, adds and edits loan
 * types through a dialog. Each test signs in a fresh lender with newLender, so server records from
 * other tests don't mix in. It then drives the add button, row taps and the dialog fields, and
 * checks both the list and the loan type maps in server.state. Rates are entered as percentages
 * and stored as fractions, and the spinner's period index sets the duration in days.
 */
package tormetra.mobile.apps.counter.thirdparty.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.network.util.AccountStore;
import tormetra.mobile.apps.counter.thirdparty.R;

@RunWith(RobolectricTestRunner.class)
public class RatesActivityTest extends MoneyTestBase {

    /**
     * The adapter is set once the loan types reply is handled. Idling afterwards lets the list lay
     * out its rows before a test reads them.
     */
    private static RatesActivity start() throws Exception {
        RatesActivity activity = Robolectric.buildActivity(RatesActivity.class).setup().get();
        waitFor(() -> activity.ratesAdapter != null);
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void firstRunHintUntilTheFocalIsPressed() throws Exception {
        newLender();
        RatesActivity activity = start();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.emptyView).getVisibility());
        // With no loan types, the empty text greets the lender by name.
        assertEquals("Hello Jane Wanjiru, you have no loan types yet. Tap + to add one.", activity.emptyText.getText().toString());

        // The tap target prompt over the add button appears after a delay, hence the two-second
        // idle.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        View prompt = activity.findViewById(uk.co.samuelwall.materialtaptargetprompt.R.id.material_target_prompt_view);
        int[] fab = new int[2];
        activity.addButton.getLocationInWindow(fab);
        // This is the centre of the add button in window coordinates, where the prompt's focal
        // area sits.
        float x = fab[0] + activity.addButton.getWidth() / 2f, y = fab[1] + activity.addButton.getHeight() / 2f;
        assertFalse(AccountStore.getAccount().isComplete());
        prompt.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        // Touching the focal area marks the account complete.
        assertTrue(AccountStore.getAccount().isComplete());
    }

    @Test
    public void addThenEditALoanType() throws Exception {
        Map<String, Object> lender = newLender();
        RatesActivity activity = start();
        activity.addButton.performClick();
        // Interest 5 and fee 2 are percentages, and period index 2 is 14 days.
        fill(ShadowDialog.getLatestDialog(), "Weekly", "5", "2", 2);
        waitFor(() -> activity.ratesAdapter.getItemCount() == 1);
        Map<String, Object> type = server.state.loanTypes.get(server.state.loanTypes.size() - 1);
        assertEquals(lender.get("user_code"), type.get("lender_code"));
        // The stored values are 5 / 100 = 0.05 and 2 / 100 = 0.02, and index 2 gives 14.
        assertEquals("Weekly 0.05 0.02 14", type.get("loan_name") + " " + type.get("interest_rate") + " "
                + type.get("admin_fee") + " " + type.get("duration"));
        assertEquals(View.GONE, activity.findViewById(R.id.emptyView).getVisibility());

        // a tap on the row opens the edit dialog with the type's own admin fee
        shadowOf(Looper.getMainLooper()).idle();
        // The row is found through the layout manager, so it must have been laid out by the idle
        // above.
        View row = activity.ratesList.getLayoutManager().findViewByPosition(0);
        assertEquals("Weekly", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        long now = SystemClock.uptimeMillis();
        // getX and getY are relative to the list, which matches the coordinates of events
        // dispatched to the list.
        float x = row.getX() + row.getWidth() / 2f, y = row.getY() + row.getHeight() / 2f;
        activity.ratesList.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // A DOWN followed by an UP 50 ms later at the row's centre makes a tap.
        activity.ratesList.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        Dialog edit = ShadowDialog.getLatestDialog();
        // The edit dialog turns the stored 0.05 and 0.02 back into 5.0 and 2.0.
        assertEquals("5.0", ((EditText) edit.findViewById(R.id.loan_interest)).getText().toString());
        assertEquals("2.0", ((EditText) edit.findViewById(R.id.name_loan_admin)).getText().toString());

        // Period index 4 gives 28 days, and the fee stays 0.02.
        fill(edit, "Weekly", "6", "2.0", 4);
        waitFor(() -> "0.06".equals(type.get("interest_rate")));
        assertEquals("0.02 28", type.get("admin_fee") + " " + type.get("duration"));
        waitFor(() -> activity.ratesAdapter.rates.get(0).interest.equals("0.06"));
        // Editing updates the type in place, so the lender still has only one.
        assertEquals(1, server.state.of(server.state.loanTypes, lender).size());
    }

    @Test
    public void aRateThatIsNoNumberAsksToCheckTheFields() throws Exception {
        Map<String, Object> lender = newLender();
        // This type is stored with interest 0.1, which the failed edit below must leave unchanged.
        Map<String, Object> type = addLoanType((String) lender.get("user_code"), "Weekly", "L1");
        RatesActivity activity = start();
        activity.addButton.performClick();
        Dialog add = ShadowDialog.getLatestDialog();
        // A fee of "." is not a number, so saving shows a toast and the dialog stays open.
        fill(add, "Daily", "5", ".", 2);
        assertEquals("Check all fields", ShadowToast.getTextOfLatestToast());
        assertTrue(add.isShowing());
        // tvNo closes the add dialog without saving.
        click(add, R.id.tvNo);

        View row = activity.ratesList.getLayoutManager().findViewByPosition(0);
        long now = SystemClock.uptimeMillis();
        float x = row.getX() + row.getWidth() / 2f, y = row.getY() + row.getHeight() / 2f;
        activity.ratesList.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        activity.ratesList.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Resetting toasts makes sure the next check sees a toast from the edit, not the one left
        // by the add.
        ShadowToast.reset();
        fill(ShadowDialog.getLatestDialog(), "Weekly", ".", "2", 4);
        assertEquals("Check all fields", ShadowToast.getTextOfLatestToast());
        assertEquals("0.1", type.get("interest_rate"));
        // The failed edit sent nothing: the interest is still 0.1 and no type was added.
        assertEquals(1, server.state.of(server.state.loanTypes, lender).size());
    }

    @Test
    public void loadMoreShowsEachTypeOnce() throws Exception {
        Map<String, Object> lender = newLender();
        for (int i = 1; i <= 40; i++) {
            Map<String, Object> type = new LinkedHashMap<>();
            type.put("loan_code", "L" + i);
            type.put("loan_name", "Type " + i);
            type.put("interest_rate", "0.1");
            type.put("admin_fee", "0.01");
            type.put("duration", "7");
            type.put("lender_code", lender.get("user_code"));
            server.state.loanTypes.add(type);
        }
        RatesActivity activity = start();
        // The first page holds 15 of the 40 types.
        assertEquals(15, activity.ratesAdapter.getItemCount());
        for (int shown : new int[]{30, 40}) {
            assertEquals(View.VISIBLE, activity.loadMoreButton.getVisibility());
            activity.loadMoreButton.performClick();
            // Each click loads the next page: 15 more to reach 30, then the last 10 to reach 40.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            assertEquals(shown, activity.ratesAdapter.getItemCount());
        }
        assertEquals(View.GONE, activity.loadMoreButton.getVisibility());
        // Rows keep the server's order, Type 1 to Type 40, with none repeated.
        for (int i = 0; i < 40; i++) {
            assertEquals("Type " + (i + 1), activity.ratesAdapter.rates.get(i).name);
        }
        assertEquals(40, activity.rates.size());
    }

    /** Fills a loan type dialog, picks the period and saves. */
    private static void fill(Dialog dialog, String name, String interest, String admin, int period) {
        // A dialog must already be showing for fill to work on it.
        assertNotNull(dialog);
        ((EditText) dialog.findViewById(R.id.name_loan)).setText(name);
        ((EditText) dialog.findViewById(R.id.loan_interest)).setText(interest);
        ((EditText) dialog.findViewById(R.id.name_loan_admin)).setText(admin);
        ((Spinner) dialog.findViewById(R.id.name_loan_period)).setSelection(period);
        // Idling lets the spinner's selection listener run before save reads the period.
        shadowOf(Looper.getMainLooper()).idle();
        click(dialog, R.id.tvYes);
    }
}
