/*
 * Exercises the asset-finance screens against loans and a lender seeded on the test server, with
 * app-side balances and settings written to AccountStore. AssetGuysActivity lists the lender's
 * open asset requests, and a tap leads to the ViewCustActivity breakdown or to an approval or
 * wallet dialog. From the breakdown, CommitActivity moves float into a request, and
 * HoldAssertActivity shows approved and pending tabs with totals. The commit helpers start
 * MainActivity after a commit because that reply is what refreshes the stored totals the tabs
 * display.
 */
package tormetra.mobile.apps.counter.thirdparty.ui.assetisha;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.loan.ui.ContactAdapter;
import app.network.util.AccountStore;
import app.ui.loans.ApprovedLoansFragment;
import app.ui.loans.PendingLoansFragment;
import tormetra.mobile.apps.counter.thirdparty.LoanTestBase;
import tormetra.mobile.apps.counter.thirdparty.R;
import tormetra.mobile.apps.counter.thirdparty.model.Contact;
import tormetra.mobile.apps.counter.thirdparty.ui.DepositActivity;
import tormetra.mobile.apps.counter.thirdparty.ui.LoanDetailsActivity;
import tormetra.mobile.apps.counter.thirdparty.ui.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class AssetFinanceTest extends LoanTestBase {

    /** An asset loan of the lender LND001: principle 10000 earning 2000, still needing 2500. */
    private static Map<String, Object> addAsset(String name, String status) {
        // A loan needing 2500 of a 10000 principle counts as (10000 − 2500) / 10000 = 75% funded,
        // which several assertions rely on.
        Map<String, Object> loan = addLoan(name, "10000", "2000", status, "0");
        loan.put("description", "Asset finance");
        loan.put("poolcash", "2500");
        loan.put("repayperiod", "12");
        return loan;
    }

    /** The lender signed in, with the float on the server and the balance data the float reply stores. */
    private static Map<String, Object> lender(double serverFloat, String minimum, String floatAmount, boolean verified) {
        // The server float and the app's stored figures are set separately, so the app can believe
        // a float the server does not hold.
        Map<String, Object> lender = signInLender();
        lender.put("float_balance", serverFloat);
        AccountStore.saveFeeRates("0.4", "0.3", "0.2", "0.1");
        // The fifth value is the minimum wallet a tap requires and the eighth the app's float; the
        // flag marks the lender as verified.
        AccountStore.updateStatistics("0.16", "0", "0.3", "0.1", minimum, "0", "0", floatAmount, "80.00",
                "", "", "", "", "", "", verified, "1");
        AccountStore.saveNotifications(verified);
        return lender;
    }

    /** The asset requests screen once the server's list has landed. */
    private static AssetGuysActivity requests() throws Exception {
        AssetGuysActivity activity = Robolectric.buildActivity(AssetGuysActivity.class).setup().get();
        // Both conditions are needed because the spinner can hide before the list fills; the idle
        // then lays out the rows so view holders can be found.
        waitFor(() -> activity.loadingSpinner.getVisibility() == View.GONE && !activity.contacts.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static View row(AssetGuysActivity activity) {
        return activity.recyclerView.findViewHolderForAdapterPosition(0).itemView;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void requestsListTheLendersOpenAssetLoansAndHelpShowsTheHelpText() throws Exception {
        lender(5000, "1000", "5000", true);
        addAsset("mary akinyi", "NEW_LOAN");
        addAsset("john kamau", "APPROVED");
        addLoan("plain loan", "3000", "300", "NEW_LOAN", "0");
        AssetGuysActivity activity = requests();
        // Only mary's request is listed: john's is already approved, and the plain loan has no
        // asset-finance description.
        assertEquals(1, activity.adapter.getItemCount());
        View row = row(activity);
        // The name is shown title-cased, "mary akinyi" becoming "Mary Akinyi".
        assertEquals("Mary Akinyi", text(row, R.id.tvCustomername));
        assertEquals("Loan Applied: KES 10,000", text(row, R.id.tv_Total));
        assertEquals("Already Funded: 75%", text(row, R.id.tv_Status));

        shadowOf(activity).clickMenuItem(R.id.action_cart);
        // The help dialog is built asynchronously, so this waits until one with a head view
        // exists.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.head) != null);
        Dialog terms = ShadowDialog.getLatestDialog();
        assertEquals("Counter help", text(terms.getWindow().getDecorView(), R.id.head));
        assertTrue(text(terms.getWindow().getDecorView(), R.id.tv_message).startsWith("Asset finance lets you fund"));
        terms.findViewById(R.id.bt_accept).performClick();
        assertFalse(terms.isShowing());
        AccountStore.savePhone("254799999999");
        shadowOf(activity).clickMenuItem(R.id.action_cart);
        // After the saved phone changes, the second help tap ends in the error toast, which
        // arrives asynchronously, so this polls.
        waitFor(() -> ShadowToast.showedToast("Experienced problems"));
    }

    @Test
    public void aRecycledRowOfARequestWithoutAPhotoShowsTheDefaultPicture() throws Exception {
        lender(5000, "1000", "5000", true);
        addAsset("mary akinyi", "NEW_LOAN");
        AssetGuysActivity activity = requests();
        ContactAdapter.ContactViewHolder holder = (ContactAdapter.ContactViewHolder) activity.recyclerView.findViewHolderForAdapterPosition(0);
        // the picture the row still shows from the request it was bound to before
        holder.photo.setImageBitmap(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        // Rebinding a request with no photo must replace the leftover bitmap with the default
        // profile drawable.
        activity.adapter.onBindViewHolder(holder, 0);
        assertEquals(R.drawable.profile, shadowOf(holder.photo.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void aTapAsTheReloadedListLandsIsIgnored() throws Exception {
        lender(5000, "1000.00", "5000.00", true);
        addAsset("mary akinyi", "NEW_LOAN");
        AssetGuysActivity activity = requests();
        View row = row(activity);
        // the refresh a reload's reply makes, with the tap before the next layout
        activity.adapter.notifyDataSetChanged();
        row.performClick();
        // No breakdown is started, so the tap on the stale row was ignored.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /**
     * Formats an arc's start and sweep angles as "start sweep" for compact comparison.
     */
    private static String arc(ShadowCanvas canvas, int index) {
        ShadowCanvas.ArcPaintHistoryEvent arc = canvas.getDrawnArc(index);
        return arc.startAngle + " " + arc.sweepAngle;
    }

    @Test
    public void aTapOpensTheBreakdownWithItsFiguresAndPieChart() throws Exception {
        lender(5000, "1000.00", "5000.00", true);
        Map<String, Object> loan = addAsset("mary akinyi", "NEW_LOAN");
        AssetGuysActivity activity = requests();
        row(activity).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(ViewCustActivity.class.getName(), opened.getComponent().getClassName());
        // After the tap, the account's fee rate is 0.2, the third of the four rates saved by the
        // lender helper.
        assertEquals("0.2", AccountStore.getAccount().getFeeRate());

        // Fees 20 + 15 + 10 + 5 = 50 leave 500 − 50 = 450 gross; tax is 450 × 0.16 = 72; net is
        // 450 − 72 = 378; pending is 2500 of 10000, which is 25%.
        ViewCustActivity breakdown = Robolectric.buildActivity(ViewCustActivity.class, opened).setup().get();
        // the lesser of what the request needs (2500) and the float, at 20%: 500; fees 10% of it, tax 16% of the rest
        assertEquals("Mary Akinyi\nKES 10,000.00\nKES 2,500.00\nDuration: 12 months\nPending 25%\nApproved 75%\n75% funded\n"
                        + "KES 500.00\nKES 20.00\nKES 15.00\nKES 10.00\nKES 5.00\nKES 450.00\nKES 72.00\nKES 378.00\n",
                texts(breakdown.tvName, breakdown.tvPrinciple, breakdown.tvPoolCash, breakdown.tvDuration, breakdown.tvApprovePendCash,
                        breakdown.tvAppApproved, breakdown.tvAppFunded, breakdown.tvAllCash, breakdown.tvAdmin,
                        breakdown.tvMonitor, breakdown.tvLegal, breakdown.tvAppraisal, breakdown.tvGross, breakdown.tvTax,
                        breakdown.tvNet));
        // the chart shows the pending quarter from the top clockwise, the approved rest after it
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // A fresh canvas and a fixed 100 by 100 layout make the shadow record exactly the arcs the
        // chart draws.
        Canvas chart = new Canvas();
        breakdown.pieChart.layout(0, 0, 100, 100);
        breakdown.pieChart.draw(chart);
        ShadowCanvas drawn = shadowOf(chart);
        assertEquals(2, drawn.getArcPaintHistoryCount());
        // 25% of 360 is 90 degrees starting at −90, the top; the approved 270 degrees starts at 0,
        // where the pending arc ends.
        assertEquals("-90.0 90.0 0.0 270.0", arc(drawn, 0) + " " + arc(drawn, 1));
        breakdown.materialButton.performClick();
        Intent commit = shadowOf(breakdown).getNextStartedActivity();
        assertEquals(CommitActivity.class.getName(), commit.getComponent().getClassName());
        // The Contact handed to CommitActivity carries the request's loan_ref as its loancode.
        assertEquals(loan.get("loan_ref"), ((Contact) commit.getParcelableExtra("contact")).loancode);
    }

    @Test
    public void aTapWithoutApprovalOrEnoughWalletShowsItsDialog() throws Exception {
        // Unverified, and a float of 1000.50 below the 1500.00 minimum, so the approval dialog
        // comes first.
        lender(5000, "1500.00", "1000.50", false);
        addAsset("mary akinyi", "NEW_LOAN");
        AssetGuysActivity activity = requests();
        row(activity).performClick();
        Dialog approval = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.wallet_load_approval), text(approval.getWindow().getDecorView(), R.id.tv_content));
        approval.findViewById(R.id.bt_decline).performClick();
        assertFalse(approval.isShowing());

        // Changing only the notifications flag clears the approval check, leaving the low float to
        // trigger the wallet dialog.
        AccountStore.saveNotifications(true);
        activity = requests();
        row(activity).performClick();
        Dialog wallet = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.wallet_load), text(wallet.getWindow().getDecorView(), R.id.tv_content));
        wallet.findViewById(R.id.bt_decline).performClick();
        assertEquals("Cancelled", ShadowToast.getTextOfLatestToast());
        // Declining the wallet dialog only toasts and starts nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());

        row(activity).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_accept).performClick();
        assertEquals(DepositActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Accepting sends the lender to DepositActivity and closes the requests screen.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void tabsListApprovedAndNewAssetsWithTheirTotals() throws Exception {
        lender(5000, "1000", "5000", true);
        addAsset("mary akinyi", "NEW_LOAN");
        addAsset("john kamau", "APPROVED");
        addLoan("plain loan", "3000", "300", "APPROVED", "0");
        HoldAssertActivity hold = Robolectric.buildActivity(HoldAssertActivity.class).setup().get();
        // The pager holds the approved tab at index 0 and the pending tab at index 1.
        ApprovedLoansFragment approved = (ApprovedLoansFragment) hold.pagerAdapter.fragmentList.get(0);
        PendingLoansFragment pending = (PendingLoansFragment) hold.pagerAdapter.fragmentList.get(1);
        // The approved tab must hold only john's asset, not the plain approved loan; both adapters
        // must exist before rows can be tapped.
        waitFor(() -> approved.loanees.size() == 1 && approved.adapter != null && pending.loanees.size() == 1 && pending.adapter != null);
        assertRowOpens(approved, approved.recyclerView, 0, LoanDetailsActivity.class, "john kamau");
        assertRowOpens(pending, pending.recyclerView, 0, LoanDetailsActivity.class, "mary akinyi");
    }

    @Test
    public void tabsOfManyAssetsReloadedOnReturnScrollBeforeTheReplyArrives() throws Exception {
        lender(5000, "1000", "5000", true);
        // 120 requests give each tab enough rows to scroll while a reload's reply is still
        // outstanding.
        for (int i = 0; i < 60; i++) {
            addAsset("mary akinyi", "NEW_LOAN");
            addAsset("john kamau", "APPROVED");
        }
        ApprovedLoansFragment approved = host(new ApprovedLoansFragment());
        reloadAndScroll(approved.recyclerView, approved::loadApprovedLoans);
        PendingLoansFragment pending = host(new PendingLoansFragment());
        reloadAndScroll(pending.recyclerView, pending::loadPendingLoans);
    }

    @Test
    public void theTabsTotalsAreWhatTheOpenRequestsNeedAndHaveBeenFunded() throws Exception {
        // The minimum of 100 is low enough that committing is allowed.
        lender(5000, "100", "5000.00", true);
        addAsset("mary akinyi", "NEW_LOAN");
        addAsset("john kamau", "NEW_LOAN");
        HoldAssertActivity hold = Robolectric.buildActivity(HoldAssertActivity.class).setup().get();
        // Two requests each need 2500 and have 7500 funded, which gives 5000 and 15000; committing
        // 500 makes 4500 and 15500.
        commitTo(0, "500");
        waitFor(() -> "KES 4500\nKES 15500\n".equals(texts(hold.pendingText, hold.approvedText)));
        commitTo(1, "1000");
        // Another 1000 makes 3500 pending and 16500 funded.
        waitFor(() -> "KES 3500\nKES 16500\n".equals(texts(hold.pendingText, hold.approvedText)));
    }

    @Test
    public void aClosedTabsScreenNoLongerFollowsTheAccount() throws Exception {
        lender(5000, "100", "5000.00", true);
        ActivityController<HoldAssertActivity> controller = Robolectric.buildActivity(HoldAssertActivity.class).setup();
        HoldAssertActivity closed = controller.get();
        String shown = texts(closed.pendingText, closed.approvedText);
        // The destroyed screen must stop listening, so the new statistics below must not reach its
        // labels.
        controller.pause().stop().destroy();
        AccountStore.updateStatistics("0.16", "0", "0.3", "0.1", "100", "15500", "4500", "5000.00", "80.00",
                "", "", "", "", "", "", true, "1");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(shown, texts(closed.pendingText, closed.approvedText));
    }

    /** Commits the amount to the listed request and opens the home the app then starts, which asks for the float reply. */
    private static void commitTo(int row, String amount) throws Exception {
        // Each commit reopens the requests list, so the row index picks from the current server
        // list.
        Contact contact = requests().contacts.get(row);
        CommitActivity commit = Robolectric.buildActivity(CommitActivity.class, new Intent().putExtra("contact", contact)).setup().get();
        commit.amountInput.setText(amount);
        commit.addButton.performClick();
        waitFor(() -> shadowOf(commit).peekNextStartedActivity() != null);
        // Starting the home screen asks for the float reply, which updates the stored totals that
        // the open tabs follow.
        Robolectric.buildActivity(MainActivity.class, shadowOf(commit).getNextStartedActivity()).setup();
    }

    @Test
    public void commitMovesTheAmountFromTheFloatToTheRequest() throws Exception {
        Map<String, Object> lender = lender(1000, "100", "1000.00", true);
        Map<String, Object> loan = addAsset("mary akinyi", "NEW_LOAN");
        Contact contact = requests().contacts.get(0);
        CommitActivity commit = Robolectric.buildActivity(CommitActivity.class, new Intent().putExtra("contact", contact)).setup().get();
        commit.amountInput.setText("12.5");
        commit.quickAmount100.performClick();
        commit.quickAmount50.performClick();
        // The quick buttons add to the typed value: 12.5 + 100 + 50 = 162.5.
        assertEquals("162.5", commit.amountInput.getText().toString());
        commit.addButton.performClick();
        waitFor(() -> shadowOf(commit).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(commit).getNextStartedActivity().getComponent().getClassName());
        assertEquals("KES 162.5 committed to loan " + loan.get("loan_ref"), ShadowToast.getTextOfLatestToast());
        // The server float drops to 1000 − 162.5 = 837.5, and the app stores it with two decimals.
        assertEquals(837.5, (Double) lender.get("float_balance"), 0);
        assertEquals("837.50", AccountStore.getAccount().getFloat());
        // Funding becomes (7500 + 162.5) / 10000 = 76.625%, shown as 76%, so the fraction is
        // dropped, not rounded.
        assertEquals("Already Funded: 76%", text(row(requests()), R.id.tv_Status));
    }

    @Test
    public void commitRefusesMoreThanTheWalletOrTheRequestHolds() throws Exception {
        Map<String, Object> lender = lender(3000, "100", "100.50", true);
        Map<String, Object> loan = addAsset("mary akinyi", "NEW_LOAN");
        Contact contact = requests().contacts.get(0);
        CommitActivity commit = Robolectric.buildActivity(CommitActivity.class, new Intent().putExtra("contact", contact)).setup().get();
        commit.amountInput.setText("100.75");
        commit.addButton.performClick();
        // 100.75 exceeds the app float of 100.50, so the commit is refused before any request is
        // made.
        assertEquals("You cant commit more than your Balance\nFirst Load your wallet", ShadowToast.getTextOfLatestToast());

        AccountStore.updateCash("5000.00");
        commit.amountInput.setText("2600");
        commit.addButton.performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast().startsWith("The request"));
        // 2600 exceeds the 2500 still needed; the reply comes asynchronously and names the amount
        // the request can take.
        assertEquals("The request needs only KES 2500", ShadowToast.getTextOfLatestToast());

        // The server now holds 100 while the app believes 5000, so only the server can refuse 200.
        lender.put("float_balance", 100.0);
        commit.amountInput.setText("200");
        commit.addButton.performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast().startsWith("Insufficient"));
        assertEquals(100.0, (Double) lender.get("float_balance"), 0);
        assertEquals("2500", loan.get("poolcash"));
        // A refused commit moves nothing: the float and the needed amount stay, and no home screen
        // is started.
        assertNull(shadowOf(commit).getNextStartedActivity());
    }
}
