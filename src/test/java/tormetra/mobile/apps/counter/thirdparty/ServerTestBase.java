package tormetra.mobile.apps.counter.thirdparty;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.BeforeClass;

import app.network.VolleyQueue;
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

    /** Runs the main looper until the condition holds: Volley's replies arrive only then. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
