/*
 * Robolectric tests for the officer's other screens: the client KYC form, photo slots, the
 * customer list, the premium upgrade, customer actions and refused loan approvals. Before each
 * test the server's customers, loan types, loans and SMS lists are cleared and the officer is
 * signed in. Lists that are not cleared, such as kycForms and payments, are read from their last
 * entry instead. officerScreen and loanScreen pass a server map through Gson into the model object
 * a screen reads from its "contact" extra. openTheHome launches the home screen so that the
 * lender's verification is refreshed in AccountStore.
 */
package tormetra.mobile.apps.counter.thirdparty.ui.officer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.gitonway.lee.niftymodaldialogeffects.lib.NiftyDialogBuilder;
import com.google.firebase.storage.StorageInitProvider;
import com.google.gson.Gson;
import com.schibstedspain.leku.LocationPickerActivity;


import java.time.Duration;
import java.util.ArrayList;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.network.util.AccountStore;
import tormetra.mobile.apps.counter.thirdparty.R;
import tormetra.mobile.apps.counter.thirdparty.ServerTestBase;
import tormetra.mobile.apps.counter.thirdparty.model.Contact;
import tormetra.mobile.apps.counter.thirdparty.model.Loanees;
import tormetra.mobile.apps.counter.thirdparty.ui.AvailableActivity;
import tormetra.mobile.apps.counter.thirdparty.ui.DataActivity;
import server.LoanRoutes;

@RunWith(RobolectricTestRunner.class)
public class OfficerScreensTest extends ServerTestBase {
    /**
     * Converts the server's maps to JSON and back into model classes, matching fields by name.
     */
    private static final Gson GSON = new Gson();

    /**
     * Runs before every test, so index 0 of customers or loans is always a record the test itself
     * added.
     */
    @Before
    public void emptyTheServer() {
        server.state.customers.clear();
        server.state.loanTypes.clear();
        server.state.loans.clear();
        server.state.sms.clear();
        signInOfficer();
    }

    @Test
    public void theKycFormSendsTheClientWithItsPicturesAndEmployment() throws Exception {
        Robolectric.setupContentProvider(StorageInitProvider.class);
        OfficerDataActivity activity = Robolectric.buildActivity(OfficerDataActivity.class).setup().get();
        // A submit with no pictures must be refused first, with the profile image as the first
        // required item.
        activity.signInButton.performClick();
        assertEquals("Please upload profile image", ShadowToast.getTextOfLatestToast());
        // Three buttons fill the profile, ID front and ID back slots. The final null stands for
        // tapping row 0 of the extra-photo list. The loop waits for each upload's progress dialog
        // to close before taking the next picture.
        for (View button : new View[]{activity.fabProfile, activity.fabChangeIdFront, activity.fabChangeIdBack, null}) {
            if (button == null) {
                tap(activity.photosRecyclerView, 0);
            } else {
                button.performClick();
            }
            cropAPicture(activity);
            waitFor(() -> !activity.progressDialog.isShowing());
        }
        assertTrue(activity.idBackUploaded);
        assertEquals(1, activity.photoUris.size());
        String profile = AccountStore.getAccount().getProfileData();
        assertTrue(profile.startsWith("file:"));

        activity.mapView.performClick();
        // Robolectric does not pass results between activities, so the picker is built from the
        // captured request and its result is handed back to the form with receiveResult.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        LocationPickerActivity picker = Robolectric.buildActivity(LocationPickerActivity.class, pick).setup().get();
        ViewGroup place = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) place.getChildAt(1)).setText("36.9");
        ((EditText) place.getChildAt(2)).setText("Gikomba");
        place.getChildAt(3).performClick();
        shadowOf(activity).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertTrue(shows(activity.mapView, "Gikomba: -1.28333, 36.9"));
        // The phone is typed without a country code. The server is expected to store it as
        // 254798765432, which shows the form adds the 254 prefix.
        for (Object[] field : new Object[][]{{activity.edtPhone, "798765432"}, {activity.edtFirstName, "zawadi"},
                {activity.edtLastName, "achieng"}, {activity.edtIdNumber, "8765432"}, {activity.edtEmail, "z@a.example"},
                {activity.edtOpinion, "Reliable"}, {activity.edtOccupation, "Trader"}, {activity.edtBusiness, "Gikomba"},
                {activity.edtCompany, "Mitumba Ltd"}, {activity.edtEmployYear, "2019"}, {activity.edtGross, "30000"},
                {activity.edtNetSalary, "25000"}, {activity.edtDescription, "Stall 12"}, {activity.edtLoan, "4000"}}) {
            ((EditText) field[0]).setText((String) field[1]);
        }
        // Spinner position 2 must set platform to "1", which the test waits for before submitting.
        activity.spnPlatform.setSelection(2);
        waitFor(() -> "1".equals(activity.platform));
        // Checking "employed yes" must send employed as the string "True" in the KYC form.
        activity.rbEmployYes.setChecked(true);
        activity.signInButton.performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        waitFor(activity::isFinishing);

        Map<String, Object> client = server.state.customers.get(0);
        assertEquals("254798765432", client.get("phone"));
        assertEquals(profile, client.get("photo"));
        assertEquals("new", client.get("status"));
        // kycForms is not cleared before each test, so the form just sent is the last entry.
        Map<String, Object> form = server.state.kycForms.get(server.state.kycForms.size() - 1);
        assertEquals("2019", form.get("emp_year"));
        assertEquals("True", form.get("employed"));
        // The coordinates are sent as latitude,longitude with no space, while the map view shows
        // them as "address: lat, lon".
        assertEquals("-1.28333,36.9", form.get("coordinates"));
        assertEquals(AccountStore.getAccount().getFrontImage(), form.get("front"));
        assertTrue(((String) form.get("photo")).contains(activity.photoUris.get(0)));
    }

    @Test
    public void aPhotoTakenAtAFilledSlotMovesTheRowsAfterIt() throws Exception {
        Robolectric.setupContentProvider(StorageInitProvider.class);
        OfficerDataActivity activity = Robolectric.buildActivity(OfficerDataActivity.class).setup().get();
        for (int photo = 1; photo <= 2; photo++) {
            tap(activity.photosRecyclerView, 0);
            cropAPicture(activity);
            // This copy exists because the lambda cannot capture the changing loop variable.
            int photos = photo;
            waitFor(() -> activity.photoUris.size() == photos);
            // Advancing the main looper by a second lets delayed UI work finish before the next
            // tap on row 0.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        // Each picture was taken at row 0, and each new one pushed the earlier ones down. After
        // two pictures, rows 0 and 1 hide their empty placeholder, row 2 still shows it, and the
        // labels read 1, 2 and 3.
        for (int row = 0; row < 3; row++) {
            View item = activity.photosRecyclerView.findViewHolderForAdapterPosition(row).itemView;
            assertEquals(String.valueOf(row + 1), ((TextView) item.findViewById(R.id.label_text_view)).getText().toString());
            assertEquals(row < 2 ? View.GONE : View.VISIBLE, item.findViewById(R.id.no_photo_layout).getVisibility());
        }
    }

    @Test
    public void customersListSearchAndOpen() throws Exception {
        addCustomer("LND001", "wanjiku", "254722000001", "approved");
        addCustomer("LND001", "kamau", "254722000002", "new");
        addCustomer("LND002", "otieno", "254722000003", "new");
        ClientsActivity activity = Robolectric.buildActivity(ClientsActivity.class).setup().get();
        // Only LND001's two customers are listed; otieno belongs to LND002 and must be left out.
        waitFor(() -> activity.adapter.getItemCount() == 2);
        // The search view is checked for before the query is set, because it may not exist yet
        // when setup returns.
        waitFor(() -> activity.searchView != null);
        activity.searchView.setQuery("kam", false);
        waitFor(() -> activity.adapter.getItemCount() == 1 && activity.recyclerView.findViewHolderForAdapterPosition(0) != null);
        activity.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(MembersOfficerActivity.class.getName(), opened.getComponent().getClassName());
        // The opened screen receives the matching customer as a parcelable Contact under
        // "contact".
        assertEquals("254722000002", ((Contact) opened.getParcelableExtra("contact")).phone);

        activity.addMoneyLayout.performClick();
        assertEquals(DataActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());

        server.state.customers.clear();
        ClientsActivity none = Robolectric.buildActivity(ClientsActivity.class).setup().get();
        // With no customers on the server, the empty layout and its placeholder text replace the
        // list.
        waitFor(() -> none.emptyLayout.getVisibility() == View.VISIBLE);
        assertEquals("No customers yet", none.emptyTextView.getText().toString());
    }

    @Test
    public void availableClientsArePremium() throws Exception {
        // Verification "1" is stored first, but the server's approved flag stays unset, so the
        // screen offers the premium dialog instead of opening the list.
        openTheHome("1");
        ClientsActivity activity = Robolectric.buildActivity(ClientsActivity.class).setup().get();
        activity.availableLayout.performClick();
        activity.premiumDialog.findViewById(R.id.tvYes).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof NiftyDialogBuilder);
        // Accepting records a payment of 2500, but the lender still must not be approved on the
        // server.
        assertEquals("2500", server.state.payments.get(server.state.payments.size() - 1).get("amount"));
        assertNotEquals(true, server.state.user("LND001").get("approved"));
        View upgraded = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ArrayList<View> found = new ArrayList<>();
        // The message view is found first and the OK button second, so index 1 is the button.
        // Clicking it finishes the screen without starting another.
        upgraded.findViewsWithText(found, "upgraded to the premium service", View.FIND_VIEWS_WITH_TEXT);
        upgraded.findViewsWithText(found, "OK", View.FIND_VIEWS_WITH_TEXT);
        found.get(1).performClick();
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // After the server approves the lender, rebuilding the home screen refreshes AccountStore.
        // Once isVerified is true, the same tile opens AvailableActivity directly.
        server.state.user("LND001").put("approved", true);
        Robolectric.buildActivity(OfficerActivity.class).setup();
        waitFor(AccountStore::isVerified);
        ClientsActivity premium = Robolectric.buildActivity(ClientsActivity.class).setup().get();
        premium.availableLayout.performClick();
        assertEquals(AvailableActivity.class.getName(), shadowOf(premium).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void customerActionsReachTheServer() throws Exception {
        addLoanType("LND001", "Weekly", "LT7");
        Map<String, Object> amina = addCustomer("LND001", "amina", "254711000001", "new");
        MembersOfficerActivity activity = officerScreen(amina);
        assertEquals("New", activity.statusTextView.getText().toString());
        // The screen must load the lender's only loan type, LT7, and set the mode "False" before
        // the approval below can save them.
        waitFor(() -> "LT7".equals(activity.loanCode) && "False".equals(activity.modeCode));

        // The lock icon opens the actions each time. The PIN SMS is sent first, so the invite code
        // message is sms index 1.
        activity.lockIcon.performClick();
        activity.mpesaTextView.performClick();
        waitFor(() -> "Pin successfully sent!!".equals(ShadowToast.getTextOfLatestToast()));
        activity.lockIcon.performClick();
        activity.bankTextView.performClick();
        waitFor(() -> "Invite code successfully sent!!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Jane Wanjiru: your invite code is LND001", server.state.sms.get(1).get("message"));

        // Saving with a limit approves the customer and writes the limit, the mode as a boolean
        // false, and the loan code into the live server record.
        activity.loanLimitEditText.setText("6000");
        activity.fab.performClick();
        waitFor(activity::isFinishing);
        assertEquals("approved", amina.get("status"));
        assertEquals("6000", amina.get("loan_limit"));
        assertEquals(false, amina.get("mode"));
        assertEquals("LT7", amina.get("loan_code"));

        MembersOfficerActivity again = officerScreen(amina);
        again.lockIcon.performClick();
        again.blacklistTextView.performClick();
        ShadowDialog.getLatestDialog().findViewById(dev.shreyaspatil.MaterialDialog.R.id.button_positive).performClick();
        waitFor(() -> "Update successful".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("blacklisted", amina.get("status"));
    }

    @Test
    public void aLoanIsNotApprovedWithoutVerificationOrFloat() throws Exception {
        // With is_active "0", the home reply stores verification "0". Approving then stops at once
        // with a toast and needs no wait.
        server.state.user("LND001").put("is_active", "0");
        openTheHome("0");
        Map<String, Object> loan = loan("LN-9", "20000");
        LoanOfficerActivity activity = loanScreen(loan);
        activity.approveButton.performClick();
        activity.yesButton.performClick();
        assertEquals("Wait for Account Approval", ShadowToast.getTextOfLatestToast());

        // The same loan screen is reused. Only AccountStore is refreshed, and the float of 100 is
        // below the 20000 principal, so the server refuses the loan.
        server.state.user("LND001").put("is_active", "1");
        openTheHome("1");
        server.state.user("LND001").put("float_balance", 100.0);
        activity.approveButton.performClick();
        activity.yesButton.performClick();
        waitFor(() -> "Your float balance is too low for this loan".equals(ShadowToast.getTextOfLatestToast()));
        // After a refused approval the screen stays open and the loan remains pending.
        assertFalse(activity.isFinishing());
        assertEquals(LoanRoutes.PENDING, loan.get("status"));
    }

    private static MembersOfficerActivity officerScreen(Map<String, Object> customer) {
        Intent intent = new Intent().putExtra("contact", GSON.fromJson(GSON.toJson(customer), Contact.class));
        return Robolectric.buildActivity(MembersOfficerActivity.class, intent).setup().get();
    }

    private static LoanOfficerActivity loanScreen(Map<String, Object> loan) {
        // Gives the device a fixed ANDROID_ID before the loan screen is built.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        Intent intent = new Intent().putExtra("contact", GSON.fromJson(GSON.toJson(loan), Loanees.class));
        return Robolectric.buildActivity(LoanOfficerActivity.class, intent).setup().get();
    }

    /**
     * Adds a loan for LND001 through LoanRoutes. The returned map is the stored record, which is
     * why its status can be checked after the screen acts.
     */
    private static Map<String, Object> loan(String ref, String principal) {
        return LoanRoutes.addLoan(server.state, Map.of("name", "Halima Said", "phone_number", "254733000001",
                "principle", principal, "loan_ref", ref, "lender_code", "LND001"));
    }

    /** Opens the officer home and waits for its float reply to store the lender's approval. */
    private static void openTheHome(String active) throws Exception {
        // The built activity is discarded, since only the verification it writes into AccountStore
        // is needed.
        Robolectric.buildActivity(OfficerActivity.class).setup();
        waitFor(() -> active.equals(AccountStore.getAccount().getVerification()));
    }
}
