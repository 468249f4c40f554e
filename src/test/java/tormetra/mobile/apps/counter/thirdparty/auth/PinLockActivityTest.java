/*
 * Checks the PIN unlock screen for a user already signed in through ServerTestBase. unlock waits
 * until AccountStore holds a token, opens the lock screen and taps the PIN's digits on its pad;
 * screenAfter then polls for the screen it starts. Lenders go to MainActivity and officers to
 * OfficerActivity, while a wrong PIN starts nothing.
 */
package tormetra.mobile.apps.counter.thirdparty.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.network.util.AccountStore;
import io.realm.Realm;
import tormetra.mobile.apps.counter.thirdparty.App;
import tormetra.mobile.apps.counter.thirdparty.ServerTestBase;
import tormetra.mobile.apps.counter.thirdparty.ui.MainActivity;
import tormetra.mobile.apps.counter.thirdparty.ui.officer.OfficerActivity;

@RunWith(RobolectricTestRunner.class)
public class PinLockActivityTest extends ServerTestBase {

    /** The unlock screen of the signed-in user, once the start-up reply is in, with the PIN typed on its pad. */
    private static PinLockActivity unlock(Map<String, Object> user, String pin) throws InterruptedException {
        signIn(user);
        waitFor(() -> AccountStore.getToken() != null);
        PinLockActivity lock = Robolectric.buildActivity(PinLockActivity.class).setup().get();
        // Each digit is found by its text with IntroScreensTest.withText, which fails unless
        // exactly one view on the pad shows that digit.
        for (char digit : pin.toCharArray()) {
            IntroScreensTest.withText(lock, String.valueOf(digit)).performClick();
        }
        return lock;
    }

    private static String screenAfter(PinLockActivity lock) throws InterruptedException {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(lock).getNextStartedActivity()) != null);
        return next[0].getComponent().getClassName();
    }

    @Test
    public void aLendersPinOpensTheHomeWithANewToken() throws Exception {
        Map<String, Object> lender = signInLender();
        assertEquals(MainActivity.class.getName(), screenAfter(unlock(lender, "1234")));
        // After unlocking, the stored account's access token matches the server user's.
        assertEquals(lender.get("access_token"), AccountStore.getAccount().getAccessToken());
    }

    @Test
    public void anOfficerLandsOnTheOfficerHomeAndAWrongPinShowsTheServersMessage() throws Exception {
        Map<String, Object> officer = signInOfficer();
        // "4329" is refused for this officer; "4321" is then entered on a fresh lock screen after
        // signing in again.
        PinLockActivity lock = unlock(officer, "4329");
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Wrong phone number or PIN", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(lock).getNextStartedActivity());
        assertEquals(OfficerActivity.class.getName(), screenAfter(unlock(officer, "4321")));
    }

    @Test
    public void aPinUnlocksWhenTheStartUpReplyStoredNoUrl() throws Exception {
        signInLender();
        App app = (App) RuntimeEnvironment.getApplication();
        // The app's start-up reply must be in before the stored token is cleared.
        waitFor(() -> app.response != null);
        Realm realm = Realm.getDefaultInstance();
        // The stored account is changed inside a Realm write transaction, begun and committed
        // around the setter.
        realm.beginTransaction();
        AccountStore.getAccount().setToken(null);
        realm.commitTransaction();
        PinLockActivity lock = Robolectric.buildActivity(PinLockActivity.class).setup().get();
        // Digits are tapped directly instead of through unlock, which would sign in again and wait
        // on AccountStore.getToken().
        for (char digit : "1234".toCharArray()) {
            IntroScreensTest.withText(lock, String.valueOf(digit)).performClick();
        }
        assertEquals(MainActivity.class.getName(), screenAfter(lock));
    }
}
