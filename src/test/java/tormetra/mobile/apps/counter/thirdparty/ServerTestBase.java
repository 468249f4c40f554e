package tormetra.mobile.apps.counter.thirdparty;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.provider.Settings;

import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.RuntimeEnvironment;

import app.network.VolleyQueue;
import app.network.util.AccountStore;
import server.LendingServer;

/**
 * Runs the lending server stand-in on a free loopback port and points the app's requests at it.
 */
public abstract class ServerTestBase {
    protected static LendingServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = LendingServer.start(0);
        System.setProperty(VolleyQueue.SERVER_PROPERTY, server.url());
    }

    @AfterClass
    public static void stopServer() {
        System.clearProperty(VolleyQueue.SERVER_PROPERTY);
        server.stop();
    }

    /** A device has an ANDROID_ID, which sign-in sends; Robolectric's has none until it is set. */
    @Before
    public void setDeviceId() {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "5f3a9c2e7b1d4086");
    }

    /** Runs the main looper until the condition holds: Volley's replies arrive only then. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** The server's lender (added on first use), signed in on the app. */
    protected static Map<String, Object> signInLender() {
        return signIn(user("254700000001", "1234", "Lender", "Jane Wanjiru", "LND001", null));
    }

    /** An officer of the server's lender (both added on first use), signed in on the app. */
    protected static Map<String, Object> signInOfficer() {
        user("254700000001", "1234", "Lender", "Jane Wanjiru", "LND001", null);
        return signIn(user("254700000002", "4321", "Officer", "Peter Otieno", "OFF001", "LND001"));
    }

    private static Map<String, Object> user(String phone, String pin, String type, String name, String code, String lender) {
        for (Map<String, Object> user : server.state.users) {
            if (user.get("phone_number").equals(phone)) {
                return user;
            }
        }
        return server.state.addUser(phone, pin, type, name, code, lender);
    }

    /** Stores the user in the app's Account the way a sign-in does. */
    protected static Map<String, Object> signIn(Map<String, Object> user) {
        AccountStore.saveSessionKey((String) user.get("user_role"));
        AccountStore.saveRefreshToken((String) user.get("user_code"));
        AccountStore.saveTimezone((String) user.get("user_type"));
        AccountStore.saveCountryCode((String) user.get("phone_number"));
        AccountStore.saveLocale((String) user.get("name"));
        AccountStore.saveDeviceId((String) user.get("email"));
        AccountStore.saveFirstRun(true);
        AccountStore.saveStatus("token-" + user.get("user_code"));
        return user;
    }
}
