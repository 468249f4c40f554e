/*
 * Runs the three-step registration screen, where each tap on the tick validates the visible step.
 * next() also lets the two-second delay before the following step run out on the main looper.
 * toStepThree fills steps one and two with valid data and sets step three's fields, leaving the
 * final tap to each test. Tests can then change single fields and see which check fires. The
 * account created is used to log in, and a phone already on the server is refused.
 */
package tormetra.mobile.apps.counter.thirdparty.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import java.time.Duration;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import com.tsongkha.spinnerdatepicker.DatePickerDialog;

import tormetra.mobile.apps.counter.thirdparty.R;
import tormetra.mobile.apps.counter.thirdparty.ServerTestBase;
import tormetra.mobile.apps.counter.thirdparty.ui.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest extends ServerTestBase {
    /**
     * Set at the start of each test, either directly or by toStepThree, before any helper below is
     * used.
     */
    private RegisterActivity register;

    private void type(int field, String text) {
        ((EditText) register.findViewById(field)).setText(text);
    }

    private String error(int field) {
        CharSequence error = ((EditText) register.findViewById(field)).getError();
        // Returns null when the field has no error, rather than the string "null".
        return error == null ? null : error.toString();
    }

    /** Taps the tick and lets the 2-second wait before the next step run out. */
    private void next() {
        register.findViewById(R.id.fab).performClick();
        // Without moving the looper two seconds forward, the next step would not yet be visible.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private boolean showing(int step) {
        return register.findViewById(step).getVisibility() == View.VISIBLE;
    }

    /** Steps one and two filled in and passed, the date of birth from the picker's first date. */
    private void toStepThree(String phone) {
        register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(R.id.ed_phone, phone);
        type(R.id.ed_first, "Grace");
        type(R.id.ed_last, "Muthoni");
        type(R.id.ed_idno, "28765432");
        type(R.id.ed_activity, "Retail");
        type(R.id.ed_income, "Shop");
        next();
        assertTrue(showing(R.id.ln_step_two));
        type(R.id.ed_nation, "Kenyan");
        type(R.id.ed_kra_data, "A012345678Z");
        type(R.id.ed_email, "grace.muthoni@Mail-2.co.example");
        type(R.id.ed_address, "Moi Avenue");
        type(R.id.ed_town, "Nairobi");
        // Opening the date field shows the picker, and its positive button accepts the date it
        // opened on, which the field shows as 2002-01-01.
        register.findViewById(R.id.ed_dob).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The looper is idled so the picker's result reaches the field before the field is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2002-01-01", ((EditText) register.findViewById(R.id.ed_dob)).getText().toString());
        next();
        // On step three, gender position 2 is stored on the server as "Female", as the first test
        // checks.
        assertTrue(showing(R.id.ln_step_three));
        ((Spinner) register.findViewById(R.id.spn_gender)).setSelection(2);
        type(R.id.ed_username, "grace");
        type(R.id.ed_secret, "8642");
        type(R.id.ed_confirm, "8642");
        ((CheckBox) register.findViewById(R.id.checkBox)).setChecked(true);
    }

    @Test
    public void threeStepsCreateALenderWhoCanThenLogIn() throws Exception {
        toStepThree("254722000111");
        // The final tap is made without next(), because the test then waits for the screen to
        // finish after the server's reply.
        register.findViewById(R.id.fab).performClick();
        waitFor(register::isFinishing);
        assertEquals("Your account is ready, Grace Muthoni: log in with your phone number and PIN",
                ShadowToast.getTextOfLatestToast());
        Map<String, Object> user = server.state.user("254722000111");
        assertEquals("2002-01-01", user.get("dob"));
        assertEquals("Female", user.get("gender"));
        assertEquals("grace.muthoni@Mail-2.co.example", user.get("email"));

        // The new phone and PIN log in and lead to the lender home.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edtLoginMobile)).setText("254722000111");
        ((EditText) login.findViewById(R.id.edtLoginPassword)).setText("8642");
        login.findViewById(R.id.btnLogin).performClick();
        Intent[] home = new Intent[1];
        waitFor(() -> (home[0] = shadowOf(login).getNextStartedActivity()) != null);
        assertEquals(MainActivity.class.getName(), home[0].getComponent().getClassName());
    }

    @Test
    public void eachStepStopsAtItsFirstBadFieldAndTheServerRefusesATakenPhone() throws Exception {
        register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // Eleven digits are refused. The twelve-digit number passes, and the check then stops at
        // the first empty field, first name, still on step one.
        type(R.id.ed_phone, "25472200011");
        next();
        assertEquals("Enter Valid Phone Number (2547**)", error(R.id.ed_phone));
        type(R.id.ed_phone, "254722000112");
        next();
        assertEquals("Enter First Name", error(R.id.ed_first));
        assertTrue(showing(R.id.ln_step_one));

        String taken = (String) signInLender().get("phone_number");
        toStepThree(taken);
        // With terms accepted and a gender chosen, the different confirmation PIN is the error
        // that shows.
        type(R.id.ed_confirm, "8643");
        register.findViewById(R.id.fab).performClick();
        assertEquals("Pin does not match!!", error(R.id.ed_confirm));
        type(R.id.ed_confirm, "8642");
        ((CheckBox) register.findViewById(R.id.checkBox)).setChecked(false);
        register.findViewById(R.id.fab).performClick();
        assertEquals("You need to read and accept our terms of service", ShadowToast.getTextOfLatestToast());
        ((Spinner) register.findViewById(R.id.spn_gender)).setSelection(0);
        // Terms unticked together with gender at position 0 gives the gender message, so gender is
        // checked before terms.
        register.findViewById(R.id.fab).performClick();
        assertEquals("Select your gender", ShadowToast.getTextOfLatestToast());
        // The latest dialog is still the date picker, so none of these refusals opened a dialog.
        assertTrue(ShadowDialog.getLatestDialog() instanceof DatePickerDialog);

        ((Spinner) register.findViewById(R.id.spn_gender)).setSelection(1);
        ((CheckBox) register.findViewById(R.id.checkBox)).setChecked(true);
        register.findViewById(R.id.fab).performClick();
        // Step three is now valid, so the request goes out and the server refuses the phone that
        // is already in use.
        waitFor(() -> "An account with this phone number exists already".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(register.isFinishing());
        // The refused registration leaves the existing user's name unchanged.
        assertEquals("Jane Wanjiru", server.state.user(taken).get("name"));
    }

    @Test
    public void theTermsLinkOpensTheServersTerms() throws Exception {
        register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        register.findViewById(R.id.termsandconditions).performClick();
        Intent[] terms = new Intent[1];
        waitFor(() -> (terms[0] = shadowOf(register).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, terms[0].getAction());
        assertEquals(Uri.parse(server.url() + "/terms/"), terms[0].getData());
        // The same log check as in IntroScreensTest, applied to this screen's tag.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(RegisterActivity.TAG)) {
            assertFalse(item.msg, item.msg.contains("password=password"));
        }
    }
}
