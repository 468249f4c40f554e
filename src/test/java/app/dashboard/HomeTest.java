/*
 * Robolectric tests of MainActivity's fragments against the test server: the home greeting and
 * wallet prompt, the tiles and menu entries that start screens or swap fragments, and the
 * profile's PIN change, sign-in with the new PIN and logout. Each test signs a user in first;
 * assertOpens checks a click by the next activity the MainActivity shadow recorded.
 */
package app.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.network.util.AccountStore;
import tormetra.mobile.apps.counter.thirdparty.LoanTestBase;
import tormetra.mobile.apps.counter.thirdparty.R;
import tormetra.mobile.apps.counter.thirdparty.auth.LoginActivity;
import tormetra.mobile.apps.counter.thirdparty.ui.BlacklistActivity;
import tormetra.mobile.apps.counter.thirdparty.ui.DepositActivity;
import tormetra.mobile.apps.counter.thirdparty.ui.LoansHolderActivity;
import tormetra.mobile.apps.counter.thirdparty.ui.MainActivity;
import tormetra.mobile.apps.counter.thirdparty.ui.MainActivityTest;
import tormetra.mobile.apps.counter.thirdparty.ui.MembersActivity;
import tormetra.mobile.apps.counter.thirdparty.ui.MessagesActivity;
import tormetra.mobile.apps.counter.thirdparty.ui.RatesActivity;
import tormetra.mobile.apps.counter.thirdparty.ui.WalletActivity;
import tormetra.mobile.apps.counter.thirdparty.ui.WithdrawActivity;

@RunWith(RobolectricTestRunner.class)
public class HomeTest extends LoanTestBase {

    /**
     * The tile's context is cast to MainActivity, so this only suits views inside that activity.
     */
    private static void assertOpens(View tile, Class<?> screen) {
        tile.performClick();
        Intent next = shadowOf((MainActivity) tile.getContext()).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
    }

    @Test
    public void homeGreetsByFirstNameOffersToLoadAnEmptyWalletAndItsTilesOpenTheirScreens() throws Exception {
        // The user's stored name is lower case; the greeting is expected to show it as Mary.
        signIn(server.state.addUser("254711000020", "1111", "Lender", "mary atieno", "LND020", null));
        AccountStore.saveLastLogin("2024-05-01 09:30");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeFragment home = (HomeFragment) MainActivityTest.shown(main);
        // Waits for the wallet reply to store a float of 0 before checking the empty-wallet text.
        waitFor(() -> "0".equals(AccountStore.getAccount().getFloat()));
        // Any of four greetings is accepted because the part of day depends on the clock when the
        // test runs.
        assertTrue(home.dayText.getText().toString().matches("Good (Morning|Afternoon|Evening|Night) Mary"));
        assertEquals("Last login: 2024-05-01 09:30", home.lastLoginText.getText().toString());
        assertEquals("Your wallet is empty. Load wallet", home.cashText.getText().toString());
        assertOpens(home.cashText, DepositActivity.class);

        assertOpens(home.membersLayout, MembersActivity.class);
        assertOpens(home.messagesLayout, MessagesActivity.class);
        assertOpens(home.ratesLayout, DepositActivity.class);
        // The wallet tile swaps in MyAccountFragment rather than starting an activity, so shown
        // reads it back from main.
        home.walletLayout.performClick();
        MyAccountFragment account = (MyAccountFragment) MainActivityTest.shown(main);
        assertOpens(account.statementLayout, WalletActivity.class);
        assertOpens(account.withdrawLayout, WithdrawActivity.class);
    }

    @Test
    public void theLoansMenuOpensTheLoanTabsAtTheirPagesRatesAndReversals() {
        signInLender();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.loansIcon.performClick();
        LoansFragment loans = (LoansFragment) MainActivityTest.shown(main);
        assertOpens(loans.appliedLayout, RatesActivity.class);
        View[] pages = {loans.pendingLayout, loans.disbursedLayout, loans.paidLayout, loans.overdueLayout};
        // Each page tile's index reaches LoansHolderActivity as the string extra no, from 0 for
        // pending to 3 for overdue.
        for (int page = 0; page < pages.length; page++) {
            pages[page].performClick();
            Intent next = shadowOf(main).getNextStartedActivity();
            assertEquals(LoansHolderActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(String.valueOf(page), next.getStringExtra("no"));
        }
        // Reversals stays inside MainActivity as a fragment.
        loans.reversalsLayout.performClick();
        assertTrue(MainActivityTest.shown(main) instanceof ReversalsFragment);
    }

    @Test
    public void profileChangesThePinTheNextSignInTakesAndLogsOut() throws Exception {
        Map<String, Object> lender = signIn(server.state.addUser("254711000021", "1111", "Lender", "Ann Njeri", "LND021", null));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.profileIcon.performClick();
        ProfileFragment profile = (ProfileFragment) MainActivityTest.shown(main);
        assertEquals("Ann Njeri", profile.usernameText.getText().toString());
        assertEquals("ann.njeri@counter.example", profile.emailText.getText().toString());
        assertOpens(profile.resetText, BlacklistActivity.class);
        profile.checkUpdateText.performClick();
        // The update check starts an intent aimed at the Play Store package.
        assertEquals("com.android.vending", shadowOf(main).getNextStartedActivity().getPackage());

        profile.changePassText.performClick();
        assertTrue(profile.changePasswordDialog.isShowing());
        // Each step leaves its own field and the later ones empty, so for step 1, with old 9999
        // and new and confirm empty, the error lands on the new-PIN field.
        String[][] steps = {{"", "", ""}, {"9999", "", ""}, {"9999", "2222", ""}};
        String[] errors = {"Enter your Old Password", "Enter your New Password", "Confirm your Password"};
        EditText[] fields = {profile.oldPasswordInput, profile.newPasswordInput, profile.confirmPasswordInput};
        for (int step = 0; step < 3; step++) {
            for (int i = 0; i < 3; i++) {
                fields[i].setText(steps[step][i]);
            }
            profile.dialogChangeText.performClick();
            assertEquals(errors[step], fields[step].getError().toString());
        }
        // a confirmation that differs only in letter case is no match either
        profile.newPasswordInput.setText("abcd");
        profile.confirmPasswordInput.setText("ABCD");
        profile.dialogChangeText.performClick();
        // Mismatches are caught before any request, so the toast is read at once without waiting.
        assertEquals("Password Does not match!!", ShadowToast.getTextOfLatestToast());
        profile.newPasswordInput.setText("2222");
        profile.confirmPasswordInput.setText("2223");
        profile.dialogChangeText.performClick();
        assertEquals("Password Does not match!!", ShadowToast.getTextOfLatestToast());
        profile.confirmPasswordInput.setText("2222");
        profile.dialogChangeText.performClick();
        // The old PIN is still 9999, so the server refuses and the dialog stays open for another
        // try.
        waitFor(() -> "Your old PIN is not correct".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(profile.changePasswordDialog.isShowing());
        profile.oldPasswordInput.setText("1111");
        profile.dialogChangeText.performClick();
        waitFor(() -> "Your PIN has been changed".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(profile.changePasswordDialog.isShowing());
        // The map from signIn is read to confirm the server now holds 2222.
        assertEquals("2222", lender.get("password"));

        // A fresh login with the new PIN must reach MainActivity.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edtLoginMobile)).setText("254711000021");
        ((EditText) login.findViewById(R.id.edtLoginPassword)).setText("2222");
        login.findViewById(R.id.btnLogin).performClick();
        // A one-element array lets the wait lambda hand back the started intent, since a lambda
        // can only capture effectively final locals.
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(login).getNextStartedActivity()) != null);
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());

        profile.logoutText.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Declining only shows Cancelled and leaves the activity running.
        dialog.findViewById(R.id.bt_decline).performClick();
        assertEquals("Cancelled", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        profile.logoutText.performClick();
        // Accepting finishes the activity and clears the account's registered flag.
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_accept).performClick();
        assertEquals("You have been logged out.", ShadowToast.getTextOfLatestToast());
        assertTrue(main.isFinishing());
        assertFalse(AccountStore.getAccount().isRegistered());
    }
}
