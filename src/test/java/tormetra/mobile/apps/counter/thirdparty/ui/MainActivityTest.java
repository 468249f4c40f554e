/*
 * Covers the main screen: the bottom icons swapping the fragment in the container, the
 * pending-loan badge and its link to the loan tabs, and the double back press to exit. It also
 * covers the tab kept across recreation, the float reply filling the account and header, the
 * session-expired path and the drawer's terms page. Most checks wait on the float request the
 * screen sends as it starts or resumes. Storing a phone other than the signed-in lender's makes
 * that request, and the terms request, fail.
 */
package tormetra.mobile.apps.counter.thirdparty.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.dashboard.BillingFragment;
import app.dashboard.HomeFragment;
import app.dashboard.LoansFragment;
import app.dashboard.ProfileFragment;
import app.network.util.AccountStore;
import server.LoanRoutes;
import tormetra.mobile.apps.counter.thirdparty.LoanTestBase;
import tormetra.mobile.apps.counter.thirdparty.R;
import tormetra.mobile.apps.counter.thirdparty.auth.LoginActivity;
import tormetra.mobile.apps.counter.thirdparty.model.Account;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends LoanTestBase {

    /** The fragment the tabs and menus put in the container. */
    public static Fragment shown(MainActivity main) {
        // Idling first lets a pending fragment transaction commit, so the lookup returns the newly
        // shown fragment.
        shadowOf(Looper.getMainLooper()).idle();
        return main.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    @Test
    public void tabsSwapAndTheCartBadgeCountsNewLoansAndBackTwiceLeaves() throws Exception {
        signInLender();
        addLoan("Mary Achieng", "1000", "100", LoanRoutes.PENDING, "0");
        addLoan("Paul Kamau", "2000", "200", LoanRoutes.PENDING, "0");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        // The badge is null-checked first, then waited on until it reads 2, one for each pending
        // loan.
        waitFor(() -> main.cartBadge != null && "2".contentEquals(main.cartBadge.getText()));
        assertEquals(View.VISIBLE, main.cartBadge.getVisibility());

        main.loansIcon.performClick();
        assertTrue(shown(main) instanceof LoansFragment);
        main.billingIcon.performClick();
        assertTrue(shown(main) instanceof BillingFragment);
        main.profileIcon.performClick();
        assertTrue(shown(main) instanceof ProfileFragment);
        main.homeIcon.performClick();
        assertTrue(shown(main) instanceof HomeFragment);

        ((View) main.cartBadge.getParent()).performClick();
        Intent loans = shadowOf(main).getNextStartedActivity();
        assertEquals(LoansHolderActivity.class.getName(), loans.getComponent().getClassName());
        assertEquals("0", loans.getStringExtra("no"));

        // approved meanwhile: the next float reply hides the badge
        server.state.loans.forEach(loan -> loan.put("status", LoanRoutes.DISBURSED));
        // Pausing and resuming sends a fresh float request, and its reply, with no pending loans
        // left, hides the badge.
        controller.pause().resume();
        waitFor(() -> main.cartBadge.getVisibility() == View.GONE);

        // The first back press only warns with a toast; the second finishes the activity.
        main.onBackPressed();
        assertEquals("Press once again to exit!", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void aRecreatedActivityKeepsItsTab() throws Exception {
        signInLender();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.get().billingIcon.performClick();
        assertTrue(shown(controller.get()) instanceof BillingFragment);
        // Recreation must restore the billing tab without adding back stack entries, and must keep
        // the billing icon tinted while the home icon is not.
        int entries = controller.get().getSupportFragmentManager().getBackStackEntryCount();
        MainActivity main = controller.recreate().get();
        assertTrue(shown(main) instanceof BillingFragment);
        assertEquals(entries, main.getSupportFragmentManager().getBackStackEntryCount());
        assertEquals(R.drawable.bg_tint_icon_colored, shadowOf(main.billingIcon.getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.bg_tint_icon, shadowOf(main.homeIcon.getBackground()).getCreatedFromResId());
    }

    @Test
    public void theFloatReplyFillsTheAccountHeaderAndHomeBalances() throws Exception {
        Map<String, Object> lender = signInLender();
        lender.put("float_balance", 1500.0);
        lender.put("interest_balance", 250.5);
        lender.put("approved", true);
        addLoan("Mary Achieng", "1000", "100", LoanRoutes.PENDING, "0");
        addLoan("Paul Kamau", "2000", "200", LoanRoutes.DISBURSED, "1");
        // Expected counts: one pending loan for the badge, one paid loan (marked 1), one overdue
        // loan, two disbursed loans as approved, and one member, since the other customer has
        // another lender code.
        addLoan("Ann Njeri", "3000", "300", LoanRoutes.DISBURSED, "0");
        server.state.customers.clear();
        addCustomer("LND001", "john", "254722000001", "approved");
        addCustomer("LND999", "other", "254722000002", "approved");

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The float is stored as the text 1500, not 1500.0, so waiting on that string marks the
        // reply as handled.
        waitFor(() -> "1500".equals(AccountStore.getAccount().getFloat()));
        Account account = AccountStore.getAccount();
        assertEquals("250.5 1 1 1 2 1 true true", String.join(" ", account.getInterest(), account.getCartCount(),
                account.paidloans, account.overdueloan, account.approvedloans, account.members,
                String.valueOf(account.isVerified()), String.valueOf(account.isApproved())));
        // Once the reply is handled, the header shows the lender's name and email.
        assertEquals("Jane Wanjiru", main.nameText.getText().toString());
        assertEquals("jane.wanjiru@counter.example", main.emailText.getText().toString());
        HomeFragment home = (HomeFragment) shown(main);
        assertEquals("Wallet balance: KES 1500", home.cashText.getText().toString());
        assertEquals("Interest balance: KES 250.5", home.tvInterest.getText().toString());
    }

    @Test
    public void aFailedFloatRequestOffersToSignInAgain() throws Exception {
        signInLender();
        // A phone other than the signed-in lender's makes the float request fail.
        AccountStore.savePhone("254799999999");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View window = main.getWindow().getDecorView();
        // find looks up the dialog's texts among the window's views. Confirm then starts
        // LoginActivity and finishes this screen.
        waitFor(() -> find(window, "Session Expired,please enter pin to continue") != null);
        find(window, "Confirm").performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    @Test
    public void theDrawersTermsItemShowsTheTermsPage() throws Exception {
        signInLender();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("Terms of service", main.navView.getMenu().findItem(R.id.nav_terms).getTitle().toString());
        // Running the menu action directly triggers the drawer's item handler.
        main.navView.getMenu().performIdentifierAction(R.id.nav_terms, 0);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.loader) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Terms of service", ((TextView) dialog.findViewById(R.id.head)).getText().toString());
        // The page loads from the test server's terms path, so the WebView's last URL is checked
        // rather than its content.
        assertEquals(server.url() + "/terms/", shadowOf((WebView) dialog.findViewById(R.id.loader)).getLastLoadedUrl());
        dialog.findViewById(R.id.bt_accept).performClick();
        assertFalse(dialog.isShowing());

        // With the other phone stored, the terms request fails and only a toast appears; its text
        // keeps the double space.
        AccountStore.savePhone("254799999999");
        main.navView.getMenu().performIdentifierAction(R.id.nav_terms, 0);
        waitFor(() -> ShadowToast.showedToast("Experienced problems while  retrieving data"));
    }
}
