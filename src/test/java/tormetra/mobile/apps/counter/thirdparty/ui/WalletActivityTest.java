/*
 * Checks WalletActivity's statement tabs, the live balance labels and the PDF statement export,
 * against data seeded through the MoneyTestBase helpers. The statement list loads asynchronously,
 * so the start helper and the tab checks poll with waitFor before reading the adapter. The PDF
 * test runs three cases in order: no entries, one entry, then balances cleared on the same
 * activity.
 */
package tormetra.mobile.apps.counter.thirdparty.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.itextpdf.text.pdf.PdfName;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.network.util.AccountStore;
import tormetra.mobile.apps.counter.thirdparty.R;
import tormetra.mobile.apps.counter.thirdparty.ui.pdf.ViewPDFActivity;

@RunWith(RobolectricTestRunner.class)
public class WalletActivityTest extends MoneyTestBase {

    /**
     * setup runs the activity to resumed, but transactionAdapter is assigned only once the
     * statement arrives, so this polls until it is set.
     */
    private static WalletActivity start(ActivityController<WalletActivity> controller) throws Exception {
        WalletActivity activity = controller.setup().get();
        waitFor(() -> activity.transactionAdapter != null);
        return activity;
    }

    @Test
    public void tabsListTheStatementsAndBalancesRedraw() throws Exception {
        Map<String, Object> lender = newLender();
        // There are 37 entries for this lender, but the assertions below expect the All tab to
        // show 35 rows, with "Deposit 36" first.
        for (int i = 1; i <= 36; i++) {
            addEntry(lender, "float", "Deposit " + i);
        }
        addEntry(lender, "interest", "Interest on loan L1");
        // This entry belongs to a different lender, so the debit tab count of 1 proves lenders are
        // kept apart.
        addEntry(newLender(), "interest", "another lender's interest");
        signIn(lender);
        // The first value feeds the wallet label and the second the float label; the PDF total
        // later is their sum, 1500 + 250 = 1750.
        saveBalances("1500.0", "250.0");
        ActivityController<WalletActivity> controller = Robolectric.buildActivity(WalletActivity.class);
        WalletActivity activity = start(controller);
        assertEquals(35, activity.transactionAdapter.getItemCount());
        assertEquals("Deposit 36", activity.transactionAdapter.wallets.get(0).description);
        assertEquals("KES 1500.0", activity.walletText.getText().toString());
        assertEquals("KES 250.0", activity.floatText.getText().toString());

        AccountStore.updateCash("1600.0");
        // Idling the main looper delivers the cash update to the open screen, which must redraw
        // without a restart.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("KES 1600.0", activity.walletText.getText().toString());

        // The debit tab keeps only this lender's interest entry, and moves the highlight from All
        // to Debit.
        activity.debitTab.performClick();
        waitFor(() -> activity.transactionAdapter.getItemCount() == 1);
        assertEquals("Interest on loan L1", activity.transactions.get(0).description);
        assertEquals(View.VISIBLE, activity.debitTabSelect.getVisibility());
        assertEquals(View.GONE, activity.allTabSelect.getVisibility());
        // The RecyclerView needs a layout pass before findViewByPosition can return the row.
        shadowOf(Looper.getMainLooper()).idle();
        View row = activity.transactionList.getLayoutManager().findViewByPosition(0);
        assertEquals("2024-05-01", ((TextView) row.findViewById(R.id.tv_date)).getText().toString());

        // back on the screen, the highlighted All tab and the list agree again
        controller.pause().resume();
        // Resuming reloads the All tab, so the list grows back to 35 and its highlight returns.
        waitFor(() -> activity.transactionAdapter.getItemCount() == 35);
        assertEquals(View.VISIBLE, activity.allTabSelect.getVisibility());
    }

    @Test
    public void pdfReceiptOfTheStatement() throws Exception {
        // A lender with no entries: the PDF action must only toast "Coming Soon" and start
        // nothing.
        newLender();
        saveBalances("1500.0", "250.0");
        WalletActivity empty = start(Robolectric.buildActivity(WalletActivity.class));
        shadowOf(empty).clickMenuItem(R.id.action_pdf);
        assertEquals("Coming Soon", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        Map<String, Object> lender = newLender();
        addEntry(lender, "float", "Top-up");
        saveBalances("1500.0", "250.0");
        WalletActivity activity = start(Robolectric.buildActivity(WalletActivity.class));
        shadowOf(activity).clickMenuItem(R.id.action_pdf);
        Intent view = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ViewPDFActivity.class.getName(), view.getComponent().getClassName());
        // The viewer is given the path of the file the activity's pdfWriter produced, so the PDF
        // is read from that path below.
        assertEquals(activity.pdfWriter.file.getAbsolutePath(), view.getStringExtra("path"));

        PdfReader pdf = new PdfReader(view.getStringExtra("path"));
        String text = PdfTextExtractor.getTextFromPage(pdf, 1);
        // Each expected phrase is checked separately, and the message includes the whole page text
        // so a failure shows what was extracted.
        for (String expected : new String[]{"WALLET STATEMENT", "Email: " + lender.get("email"),
                "Contact: " + lender.get("phone_number"), "Total Amount: KES 1750.0", "Top-up"}) {
            assertTrue(expected + " in " + text, text.contains(expected));
        }
        assertEquals("WALLET STATEMENT", pdf.getInfo().get("Title"));
        // An XObject dictionary on page 1 means an image was embedded, which is the barcode.
        assertNotNull("the barcode", pdf.getPageResources(1).getAsDict(PdfName.XOBJECT));

        // balances not yet known: the export fails and says so
        saveBalances("", "");
        shadowOf(activity).clickMenuItem(R.id.action_pdf);
        assertEquals("Experienced problems", ShadowToast.getTextOfLatestToast());
        // The progress dialog must be dismissed on failure as well, and no viewer is started.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
