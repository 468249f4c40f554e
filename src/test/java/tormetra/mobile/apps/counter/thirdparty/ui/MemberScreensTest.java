/*
 * Tests the screens that manage a lender's customers. These are the member editor that loads loan
 * types, checks the form and saves, and its lock dialog that sends a PIN or invite code by SMS.
 * They also include the blacklist with search and whitelisting, and the list of another lender's
 * clients, which masks phones unless premium is on. Customers, loan types and SMS are maps in the
 * server state, emptied before each test and checked after a screen's request.
 */
package tormetra.mobile.apps.counter.thirdparty.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.loan.ui.ClientFilter;
import app.loan.ui.MemberFilter;
import app.network.util.AccountStore;
import tormetra.mobile.apps.counter.thirdparty.R;
import tormetra.mobile.apps.counter.thirdparty.ServerTestBase;
import tormetra.mobile.apps.counter.thirdparty.model.Contact;

@RunWith(RobolectricTestRunner.class)
public class MemberScreensTest extends ServerTestBase {

    @Before
    public void emptyTheServer() {
        server.state.customers.clear();
        server.state.loanTypes.clear();
        server.state.sms.clear();
    }

    @Test
    public void modifyMemberLoadsLoanTypesAndSavesTheMember() throws Exception {
        signInLender();
        // The arguments are the lender code, the type's name and its code; LT7 is what the screen
        // should pick up as the loan code.
        addLoanType("LND001", "Weekly", "LT7");
        Map<String, Object> amina = addCustomer("LND001", "amina", "254711000001", "new");
        ModifyMemberActivity activity = modify(amina);
        waitFor(() -> activity.loanAdapter.getCount() == 1);

        // Spinner position 1 sets the mode to True and position 2 sets it to False, as the waits
        // show; with no choice made, the screen asks for a mode.
        activity.memberSpinner.setSelection(1);
        activity.limitInput.setText("5000");
        // Both fields are set only after the selections take effect, so they are waited for before
        // submitting.
        waitFor(() -> "LT7".equals(activity.loanCode) && "True".equals(activity.disbursementMode));
        assertEquals("Weekly", ((TextView) activity.rateSpinner.getSelectedView()).getText().toString());
        activity.fab.performClick();
        waitFor(activity::isFinishing);

        assertEquals("Customer approved", ShadowToast.getTextOfLatestToast());
        // The server stores the limit as the string 5000 and the mode as a boolean.
        assertEquals("approved", amina.get("status"));
        assertEquals("5000", amina.get("loan_limit"));
        assertEquals(true, amina.get("mode"));
        assertEquals("LT7", amina.get("loan_code"));
    }

    @Test
    public void modifyMemberRefusesAMissingModeOrLimitOnTheScreen() throws Exception {
        signInLender();
        Map<String, Object> brian = addCustomer("LND001", "brian", "254711000002", "new");
        ModifyMemberActivity activity = modify(brian);

        activity.fab.performClick();
        // The checks run in order: the mode first, then an empty limit, then a limit of 0. Each
        // one stops the submit with its own message.
        assertEquals("Select Disbursement Mode", ShadowToast.getTextOfLatestToast());
        activity.memberSpinner.setSelection(2);
        waitFor(() -> "False".equals(activity.disbursementMode));
        activity.fab.performClick();
        assertEquals("Enter Loan Limit", activity.limitInput.getError().toString());
        activity.limitInput.setText("0");
        activity.fab.performClick();
        assertEquals("Enter Valid Loan Limit", activity.limitInput.getError().toString());
        assertFalse(activity.isFinishing());
        assertEquals("new", brian.get("status"));
    }

    @Test
    public void modifyMemberResendsThePinAndTheInviteCode() throws Exception {
        signInLender();
        Map<String, Object> carol = addCustomer("LND001", "carol", "254711000003", "approved");
        sendFromLockDialog(carol, R.id.tv_mpesa);
        assertEquals("PIN sent", ShadowToast.getTextOfLatestToast());
        // tv_mpesa in the lock dialog sends a fresh four-digit PIN, prefixed with the lender's
        // name.
        assertTrue(lastSms().get("message").toString().matches("Jane Wanjiru: your new PIN is \\d{4}"));

        sendFromLockDialog(carol, R.id.tv_bank);
        // tv_bank sends the invite code, which is the lender's code, to the customer's phone.
        assertEquals("Jane Wanjiru: your invite code is LND001", lastSms().get("message"));
        assertEquals("254711000003", lastSms().get("phone"));
    }

    @Test
    public void theServerRefusesWhatItDoesNotKnow() throws Exception {
        signInLender();
        Map<String, Object> gone = addLoanType("LND001", "Old", "LT9");
        Map<String, Object> dan = addCustomer("LND001", "dan", "254711000004", "new");
        ModifyMemberActivity activity = modify(dan);
        activity.memberSpinner.setSelection(1);
        activity.limitInput.setText("900");
        waitFor(() -> "LT9".equals(activity.loanCode) && "True".equals(activity.disbursementMode));
        // The loan type is dropped after the screen has picked it, so the server meets an unknown
        // code and refuses, and nothing is saved.
        server.state.loanTypes.remove(gone);
        activity.fab.performClick();
        waitFor(() -> ShadowToast.showedToast("Experienced problems"));
        assertFalse(activity.isFinishing());
        assertEquals("new", dan.get("status"));

        // Moving the customer to another lender makes the PIN request fail, and no SMS is
        // recorded.
        dan.put("lender_code", "LND002");
        sendFromLockDialog(dan, R.id.tv_mpesa);
        assertTrue(ShadowToast.showedToast("Experienced problems"));
        assertTrue(server.state.sms.isEmpty());
    }

    @Test
    public void blacklistListsAndSearchesTheLendersBlacklistedCustomers() throws Exception {
        signInLender();
        addCustomer("LND001", "wanjiku", "254722000001", "blacklisted");
        addCustomer("LND001", "kamau", "254722000002", "blacklisted");
        addCustomer("LND001", "njeri", "254722000003", "approved");
        // Only this lender's blacklisted customers are listed; the approved customer and the other
        // lender's customer are left out, which gives 2 rows.
        addCustomer("LND002", "otieno", "254722000004", "blacklisted");
        BlacklistActivity activity = Robolectric.buildActivity(BlacklistActivity.class).setup().get();
        waitFor(() -> activity.adapter.getItemCount() == 2);
        assertEquals("Wanjiku Doe", rowText(activity.recyclerView, 0, R.id.tv_loanAmount));
        assertEquals("blacklisted", rowText(activity.recyclerView, 0, R.id.tv_commission));

        // The search view may not be set yet, so it is waited for.
        waitFor(() -> activity.searchView != null);
        // The uppercase query still matches, leaving only the customer whose phone ends in 002.
        activity.searchView.setQuery("KAM", false);
        waitFor(() -> activity.adapter.getItemCount() == 1);
        assertEquals("254722000002", activity.adapter.filteredContacts.get(0).phone);
    }

    @Test
    public void aSearchChangesTheShownListOnlyWhenItsResultsArePublished() throws Exception {
        signInLender();
        addCustomer("LND001", "wanjiku", "254722000001", "blacklisted");
        addCustomer("LND001", "kamau", "254722000002", "blacklisted");
        addCustomer("LND002", "halima", "254744000002", "approved");
        addCustomer("LND002", "juma", "254744000003", "approved");
        BlacklistActivity blacklist = Robolectric.buildActivity(BlacklistActivity.class).setup().get();
        AvailableActivity available = Robolectric.buildActivity(AvailableActivity.class).setup().get();
        waitFor(() -> blacklist.adapter.getItemCount() == 2 && available.adapter.getItemCount() == 2);
        // the filtering a search runs on its worker thread, then the publishing on the main thread
        MemberFilter members = new MemberFilter(blacklist.adapter);
        var kamau = members.performFiltering("kam");
        ClientFilter clients = new ClientFilter(available.adapter);
        var halima = clients.performFiltering("hal");
        // Filtering alone leaves both lists at 2 rows; only publishResults swaps in the filtered
        // contacts.
        assertEquals(2, blacklist.adapter.getItemCount());
        assertEquals(2, available.adapter.getItemCount());
        members.publishResults("kam", kamau);
        clients.publishResults("hal", halima);
        assertEquals(1, blacklist.adapter.getItemCount());
        assertEquals("kamau", blacklist.adapter.filteredContacts.get(0).firstname);
        assertEquals(1, available.adapter.getItemCount());
        assertEquals("halima", available.adapter.filteredContacts.get(0).firstname);
    }

    @Test
    public void whitelistingACustomerTakesItOffTheList() throws Exception {
        signInLender();
        Map<String, Object> akinyi = addCustomer("LND001", "akinyi", "254733000001", "blacklisted");
        BlacklistActivity activity = Robolectric.buildActivity(BlacklistActivity.class).setup().get();
        waitFor(() -> activity.adapter.getItemCount() == 1);
        // Tapping the row opens a confirm dialog. Its positive button whitelists the customer,
        // setting the status back to new, and finishes the screen.
        activity.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(dev.shreyaspatil.MaterialDialog.R.id.button_positive).performClick();
        waitFor(activity::isFinishing);
        assertEquals("Customer whitelisted", ShadowToast.getTextOfLatestToast());
        assertEquals("new", akinyi.get("status"));

        BlacklistActivity again = Robolectric.buildActivity(BlacklistActivity.class).setup().get();
        // A new blacklist screen has no rows and shows its empty view and message.
        waitFor(() -> again.emptyView.getVisibility() == View.VISIBLE);
        assertEquals(0, again.adapter.getItemCount());
        assertEquals("No blacklisted customers", again.emptyText.getText().toString());
    }

    @Test
    public void availableClientsAreMaskedAndOnlyPremiumOpensThem() throws Exception {
        signInLender();
        // A second lender with code LND002 owns the clients listed here.
        server.state.addUser("254700000009", "1111", "Lender", "Otieno Credit", "LND002", null);
        // The client whose phone is under both lenders is hidden as already this lender's, and the
        // blacklisted client is hidden too.
        addCustomer("LND001", "mine", "254744000001", "approved");
        addCustomer("LND002", "mine", "254744000001", "approved");
        addCustomer("LND002", "halima", "254744000002", "approved");
        addCustomer("LND002", "juma", "254744000003", "blacklisted");
        AvailableActivity activity = Robolectric.buildActivity(AvailableActivity.class).setup().get();
        waitFor(() -> activity.adapter.getItemCount() > 0);
        assertNull(find(activity, "254744000001"));
        assertNull(find(activity, "254744000003"));
        int row = activity.contacts.indexOf(find(activity, "254744000002"));
        // Without premium a twelve-digit phone keeps its first four digits and masks the other
        // eight, so it shows as 2547********.
        assertEquals("2547********", rowText(activity.recyclerView, row, R.id.phone));
        activity.recyclerView.findViewHolderForAdapterPosition(row).itemView.performClick();
        assertEquals("This is a premium service", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        waitFor(() -> activity.searchView != null);
        activity.searchView.setQuery("hali", false);
        waitFor(() -> activity.adapter.getItemCount() == 1);
    }

    @Test
    public void aPremiumLenderSeesPhonesAndTakesTheClientOn() throws Exception {
        signInLender();
        // With this flag stored, phones show in full and a tap opens the member editor, unlike in
        // the previous test.
        AccountStore.saveNotifications(true);
        server.state.addUser("254700000009", "1111", "Lender", "Otieno Credit", "LND002", null);
        addLoanType("LND001", "Weekly", "LT7");
        addCustomer("LND002", "zawadi", "254755000001", "approved");
        AvailableActivity activity = Robolectric.buildActivity(AvailableActivity.class).setup().get();
        waitFor(() -> find(activity, "254755000001") != null);
        int row = activity.contacts.indexOf(find(activity, "254755000001"));
        assertEquals("254755000001", rowText(activity.recyclerView, row, R.id.phone));
        activity.recyclerView.findViewHolderForAdapterPosition(row).itemView.performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(ModifyMemberActivity.class.getName(), opened.getComponent().getClassName());

        // The editor is built from the intent the tap started, so it gets the tapped client.
        ModifyMemberActivity modify = Robolectric.buildActivity(ModifyMemberActivity.class, opened).setup().get();
        waitFor(() -> modify.loanAdapter.getCount() > 0);
        modify.memberSpinner.setSelection(2);
        modify.limitInput.setText("2000");
        waitFor(() -> modify.loanCode != null && "False".equals(modify.disbursementMode));
        modify.fab.performClick();
        waitFor(modify::isFinishing);
        // Saving adds a new record for this lender with the client's phone; it is read as the last
        // customer in the list.
        Map<String, Object> joined = server.state.customers.get(server.state.customers.size() - 1);
        assertEquals("LND001", joined.get("lender_code"));
        assertEquals("254755000001", joined.get("phone"));
        assertEquals("approved", joined.get("status"));
        assertEquals(false, joined.get("mode"));
    }

    private static ModifyMemberActivity modify(Map<String, Object> customer) {
        Gson gson = new Gson();
        // Round-trips the map through JSON into a Contact, so Gson maps the server's field names
        // onto the extra.
        Intent intent = new Intent().putExtra("contact", gson.fromJson(gson.toJson(customer), Contact.class));
        return Robolectric.buildActivity(ModifyMemberActivity.class, intent).setup().get();
    }

    /** Opens the customer's member screen, taps a row of its lock dialog and waits for the reply. */
    private static void sendFromLockDialog(Map<String, Object> customer, int row) throws Exception {
        ModifyMemberActivity activity = modify(customer);
        // Toasts are reset so the wait below ends only on the toast from this request.
        ShadowToast.reset();
        activity.lockIcon.performClick();
        activity.pinDialog.findViewById(row).performClick();
        // Any toast ends the wait, whether success or failure, and callers check its text.
        waitFor(() -> ShadowToast.shownToastCount() > 0);
    }

    private static Map<String, Object> lastSms() {
        return server.state.sms.get(server.state.sms.size() - 1);
    }

    /**
     * Returns null when no loaded contact has the phone; the masking test uses this to check
     * hidden rows.
     */
    private static Contact find(AvailableActivity activity, String phone) {
        for (Contact contact : activity.contacts) {
            if (phone.equals(contact.phone)) {
                return contact;
            }
        }
        return null;
    }

    /**
     * findViewHolderForAdapterPosition returns null for rows that are not laid out, so callers
     * read only rows on screen.
     */
    private static String rowText(RecyclerView list, int position, int id) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }
}
