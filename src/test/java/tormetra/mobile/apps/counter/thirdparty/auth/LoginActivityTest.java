/*
 * Logs in through the login screen against the test server and checks where each kind of user
 * lands and what is stored. logIn fills the phone and PIN fields and taps the button without
 * waiting. waitForScreen then polls until the activity has started its next screen. Local checks
 * on the phone field are tested with no wait at all.
 */
package tormetra.mobile.apps.counter.thirdparty.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.network.util.AccountStore;
import tormetra.mobile.apps.counter.thirdparty.R;
import tormetra.mobile.apps.counter.thirdparty.ServerTestBase;
import tormetra.mobile.apps.counter.thirdparty.model.Account;
import tormetra.mobile.apps.counter.thirdparty.ui.MainActivity;
import tormetra.mobile.apps.counter.thirdparty.ui.officer.OfficerActivity;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest extends ServerTestBase {

    private static LoginActivity logIn(String phone, String pin) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edtLoginMobile)).setText(phone);
        ((EditText) login.findViewById(R.id.edtLoginPassword)).setText(pin);
        // Returns straight after the tap, so callers wait for the outcome themselves.
        login.findViewById(R.id.btnLogin).performClick();
        return login;
    }

    private static Intent waitForScreen(LoginActivity login) throws InterruptedException {
        // A one-element array lets the lambda keep the intent it found, because lambdas can only
        // read effectively final locals.
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(login).getNextStartedActivity()) != null);
        return next[0];
    }

    @Test
    public void aLenderLandsOnTheHomeWithTheAccountStored() throws Exception {
        // The stored account must hold the server user's own values, so email, role and token are
        // read back from the server's map.
        Map<String, Object> lender = server.state.addUser("254711000001", "2468", "Lender", "Mary Achieng", "LND101", null);
        Intent next = waitForScreen(logIn("254711000001", "2468"));
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        Account account = AccountStore.getAccount();
        assertEquals("254711000001", account.getPhone());
        assertEquals("LND101", account.getCode());
        assertEquals("Lender", account.getRole());
        assertEquals("Mary Achieng", account.getName());
        assertEquals(lender.get("email"), account.getEmail());
        assertEquals(lender.get("user_role"), account.user_role);
        assertEquals(lender.get("access_token"), account.getAccessToken());
        assertEquals(true, account.isRegistered());
    }

    @Test
    public void anyOtherUserTypeLandsOnTheOfficerHome() throws Exception {
        // An Officer user is sent to OfficerActivity instead of the lender home, MainActivity.
        server.state.addUser("254711000002", "1357", "Officer", "Paul Kamau", "OFF102", null);
        Intent next = waitForScreen(logIn("254711000002", "1357"));
        assertEquals(OfficerActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aWrongPinShowsTheServersMessage() throws Exception {
        server.state.addUser("254711000003", "1111", "Lender", "Ann Njeri", "LND103", null);
        LoginActivity login = logIn("254711000003", "9999");
        // The toast text is the server's refusal, and no screen is started.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Wrong phone number or PIN", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void anEmptyOrShortPhoneMarksTheFieldAndSendsNothing() {
        // An empty phone gets one message; a seven-digit one starting 2547 gets another.
        LoginActivity login = logIn("", "1234");
        assertEquals("Enter Phone Number", ((EditText) login.findViewById(R.id.edtLoginMobile)).getError().toString());
        login = logIn("2547123", "1234");
        assertEquals("Enter Valid Phone Number (2547**)", ((EditText) login.findViewById(R.id.edtLoginMobile)).getError().toString());
        // No dialog is shown, which the test takes to mean no login request was made.
        assertNull(ShadowDialog.getLatestDialog());
    }
}
