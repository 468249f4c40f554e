/*
 * Robolectric tests that drive the officer home screen, its loan tabs and the profile screen
 * against a test server whose records the tests seed and then read back. Each test first calls
 * signInOfficer from the base class. It then builds activities with Robolectric, clicks their
 * views, and checks the intent that was started, the latest toast, or the server's stored maps.
 * Results that arrive asynchronously are polled with waitFor before anything is asserted on them.
 * The helper opened clicks a tile and hands back the intent it started, page fetches a tab's
 * fragment, and shows checks how many rows a list holds.
 */
package tormetra.mobile.apps.counter.thirdparty.ui.officer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.loan.ui.list.OverdueLoansFragment;
import app.loan.ui.list.PaidLoansFragment;
import app.network.util.AccountStore;
import officer.loans.ApprovedLoansFragment;
import officer.loans.PendingLoansFragment;
import server.LoanRoutes;
import tormetra.mobile.apps.counter.thirdparty.App;
import tormetra.mobile.apps.counter.thirdparty.LoanTestBase;
import tormetra.mobile.apps.counter.thirdparty.R;
import tormetra.mobile.apps.counter.thirdparty.auth.LoginActivity;

@RunWith(RobolectricTestRunner.class)
public class OfficerHomeTest extends LoanTestBase {

    /**
     * performClick runs the click listener synchronously. Casting the context requires the tile to
     * sit in an activity's window. getNextStartedActivity removes the intent from the shadow's
     * queue, so the result is null when the tile starts nothing, and a later call sees only
     * activities started after this one.
     */
    private static Intent opened(View tile) {
        tile.performClick();
        return shadowOf((Activity) tile.getContext()).getNextStartedActivity();
    }

    @Test
    public void homeGreetsFollowsTheAccountAndItsTilesOpenTheirScreens() throws Exception {
        signInOfficer();
        OfficerActivity home = Robolectric.buildActivity(OfficerActivity.class).setup().get();
        // The greeting must be one of four fixed phrases followed by a trailing space, and it must
        // also equal App.greeting, so both the wording and the shared value are pinned down.
        assertTrue(home.userNameTextView.getText().toString().matches("Good (Morning|Afternoon|Evening|Night) "));
        assertEquals(App.greeting, home.userNameTextView.getText().toString());
        assertEquals("254700000002", home.userIdTextView.getText().toString());
        assertEquals(4, home.sliderAdapter.getCount());
        assertNotNull(((ImageView) home.imageSlider.findViewById(R.id.iv_auto_image_slider)).getDrawable());
        // Only AccountStore changes here and the activity is not rebuilt, so the waitFor passes
        // only if the home screen watches the stored account and refreshes its id text.
        AccountStore.savePhone("254700000099");
        waitFor(() -> "254700000099".equals(home.userIdTextView.getText().toString()));

        assertEquals(ProfileActivity.class.getName(), opened(home.ratesLayout).getComponent().getClassName());
        assertEquals(ClientsActivity.class.getName(), opened(home.membersLayout).getComponent().getClassName());
        assertEquals(OfficerDataActivity.class.getName(), opened(home.dataLayout).getComponent().getClassName());
        // The four loan tiles are listed in the same order as the tab titles PENDING, DISBURSED,
        // PAID and OVERDUE. Each tile must start AssetsHolderActivity with the extra "no" set to
        // its index as a string; for example the paid tile is index 2 and sends "2".
        View[] loanTiles = {home.newLoansLayout, home.approvedLayout, home.paidLayout, home.overdueLayout};
        for (int page = 0; page < loanTiles.length; page++) {
            Intent next = opened(loanTiles[page]);
            assertEquals(AssetsHolderActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(String.valueOf(page), next.getStringExtra("no"));
        }
        // Neither tile starts an activity, so opened returns null. The toast text is trimmed so
        // surrounding whitespace does not fail the comparison.
        for (View tile : new View[]{home.walletLayout, home.withdrawLayout}) {
            assertEquals(null, opened(tile));
            assertEquals("Coming soon", ShadowToast.getTextOfLatestToast().trim());
        }
        assertEquals(View.GONE, home.smsLayout.getVisibility());
    }

    @Test
    public void anOfficerSignsInAndApprovesAPendingLoanFromTheHome() throws Exception {
        signInOfficer();
        // A float of 10000 is enough to cover the 3000 loan. After disbursing, 10000 - 3000 leaves
        // the 7000 that is asserted at the end of the test.
        server.state.user("LND001").put("float_balance", 10000.0);
        addLoan("Halima Said", "3000", "300", LoanRoutes.PENDING, "0");
        // Signs in through the real login form with PIN 4321, the same PIN the profile test later
        // uses as the correct old PIN.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edtLoginMobile)).setText("254700000002");
        ((EditText) login.findViewById(R.id.edtLoginPassword)).setText("4321");
        login.findViewById(R.id.btnLogin).performClick();
        // A one-element array lets the lambda store the intent it polls for, because a lambda can
        // only capture effectively final locals.
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(login).getNextStartedActivity()) != null);
        OfficerActivity home = Robolectric.buildActivity(OfficerActivity.class, next[0]).setup().get();
        // The home screen is built from the login's own intent. The test then waits until the
        // lender's verification "1" reaches AccountStore, because approval checks that value.
        waitFor(() -> "1".equals(AccountStore.getAccount().getVerification()));

        // The new-loans tile's intent carries "no" = "0", so the tab activity opens on the pending
        // page.
        AssetsHolderActivity tabs = Robolectric.buildActivity(AssetsHolderActivity.class, opened(home.newLoansLayout)).setup().get();
        PendingLoansFragment pending = (PendingLoansFragment) page(tabs, 0);
        waitFor(() -> shows(pending.recyclerView, 1));
        Intent loan = assertRowOpens(pending, pending.recyclerView, 0, LoanOfficerActivity.class, "Halima Said");
        LoanOfficerActivity screen = Robolectric.buildActivity(LoanOfficerActivity.class, loan).setup().get();
        // Approving takes two clicks, the approve button and then the confirming yes. The screen
        // finishes only after the server accepts.
        screen.approveButton.performClick();
        screen.yesButton.performClick();
        waitFor(screen::isFinishing);
        assertEquals("success", ShadowToast.getTextOfLatestToast());
        waitFor(() -> !server.state.cashRequests.isEmpty());
        // The first cash request must carry the loan's principal as its Amount and the signed-in
        // account's access token as a Bearer Authorization value.
        Map<String, Object> payout = server.state.cashRequests.get(0);
        assertEquals("3000", payout.get("Amount"));
        assertEquals("Bearer " + AccountStore.getAccount().getAccessToken(), payout.get("Authorization"));
        assertEquals(LoanRoutes.DISBURSED, server.state.loans.get(0).get("status"));
        assertEquals(7000.0, server.state.user("LND001").get("float_balance"));
    }

    @Test
    public void anAccountTheServerDoesNotKnowIsSentToSignInAgain() throws Exception {
        // 254799999999 is a phone number the test server has no user for. The home screen's
        // request for it should therefore produce the session-expired dialog.
        signInOfficer();
        AccountStore.savePhone("254799999999");
        OfficerActivity home = Robolectric.buildActivity(OfficerActivity.class).setup().get();
        View window = home.getWindow().getDecorView();
        waitFor(() -> find(window, "Session Expired,please enter pin to continue") != null);
        find(window, "Confirm").performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertTrue(home.isFinishing());
    }

    /**
     * instantiateItem returns the adapter's fragment for the given position, so a tab that is not
     * on screen can still be inspected.
     */
    private static Fragment page(AssetsHolderActivity tabs, int page) {
        return (Fragment) tabs.pagerAdapter.instantiateItem(tabs.viewPager, page);
    }

    /**
     * Returns false while the adapter is still unset rather than throwing, so waitFor keeps
     * polling until the data arrives.
     */
    private static boolean shows(RecyclerView list, int rows) {
        return list.getAdapter() != null && list.getAdapter().getItemCount() == rows;
    }

    @Test
    public void theLoanTabsOpenAtTheirPageWithTheLendersLoans() throws Exception {
        signInOfficer();
        // The fifth argument decides which tab a disbursed loan lands in. The test expects Mary's
        // "1" under PAID and John's "0" under OVERDUE.
        addLoan("Ann Njeri", "700", "70", LoanRoutes.PENDING, "0");
        addLoan("Mary Achieng", "1000", "100", LoanRoutes.DISBURSED, "1");
        addLoan("John Kamau", "500", "50", LoanRoutes.DISBURSED, "0");
        // Moving this loan to another lender code means it must appear in no tab, which is why the
        // disbursed list counts 2 rows and not 3.
        addLoan("Other Lender", "900", "90", LoanRoutes.DISBURSED, "0").put("lender_code", "LND777");

        AssetsHolderActivity tabs = Robolectric.buildActivity(AssetsHolderActivity.class,
                new Intent().putExtra("no", "1")).setup().get();
        // The "no" extra chooses the starting page: "1" opens DISBURSED here, and "3" opens
        // OVERDUE further down.
        assertEquals(1, tabs.viewPager.getCurrentItem());
        assertEquals("PENDING DISBURSED PAID OVERDUE", String.join(" ", tabs.pagerAdapter.titleList));
        PendingLoansFragment pending = (PendingLoansFragment) page(tabs, 0);
        ApprovedLoansFragment disbursed = (ApprovedLoansFragment) page(tabs, 1);
        waitFor(() -> shows(pending.recyclerView, 1) && shows(disbursed.recyclerView, 2));
        assertRowOpens(pending, pending.recyclerView, 0, LoanOfficerActivity.class, "Ann Njeri");
        // The totals cover only LND001's disbursed loans: disbursed is 1000 + 500 = 1500, paid is
        // Mary's 1000, and unpaid is John's 500.
        assertEquals("KES 1500.0\nKES 1000.0\nKES 500.0\n", texts(disbursed.totalDisbursedText,
                disbursed.totalPaidText, disbursed.totalUnpaidText));

        tabs = Robolectric.buildActivity(AssetsHolderActivity.class, new Intent().putExtra("no", "3")).setup().get();
        assertEquals(3, tabs.viewPager.getCurrentItem());
        PaidLoansFragment paid = (PaidLoansFragment) page(tabs, 2);
        OverdueLoansFragment overdue = (OverdueLoansFragment) page(tabs, 3);
        waitFor(() -> shows(paid.recyclerView, 1) && shows(overdue.recyclerView, 1));
        assertEquals("Mary Achieng", paid.loans.get(0).name);
        assertEquals("John Kamau", overdue.loans.get(0).name);
    }

    @Test
    public void profileFollowsTheAccountChangesThePinOpensTheStoreAndLogsOut() throws Exception {
        // The returned map is the officer's live server record, so the password change made later
        // can be read straight from it.
        Map<String, Object> officer = signInOfficer();
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        assertEquals("Peter Otieno", profile.usernameTextView.getText().toString());
        assertEquals("peter.otieno@counter.example", profile.emailTextView.getText().toString());
        AccountStore.saveName("Peter O. Otieno");
        waitFor(() -> "Peter O. Otieno".equals(profile.usernameTextView.getText().toString()));

        // The update link must open the Play Store app, by package and ACTION_VIEW, on this app's
        // details page.
        profile.checkUpdateTextView.performClick();
        Intent store = shadowOf(profile).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("com.android.vending", store.getPackage());
        assertEquals("https://play.google.com/store/apps/details?id=tormetra.mobile.apps.counter.thirdparty",
                store.getDataString());

        profile.changePassTextView.performClick();
        profile.confirmChangeTextView.performClick();
        // Leaving the old PIN empty puts an error on that field before any other check runs.
        assertEquals("Enter your Old Password", profile.oldPasswordEditText.getError().toString());
        profile.oldPasswordEditText.setText("1111");
        profile.newPasswordEditText.setText("2468");
        profile.confirmPasswordEditText.setText("2469");
        profile.confirmChangeTextView.performClick();
        assertEquals("Password Does not match!!", ShadowToast.getTextOfLatestToast());
        // Clearing the toasts makes sure the next "does not match" comes from the new click, since
        // its text is the same as the previous toast.
        ShadowToast.reset();
        // Values that differ only in letter case are still refused, so the new-PIN and confirm
        // comparison is case-sensitive.
        profile.newPasswordEditText.setText("Pin2468");
        profile.confirmPasswordEditText.setText("pin2468");
        profile.confirmChangeTextView.performClick();
        assertEquals("Password Does not match!!", ShadowToast.getTextOfLatestToast());
        profile.newPasswordEditText.setText("2468");
        profile.confirmPasswordEditText.setText("2468");
        profile.confirmChangeTextView.performClick();
        // This pair matches, but the old PIN 1111 is wrong. The server turns it down and the
        // dialog stays open for another attempt.
        waitFor(() -> "Your old PIN is not correct".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(profile.changePasswordDialog.isShowing());
        profile.oldPasswordEditText.setText("4321");
        profile.confirmChangeTextView.performClick();
        waitFor(() -> "Your PIN has been changed".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(profile.changePasswordDialog.isShowing());
        assertEquals("2468", officer.get("password"));

        profile.logoutTextView.performClick();
        // Declining the logout dialog shows "Cancelled" and keeps the screen open; only bt_accept
        // logs out and clears the registration.
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_decline).performClick();
        assertEquals("Cancelled", ShadowToast.getTextOfLatestToast());
        assertFalse(profile.isFinishing());
        profile.logoutTextView.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_accept).performClick();
        assertEquals("You have been logged out.", ShadowToast.getTextOfLatestToast());
        assertTrue(profile.isFinishing());
        assertFalse(AccountStore.getAccount().isRegistered());
    }
}
