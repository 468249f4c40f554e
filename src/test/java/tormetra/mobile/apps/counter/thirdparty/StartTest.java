/*
 * Checks which screen SplashActivity opens after its delays, given the account state each test
 * sets up. nextScreen is shared with Start, which prints the same result.
 */
package tormetra.mobile.apps.counter.thirdparty;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import io.realm.Realm;
import tormetra.mobile.apps.counter.thirdparty.auth.LoginActivity;
import tormetra.mobile.apps.counter.thirdparty.auth.PinLockActivity;
import tormetra.mobile.apps.counter.thirdparty.auth.WelcomeActivity;
import tormetra.mobile.apps.counter.thirdparty.model.Account;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends ServerTestBase {

    /** Starts the launcher screen, plays its animations and returns the screen it opens. */
    static String nextScreen() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Ten seconds of main-looper time lets the splash's animations and posted delays finish
        // before the started activity is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        return shadowOf(splash).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void firstRunShowsTheIntroAndASignedInAccountUnlocksWithItsPin() {
        assertEquals(WelcomeActivity.class.getName(), nextScreen());
        signInLender();
        // Signing in stores a registered account, which sends the launcher to the PIN lock instead
        // of the intro.
        assertEquals(PinLockActivity.class.getName(), nextScreen());
    }

    @Test
    public void afterTheIntroASignedOutAccountLogsIn() {
        // An Account saved to Realm with isWelcomed true and no sign-in means the intro is done,
        // so login is expected.
        Realm realm = Realm.getDefaultInstance();
        Account account = new Account();
        realm.beginTransaction();
        account.setIsWelcomed(true);
        realm.copyToRealmOrUpdate(account);
        realm.commitTransaction();
        assertEquals(LoginActivity.class.getName(), nextScreen());
    }
}
