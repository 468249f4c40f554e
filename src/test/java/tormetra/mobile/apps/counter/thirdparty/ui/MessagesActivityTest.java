/*
 * Robolectric tests of the three-tab SMS log screen, whose tabs show charge, reminder and overdue
 * messages as SmsAdapter lists. The main test seeds sixty messages for the signed-in lender, one
 * for another lender and two disbursed loans. It then checks paging of 25 at a time with the
 * newest first, and the texts that the reminder and overdue tabs get.
 */
package tormetra.mobile.apps.counter.thirdparty.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.loan.ui.SmsAdapter;
import app.sms.ui.ChargeSmsFragment;
import app.sms.ui.OverdueSmsFragment;
import app.sms.ui.ReminderSmsFragment;
import server.LoanRoutes;
import tormetra.mobile.apps.counter.thirdparty.LoanTestBase;
import tormetra.mobile.apps.counter.thirdparty.R;
import tormetra.mobile.apps.counter.thirdparty.model.SMS;

@RunWith(RobolectricTestRunner.class)
public class MessagesActivityTest extends LoanTestBase {

    /**
     * created_at differs by minute n, so a higher n is newer. The phone ends in n, which gives
     * each message a distinct phone for the duplicate check.
     */
    private static Map<String, Object> sms(String lender, int n) {
        Map<String, Object> sms = new LinkedHashMap<>();
        sms.put("created_at", String.format("2024-05-01 10:%02d:00", n));
        sms.put("lender_code", lender);
        sms.put("client", "1");
        sms.put("phone", "2547220000" + n);
        sms.put("message", "Your PIN is " + n);
        return sms;
    }

    /** The messages the tab shows, once its reply is in. */
    private static SmsAdapter shown(MessagesActivity messages, int tab) throws InterruptedException {
        messages.viewPager.setCurrentItem(tab);
        // The one-slot array lets the lambda store the list it found, since a lambda can only
        // capture effectively final locals.
        RecyclerView[] list = new RecyclerView[1];
        waitFor(() -> (list[0] = messages.pagerAdapter.fragmentList.get(tab).getView().findViewById(R.id.rvHome)).getAdapter() != null);
        return (SmsAdapter) list[0].getAdapter();
    }

    @Test
    public void threeLogsOfWhatTheServerSentTwentyFiveAtATime() throws Exception {
        signInLender();
        server.state.sms.clear();
        for (int n = 0; n < 60; n++) {
            // Sixty messages, n from 0 to 59, belong to LND001; the one for LND999 must never
            // appear.
            server.state.sms.add(sms("LND001", n));
        }
        server.state.sms.add(sms("LND999", 60));
        addLoan("Mary Achieng", "1000", "100", LoanRoutes.DISBURSED, "0");
        Map<String, String> dueSoon = new LinkedHashMap<>();
        dueSoon.put("lender_code", "LND001");
        dueSoon.put("name", "Paul Kamau");
        dueSoon.put("phone_number", "254711000099");
        dueSoon.put("principle", "2000");
        dueSoon.put("status", LoanRoutes.DISBURSED);
        // A repayment date one day ahead makes this loan due soon, so it gets a reminder rather
        // than an overdue text.
        dueSoon.put("repayment_date", LocalDateTime.now().plusDays(1).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
        LoanRoutes.addLoan(server.state, dueSoon);

        MessagesActivity messages = Robolectric.buildActivity(MessagesActivity.class).setup().get();
        assertTrue(messages.pagerAdapter.fragmentList.get(0) instanceof ChargeSmsFragment);
        SmsAdapter charges = shown(messages, 0);
        Button more = messages.pagerAdapter.fragmentList.get(0).getView().findViewById(R.id.btn_load);
        assertEquals(25, charges.getItemCount());
        // The first page starts with the newest message, n = 59.
        assertEquals("Your PIN is 59", charges.messages.get(0).message);
        for (int expected : new int[]{50, 60}) {
            assertEquals(View.VISIBLE, more.getVisibility());
            more.performClick();
            // Idling two seconds lets the next page's reply arrive. Pages add 25, 25 and then the
            // last 10, giving 50 and 60.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            assertEquals(expected, charges.getItemCount());
        }
        // Once all 60 are shown, the load button hides.
        assertEquals(View.GONE, more.getVisibility());
        Set<String> phones = new HashSet<>();
        for (SMS sms : charges.messages) {
            phones.add(sms.phone);
        }
        // Sixty distinct phones among sixty rows means no row repeats across pages and the other
        // lender's message is absent.
        assertEquals(60, phones.size());

        assertTrue(messages.pagerAdapter.fragmentList.get(1) instanceof ReminderSmsFragment);
        SmsAdapter reminders = shown(messages, 1);
        assertEquals(1, reminders.getItemCount());
        // The reminder ends with a due date that follows the clock, so only its start is checked.
        assertTrue(reminders.messages.get(0).message.startsWith("Dear Paul Kamau, your loan LN1001 of KES 2000 is due on "));
        assertTrue(messages.pagerAdapter.fragmentList.get(2) instanceof OverdueSmsFragment);
        SmsAdapter overdue = shown(messages, 2);
        assertEquals(1, overdue.getItemCount());
        // The overdue loan added with 1000 and 100 is texted as KES 1100 and signed with the
        // lender's name.
        assertEquals("Dear Mary Achieng, your loan LN1000 of KES 1100 was due on 2024-05-31. Jane Wanjiru",
                overdue.messages.get(0).message);
        // each tab's request runs the reminders: each loan is texted once
        assertEquals(63, server.state.sms.size());
        assertEquals("Charges", messages.tabLayout.getTabAt(0).getText().toString());
    }

    @Test
    public void anEmptyLogShowsTheEmptyView() throws Exception {
        signInLender();
        // With no messages, the charges tab shows its empty view.
        server.state.sms.clear();
        MessagesActivity messages = Robolectric.buildActivity(MessagesActivity.class).setup().get();
        View page = messages.pagerAdapter.fragmentList.get(0).getView();
        waitFor(() -> page.findViewById(R.id.emptyView).getVisibility() == View.VISIBLE);
    }
}
