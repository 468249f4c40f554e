/*
 * Drives the PIN reset screen end to end against the test server from ServerTestBase. A phone
 * number is submitted, the code is read from the server's recorded SMS list, and then a code and a
 * new PIN are entered. The second test covers refusals that come before any request and refusals
 * that come from the server.
 */
package tormetra.mobile.apps.counter.thirdparty.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import tormetra.mobile.apps.counter.thirdparty.ServerTestBase;

@RunWith(RobolectricTestRunner.class)
public class ForgotActivityTest extends ServerTestBase {

    @Test
    public void resetPinWithTheCodeSentBySms() throws Exception {
        Map<String, Object> user = server.state.addUser("254700000009", "1111", "Lender", "Grace Muthoni", "LND009", null);
        ForgotActivity screen = Robolectric.buildActivity(ForgotActivity.class).setup().get();
        screen.phoneField.setText("254700000009");
        screen.proceedButton.performClick();
        waitFor(() -> screen.verifiedLayout.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, screen.phoneDataLayout.getVisibility());
        // The newest recorded SMS is the one this request sent, and its last four characters are
        // taken as the code.
        Map<String, Object> sms = server.state.sms.get(server.state.sms.size() - 1);
        assertEquals("254700000009", sms.get("phone"));
        String message = (String) sms.get("message");
        String code = message.substring(message.length() - 4);

        // Appending a digit makes a five-character code, which the server refuses, so the stored
        // PIN must still be "1111".
        enter(screen, code + "9", "2468", "2468");
        waitFor(() -> ShadowToast.showedToast("The code is not valid"));
        assertFalse(screen.isFinishing());
        assertEquals("1111", user.get("password"));

        enter(screen, code, "2468", "2468");
        waitFor(screen::isFinishing);
        assertEquals("Your PIN has been reset, log in with the new PIN", ShadowToast.getTextOfLatestToast());
        assertEquals("2468", user.get("password"));
    }

    @Test
    public void checksBeforeSendingAndTheServersRefusal() throws Exception {
        ForgotActivity screen = Robolectric.buildActivity(ForgotActivity.class).setup().get();
        int sent = server.state.sms.size();
        screen.phoneField.setText("0700000009");
        screen.proceedButton.performClick();
        // No wait is needed here, because this number is refused on the screen itself before any
        // request is made.
        assertEquals("Enter Valid Phone Number", screen.phoneField.getError().toString());

        screen.phoneField.setText("254799999999");
        screen.proceedButton.performClick();
        waitFor(() -> ShadowToast.showedToast("No account with phone 254799999999"));
        assertEquals(View.VISIBLE, screen.phoneDataLayout.getVisibility());
        // An unknown number keeps the phone step visible and adds no SMS to the server's list.
        assertEquals(sent, server.state.sms.size());

        // Setting codeSent by hand puts the screen in its code step without a server round trip.
        // The mismatched PINs are then checked locally, so the toast is there at once.
        screen.codeSent = true;
        enter(screen, "1234", "2468", "8642");
        assertTrue(ShadowToast.showedToast("PIN does not match!!"));
    }

    /**
     * Fills the three code-step fields and submits with the same button that the phone step uses.
     */
    private static void enter(ForgotActivity screen, String code, String pin, String again) {
        screen.codeField.setText(code);
        screen.pinField.setText(pin);
        screen.pinConfirmField.setText(again);
        screen.proceedButton.performClick();
    }
}
