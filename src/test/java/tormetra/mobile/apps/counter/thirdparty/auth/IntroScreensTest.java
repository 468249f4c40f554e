/*
 * Walks the first screens a new user sees: the welcome pager with its permission request, the
 * onboarding cards, and the get-started screen. That last screen either opens the server's terms
 * for viewing or moves on to registration. Robolectric shadows stand in for permission grants,
 * started activities, toasts and logs. Other tests in the package reuse the static helpers here to
 * find views by their text and to read which screen was started next.
 */
package tormetra.mobile.apps.counter.thirdparty.auth;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import app.network.util.AccountStore;
import tormetra.mobile.apps.counter.thirdparty.R;
import tormetra.mobile.apps.counter.thirdparty.ServerTestBase;
import tormetra.mobile.apps.counter.thirdparty.model.Account;

@RunWith(RobolectricTestRunner.class)
public class IntroScreensTest extends ServerTestBase {
    /**
     * Order matters: once CAMERA alone is granted, the second test expects the request to list
     * entries 0, 2 and 3.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The views on show under the activity's content that show the text. */
    static ArrayList<View> shown(Activity activity, String text) {
        // Android matches the text against each view case-insensitively, as a part of the view's
        // text, so a short label can also match longer ones.
        ArrayList<View> found = new ArrayList<>();
        activity.findViewById(android.R.id.content).findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found;
    }

    /**
     * Fails, naming the text, unless exactly one view shows it, and then returns that view.
     */
    static View withText(Activity activity, String text) {
        ArrayList<View> found = shown(activity, text);
        assertEquals(text, 1, found.size());
        return found.get(0);
    }

    /**
     * Throws a NullPointerException if the activity started nothing, so call it only after a start
     * is expected.
     */
    static String nextScreen(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void theIntroPagesLeadToLoginOnceThePermissionsAreGranted() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        ViewPager pages = welcome.findViewById(R.id.screen_viewpager);
        assertEquals(3, pages.getAdapter().getCount());
        // From page 0, next moves to page 1, and get started stays hidden there.
        welcome.findViewById(R.id.btn_next).performClick();
        assertEquals(1, pages.getCurrentItem());
        assertEquals(View.INVISIBLE, welcome.findViewById(R.id.btn_get_started).getVisibility());
        // Skip from page 1 lands on page 2, the last of three, where next hides and get started
        // shows.
        welcome.findViewById(R.id.tv_skip).performClick();
        assertEquals(2, pages.getCurrentItem());
        assertEquals(View.VISIBLE, welcome.findViewById(R.id.btn_get_started).getVisibility());
        assertEquals(View.INVISIBLE, welcome.findViewById(R.id.btn_next).getVisibility());

        // With all four permissions granted, get started goes straight to login and marks the
        // stored account as welcomed.
        shadowOf(app()).grantPermissions(PERMISSIONS);
        welcome.findViewById(R.id.btn_get_started).performClick();
        assertEquals(LoginActivity.class.getName(), nextScreen(welcome));
        assertTrue(welcome.isFinishing());
        assertTrue(AccountStore.getAccount().isWelcomed);
    }

    @Test
    public void onlyTheMissingPermissionsAreAskedForAndADenialOpensTheAppsSettings() {
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA);
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        welcome.findViewById(R.id.tv_skip).performClick();
        welcome.findViewById(R.id.btn_get_started).performClick();
        assertArrayEquals(new String[]{PERMISSIONS[0], PERMISSIONS[2], PERMISSIONS[3]},
                shadowOf(welcome).getLastRequestedPermission().requestedPermissions);

        // A single denied result is enough to send the user to the system settings page for this
        // app's package.
        welcome.onRequestPermissionsResult(10, PERMISSIONS, new int[]{PackageManager.PERMISSION_DENIED});
        Intent settings = shadowOf(app()).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals(Uri.parse("package:" + app().getPackageName()), settings.getData());
        Account account = AccountStore.getAccount();
        // The account may not exist yet, so the check accepts a null account as well as one not
        // marked welcomed.
        assertFalse(welcome.isFinishing() || account != null && account.isWelcomed);
    }

    @Test
    public void theOnboardingCardsEndInGetStarted() {
        OnboardActivity onboard = Robolectric.buildActivity(OnboardActivity.class).setup().get();
        // The pager is reached as the grandparent of the first card's title, so this depends on
        // how the card layout is nested.
        ViewPager cards = (ViewPager) withText(onboard, "Easy Client Onboarding").getParent().getParent();
        // "Get Started" is absent on the first card, and "Next" is absent on the last, as checked
        // below.
        assertTrue(shown(onboard, "Get Started").isEmpty());
        withText(onboard, "Next").performClick();
        withText(onboard, "Flexible Rates");
        withText(onboard, "Next").performClick();
        assertEquals(2, cards.getCurrentItem());
        withText(onboard, "Deposit cash to your wallet");
        assertTrue(shown(onboard, "Next").isEmpty());
        withText(onboard, "Get Started").performClick();
        assertEquals(GetStartedActivity.class.getName(), nextScreen(onboard));
        assertTrue(onboard.isFinishing());
    }

    @Test
    public void createAccountOpensTheServersTermsAndSignInOpensRegister() throws Exception {
        GetStartedActivity start = Robolectric.buildActivity(GetStartedActivity.class).setup().get();
        start.findViewById(R.id.create_account).performClick();
        Intent[] terms = new Intent[1];
        // The VIEW intent is not there right after the click, so the test polls for it; the
        // one-element array lets the lambda keep what it found.
        waitFor(() -> (terms[0] = shadowOf(start).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, terms[0].getAction());
        assertEquals(Uri.parse(server.url() + "/terms/"), terms[0].getData());
        // No log line under this screen's tag may contain the text password=password.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(GetStartedActivity.TAG)) {
            assertFalse(item.msg, item.msg.contains("password=password"));
        }

        shadowOf(app()).grantPermissions(PERMISSIONS);
        start.findViewById(R.id.sign_in).performClick();
        assertEquals(RegisterActivity.class.getName(), nextScreen(start));
        assertTrue(start.isFinishing());
    }

    @Test
    public void createAccountWithNoAppToViewTheTermsShowsTheFailure() throws Exception {
        // With checkActivities on, Robolectric throws when no activity can handle an intent.
        // Opening the terms therefore fails, and the screen must show its error toast, double
        // space included.
        shadowOf(app()).checkActivities(true);
        GetStartedActivity start = Robolectric.buildActivity(GetStartedActivity.class).setup().get();
        start.findViewById(R.id.create_account).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Experienced problems while  retrieving data", ShadowToast.getTextOfLatestToast());
    }
}
