/*
 * Robolectric tests of the customer list and customer details screens, run against the shared fake
 * server state that ServerTestBase exposes. Each test seeds customers and loan types into
 * server.state, builds an activity, and uses waitFor to let asynchronous replies arrive before it
 * reads views. It then simulates clicks and checks the next started intent, the latest toast or
 * dialog, and the seeded maps, which the server edits in place. The helpers at the bottom build a
 * seeded customer, open its details screen with a Contact extra, and tap rows of the lock dialog.
 */
package tormetra.mobile.apps.counter.thirdparty.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.gitonway.lee.niftymodaldialogeffects.lib.NiftyDialogBuilder;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.network.util.AccountStore;
import app.ui.handlers.PinSentCallback;
import tormetra.mobile.apps.counter.thirdparty.R;
import tormetra.mobile.apps.counter.thirdparty.ServerTestBase;
import tormetra.mobile.apps.counter.thirdparty.model.Contact;
import tormetra.mobile.apps.counter.thirdparty.model.UserMode;
import tormetra.mobile.apps.counter.thirdparty.ui.assetisha.AssetGuysActivity;

@RunWith(RobolectricTestRunner.class)
public class MembersTest extends ServerTestBase {

    @Before
    public void emptyTheServer() {
        // Customers, loan types and SMS are cleared before each test, so row counts and the first
        // SMS refer only to what that test adds. Payments and users are not cleared, which is why
        // the upgrade test reads the last payment rather than the first.
        server.state.customers.clear();
        server.state.loanTypes.clear();
        server.state.sms.clear();
    }

    @Test
    public void membersListsSearchesAndOpensTheLendersCustomers() throws Exception {
        signInLender();
        // Two customers belong to LND001 and one to LND002. The wait for exactly two rows shows
        // that only the signed-in lender's customers are listed.
        addCustomer("LND001", "wanjiku", "254722000001", "approved");
        addCustomer("LND001", "kamau", "254722000002", "blacklisted");
        addCustomer("LND002", "otieno", "254722000003", "new");
        MembersActivity activity = Robolectric.buildActivity(MembersActivity.class).setup().get();
        // The list fills from a server reply, so the test waits on the adapter instead of
        // asserting straight after setup.
        waitFor(() -> activity.adapter.getItemCount() == 2);
        // Row 1 is kamau's: the row shows the full name in the view with id tv_loanAmount and the
        // status in tv_commission.
        assertEquals("Kamau Doe", rowText(activity, 1, R.id.tv_loanAmount));
        assertEquals("blacklisted", rowText(activity, 1, R.id.tv_commission));
        assertEquals(View.GONE, activity.emptyView.getVisibility());

        // The search view comes from the options menu, which may not exist right after setup,
        // hence the wait.
        waitFor(() -> activity.searchView != null);
        activity.searchView.setQuery("254722000002", false);
        // A full phone number narrows the list to the one matching customer.
        waitFor(() -> activity.adapter.getItemCount() == 1 && "kamau".equals(activity.adapter.filteredContacts.get(0).firstname));
        // An uppercase fragment of the first name still matches wanjiku, so the search ignores
        // case.
        activity.searchView.setQuery("WANJ", false);
        waitFor(() -> "wanjiku".equals(activity.adapter.filteredContacts.get(0).firstname));
        // Idling the main looper lets the RecyclerView lay out the filtered rows; without it
        // findViewHolderForAdapterPosition can return null.
        shadowOf(Looper.getMainLooper()).idle();
        activity.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        // getNextStartedActivity removes the intent it returns, so the later call sees only the
        // intent from the add-money tap.
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(MembersDetailsActivity.class.getName(), opened.getComponent().getClassName());
        // The tapped row's Contact travels as a Parcelable extra named contact.
        assertEquals("254722000001", ((Contact) opened.getParcelableExtra("contact")).phone);

        activity.addMoneyLayout.performClick();
        assertEquals(DataActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Opening DataActivity also finishes the list screen.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void assetRequestsAreOfferedTheUpgradeUntilTheAccountIsVerified() throws Exception {
        // signInLender returns the user's map, and removing approved leaves the account unverified
        // for the asset flow.
        signInLender().remove("approved");
        MembersActivity activity = Robolectric.buildActivity(MembersActivity.class).setup().get();
        waitFor(() -> activity.emptyView.getVisibility() == View.VISIBLE);
        // With no customers on the server, the empty view shows its no-customers text.
        assertEquals("No customers yet", activity.emptyText.getText().toString());
        activity.availableLayout.performClick();
        // Confirming the premium dialog starts a payment request, and the upgrade dialog only
        // appears once that reply is handled.
        activity.premiumDialog.findViewById(R.id.tvYes).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof NiftyDialogBuilder);
        // The upgrade payment was recorded at 2500, yet the lender's approved flag is still not
        // true.
        assertEquals("2500", server.state.payments.get(server.state.payments.size() - 1).get("amount"));
        assertNotEquals(true, server.state.user("LND001").get("approved"));
        // Views are searched in the dialog's decor view. The title is found first and CANCEL
        // second, so index 1 is the cancel button.
        View upgrade = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ArrayList<View> found = new ArrayList<>();
        upgrade.findViewsWithText(found, "Account Upgrade", View.FIND_VIEWS_WITH_TEXT);
        upgrade.findViewsWithText(found, "CANCEL", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(2, found.size());
        found.get(1).performClick();
        // Cancelling the upgrade closes the members screen.
        assertTrue(activity.isFinishing());

        // With this flag stored as true, a new activity's tap on the asset row opens
        // AssetGuysActivity.
        AccountStore.saveNotifications(true);
        MembersActivity verified = Robolectric.buildActivity(MembersActivity.class).setup().get();
        verified.availableLayout.performClick();
        assertEquals(AssetGuysActivity.class.getName(), shadowOf(verified).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void memberDetailsApproveTheCustomerWithALoanType() throws Exception {
        signInLender();
        addLoanType("LND001", "Weekly", "LT7");
        addLoanType("LND001", "Monthly", "LT8");
        Map<String, Object> amina = customer("amina", "254711000001", "LT8");
        MembersDetailsActivity activity = details(amina);
        // The details screen loads the lender's two loan types into the spinner, preselects the
        // customer's LT8 and turns mode false into the string False.
        waitFor(() -> activity.rateAdapter.getCount() == 2 && "LT8".equals(activity.loanCode) && "False".equals(activity.automaticMode));
        // The first name is shown capitalised.
        assertEquals("Amina", activity.firstNameText.getText().toString());
        assertEquals("new", activity.statusText.getText().toString());

        // Spinner position 1 maps to LT7 here, and the wait confirms the selection listener has
        // updated loanCode.
        activity.rateSpinner.setSelection(1);
        activity.loanLimitInput.setText("7000");
        waitFor(() -> "LT7".equals(activity.loanCode));
        activity.submitButton.performClick();
        // A successful approval finishes the screen.
        waitFor(activity::isFinishing);
        assertEquals("Customer approved", ShadowToast.getTextOfLatestToast());
        // amina is the same map that is stored in server.state, so these checks read what the
        // server wrote. The limit is kept as the string 7000 and mode stays false.
        assertEquals("approved", amina.get("status"));
        assertEquals("7000", amina.get("loan_limit"));
        assertEquals(false, amina.get("mode"));
        assertEquals("LT7", amina.get("loan_code"));
    }

    @Test
    public void memberDetailsRefuseWhatTheyCannotSend() throws Exception {
        signInLender();
        addLoanType("LND001", "Weekly", "LT7");
        Map<String, Object> brian = customer("brian", "254711000002", "LT7");
        MembersDetailsActivity activity = details(brian);
        waitFor(() -> "LT7".equals(activity.loanCode));
        // Submitting with an empty limit sets the field's error and sends nothing.
        activity.submitButton.performClick();
        assertEquals("Enter Loan Limit", activity.loanLimitInput.getError().toString());
        activity.loanLimitInput.setText("0");
        // A limit of 0 is rejected as not valid.
        activity.submitButton.performClick();
        assertEquals("Enter Valid Loan Limit", activity.loanLimitInput.getError().toString());
        UserMode select = new UserMode();
        select.name = "Select";
        // Replacing the first mode with one named Select makes the mode check fail with a toast.
        activity.modeAdapter.modes.set(0, select);
        activity.submitButton.performClick();
        assertEquals("Select Disbursement Mode", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // None of the three failures finished the screen or changed the customer's status.
        assertEquals("new", brian.get("status"));

        // With no loan types on the server, a new details screen finishes and opens
        // ModifyMemberActivity.
        server.state.loanTypes.clear();
        MembersDetailsActivity noTypes = details(brian);
        waitFor(noTypes::isFinishing);
        assertEquals(ModifyMemberActivity.class.getName(), shadowOf(noTypes).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void memberActionsResendAndBlacklist() throws Exception {
        signInLender();
        addLoanType("LND001", "Weekly", "LT7");
        Map<String, Object> carol = customer("carol", "254711000003", "LT7");
        MembersDetailsActivity activity = details(carol);
        // The mpesa row of the lock dialog resends the customer's PIN by SMS.
        lockDialogRow(activity, R.id.tv_mpesa);
        waitFor(() -> "Pin successfully sent!!".equals(ShadowToast.getTextOfLatestToast()));
        // The SMS carries a four-digit PIN, prefixed by the lender's name.
        assertTrue(server.state.sms.get(0).get("message").toString().matches("Jane Wanjiru: your new PIN is \\d{4}"));
        // The bank row sends the invite code, which is the lender code LND001.
        lockDialogRow(activity, R.id.tv_bank);
        waitFor(() -> "Invite code successfully sent!!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Jane Wanjiru: your invite code is LND001", server.state.sms.get(1).get("message"));
        // A failed reply handed directly to PinSentCallback shows the generic error toast, not the
        // server's message.
        new PinSentCallback(activity).handleResult("{\"success\":false,\"code\":\"404\",\"message\":\"Customer not found\"}", null);
        assertEquals("Error Encountered", ShadowToast.getTextOfLatestToast());

        lockDialogRow(activity, R.id.tv_blacklist);
        // The blacklist row asks for confirmation in a MaterialDialog, and its positive button
        // sends the request.
        ShadowDialog.getLatestDialog().findViewById(dev.shreyaspatil.MaterialDialog.R.id.button_positive).performClick();
        waitFor(activity::isFinishing);
        assertEquals("Customer blacklisted", ShadowToast.getTextOfLatestToast());
        // Confirming finishes the screen and changes the server's copy of carol to blacklisted.
        assertEquals("blacklisted", carol.get("status"));
    }

    /** A new customer of the lender LND001 with a server id and a loan type, as a collected client has. */
    private static Map<String, Object> customer(String name, String phone, String loanCode) {
        // Customers were cleared in @Before, so the id is the customer's position in the list: the
        // first customer a test adds gets id 1.
        Map<String, Object> customer = addCustomer("LND001", name, phone, "new");
        customer.put("id", String.valueOf(server.state.customers.size()));
        customer.put("loan_code", loanCode);
        // mode false here shows up on the details screen as automaticMode False.
        customer.put("mode", false);
        return customer;
    }

    private static MembersDetailsActivity details(Map<String, Object> customer) {
        Gson gson = new Gson();
        // Serialising the map with Gson and parsing it back builds a Contact from the map's keys,
        // as a JSON reply would.
        Intent intent = new Intent().putExtra("contact", gson.fromJson(gson.toJson(customer), Contact.class));
        return Robolectric.buildActivity(MembersDetailsActivity.class, intent).setup().get();
    }

    private static void lockDialogRow(MembersDetailsActivity activity, int row) {
        // The lock icon's click is what makes pinDialog available, so it must come first.
        activity.lockIcon.performClick();
        activity.pinDialog.findViewById(row).performClick();
    }

    private static String rowText(MembersActivity activity, int position, int id) {
        // The row must already be laid out, since findViewHolderForAdapterPosition returns null
        // for positions that are not bound.
        return ((TextView) activity.recyclerView.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }
}
