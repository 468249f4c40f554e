package tormetra.mobile.apps.counter.thirdparty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.RuntimeEnvironment;

import app.network.NetworkUtils;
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

    /** The progress dialog is one static instance: it must not outlive its test's window. */
    @After
    public void hideProgress() {
        NetworkUtils.hideProgress();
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
        AccountStore.saveUserRole((String) user.get("user_role"));
        AccountStore.saveCode((String) user.get("user_code"));
        AccountStore.saveRole((String) user.get("user_type"));
        AccountStore.savePhone((String) user.get("phone_number"));
        AccountStore.saveName((String) user.get("name"));
        AccountStore.saveEmail((String) user.get("email"));
        AccountStore.saveRegistered(true);
        AccountStore.saveAccessToken("token-" + user.get("user_code"));
        return user;
    }

    /** A customer of the lender, as MemberRoutes keeps it. */
    protected static Map<String, Object> addCustomer(String lender, String name, String phone, String status) {
        Map<String, Object> customer = new LinkedHashMap<>();
        customer.put("firstname", name);
        customer.put("lastname", "doe");
        customer.put("phone", phone);
        customer.put("status", status);
        customer.put("lender_code", lender);
        server.state.customers.add(customer);
        return customer;
    }

    protected static Map<String, Object> addLoanType(String lender, String name, String code) {
        Map<String, Object> type = new LinkedHashMap<>();
        type.put("loan_name", name);
        type.put("interest_rate", "0.1");
        type.put("admin_fee", "0.02");
        type.put("duration", "7");
        type.put("loan_code", code);
        type.put("lender_code", lender);
        server.state.loanTypes.add(type);
        return type;
    }

    /** Taps a row of a list whose rows take taps through a RecyclerTouchListener. */
    protected static void tap(RecyclerView list, int position) {
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        long now = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            list.dispatchTouchEvent(MotionEvent.obtain(now, now, action, row.getLeft() + 1, row.getTop() + 1, 0));
        }
    }

    /** Whether the view, or one inside it, shows the text (in any letter case). */
    protected static boolean shows(View view, String text) {
        ArrayList<View> found = new ArrayList<>();
        view.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return !found.isEmpty();
    }

    /** The view, or one inside it, that shows exactly this text; null when none does. */
    protected static TextView find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Answers the crop screen that the activity started with a picture, as CropImageActivity would. */
    protected static void cropAPicture(Activity activity) throws IOException {
        Intent crop = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(CropImageActivity.class.getName(), crop.getComponent().getClassName());
        File picture = new File(activity.getCacheDir(), "picture.jpg");
        try (OutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Uri uri = Uri.fromFile(picture);
        shadowOf(activity).receiveResult(crop, Activity.RESULT_OK,
                new Intent().putExtra(CropImage.CROP_IMAGE_EXTRA_RESULT, new CropImage.ActivityResult(uri, uri, null)));
    }
}
