package tormetra.mobile.apps.counter.thirdparty;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.robolectric.Robolectric;

import server.LoanRoutes;
import tormetra.mobile.apps.counter.thirdparty.model.Loanees;

/** The loan screens' tests: the server's loans, hosted fragments and taps on list rows. */
public abstract class LoanTestBase extends ServerTestBase {

    @Before
    public void clearLoans() {
        server.state.loans.clear();
        server.state.bills.clear();
    }

    /** A loan of the lender LND001 taken on 2024-05-01, due 2024-05-31. */
    protected static Map<String, Object> addLoan(String name, String principle, String interest, String status, String paid) {
        Map<String, String> fields = new HashMap<>();
        fields.put("lender_code", "LND001");
        fields.put("name", name);
        fields.put("phone_number", "2547110000" + (10 + server.state.loans.size()));
        fields.put("principle", principle);
        fields.put("interest", interest);
        fields.put("status", status);
        fields.put("repayment_status", paid);
        fields.put("created_at", "2024-05-01 09:30:00");
        fields.put("repayment_date", "2024-05-31 09:30:00");
        return LoanRoutes.addLoan(server.state, fields);
    }

    /** The loan as the app's model reads it from a reply. */
    protected static Loanees loanees(Map<String, Object> loan) {
        Gson gson = new Gson();
        return gson.fromJson(gson.toJson(loan), Loanees.class);
    }

    /** Shows the fragment in a resumed activity, as the app's tabs and menus do. */
    protected static <F extends Fragment> F host(F fragment) {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    /** Taps the list's row and checks that it opened the screen with the row's loan as "contact"; returns its intent. */
    protected static Intent assertRowOpens(Fragment fragment, RecyclerView list, int position, Class<?> screen, String name) {
        shadowOf(Looper.getMainLooper()).idle();
        View row = list.getLayoutManager().findViewByPosition(position);
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        Intent opened = shadowOf(fragment.getActivity()).getNextStartedActivity();
        assertEquals(screen.getName(), opened.getComponent().getClassName());
        assertEquals(name, ((Loanees) opened.getParcelableExtra("contact")).name);
        return opened;
    }

    /** Reloads the shown list as a return to its screen does, scrolls it before the reply, then waits for the reply's rows. */
    protected static void reloadAndScroll(RecyclerView list, Runnable reload) throws InterruptedException {
        waitFor(() -> list.getChildCount() > 0);
        reload.run();
        list.scrollBy(0, 5000);
        waitFor(() -> list.getChildCount() > 0);
    }

    /** The texts of the views, one per line. */
    protected static String texts(TextView... views) {
        StringBuilder texts = new StringBuilder();
        for (TextView view : views) {
            texts.append(view.getText()).append('\n');
        }
        return texts.toString();
    }
}
