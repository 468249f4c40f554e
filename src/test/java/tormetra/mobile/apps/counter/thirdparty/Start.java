package tormetra.mobile.apps.counter.thirdparty;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start under Robolectric, its host here: the real App and SplashActivity run against the
 * server stand-in, and the screen the launcher reaches is printed. Run it with the README's command.
 */
@RunWith(RobolectricTestRunner.class)
public class Start extends ServerTestBase {

    @Test
    public void run() {
        System.out.println("Counter started; the launcher reached " + StartTest.nextScreen());
    }
}
