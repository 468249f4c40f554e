/*
 * Exercises the app's process-wide pieces against the local LendingServer: start-up's reply,
 * RequestManager and its auth request, the cash send, and NetworkUtils' message and progress
 * dialogs. Replies arrive through Volley on the main looper, so each test waits with waitFor. The
 * dialog tests find and press the OK button through the recursive findOk search.
 */
package tormetra.mobile.apps.counter.thirdparty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.Button;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.Request;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.network.NetworkUtils;
import app.network.VolleyQueue;
import app.network.util.AccountStore;
import app.network2.AuthPostRequest;
import app.network2.RequestManager;

@RunWith(RobolectricTestRunner.class)
public class AppTest extends ServerTestBase {

    @Test
    public void startUpStoresTheLiveServiceUrl() throws Exception {
        App app = (App) RuntimeEnvironment.getApplication();
        assertSame(app, App.getInstance());
        // Once start-up's reply has set app.response, getToken is expected to hold the server's
        // url with the cash path appended.
        waitFor(() -> app.response != null);
        assertEquals(server.url() + "/api/v1/cash/", AccountStore.getToken());
    }

    @Test
    public void requestsCarryParamsOnGetAndReportServerErrors() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        String url = "https://api.example/api/v1/thirdparty/live/";
        // Slot 0 takes the response and slot 1 the error; each reply fills one slot and leaves the
        // other null.
        String[] reply = new String[2];
        Map<String, String> params = new HashMap<>();
        RequestManager.getInstance().sendRequest("t", params, Request.Method.GET, url,
                (response, error) -> { reply[0] = response; reply[1] = error; }, activity);
        // Sent with no params, the GET is rejected for the missing sacco value, and the server's
        // error text is passed through.
        waitFor(() -> reply[1] != null);
        assertNull(reply[0]);
        assertTrue(reply[1], reply[1].contains("sacco is required"));

        // The same map is reused, so the second send carries sacco. Clearing slot 1 first makes
        // the null check apply to this reply only.
        params.put("sacco", "counter");
        reply[1] = null;
        RequestManager.getInstance().sendRequest("t", params, Request.Method.GET, url,
                (response, error) -> { reply[0] = response; reply[1] = error; }, activity);
        waitFor(() -> reply[0] != null);
        assertNull(reply[1]);
        assertTrue(reply[0], reply[0].contains("Live service for counter"));
    }

    @Test
    public void cashSendRegistersTheSmsUser() throws Exception {
        App app = (App) RuntimeEnvironment.getApplication();
        waitFor(() -> app.response != null);
        // Signing in stores the access token token-LND001, which the cash request is expected to
        // carry as a Bearer header.
        signInLender();
        App.sendCashRequest("254711000111", "500", "LN-1", "254700000001");
        waitFor(() -> !server.state.smsUsers.isEmpty());
        assertEquals("Bearer token-LND001", server.state.cashRequests.get(0).get("Authorization"));
        assertEquals("254711000111", server.state.smsUsers.get(0).get("phone"));
        // The amount goes out as "500" and is expected back in the server's record as the number
        // 500.0.
        assertEquals(500.0, server.state.smsUsers.get(0).get("amount"));
    }

    @Test
    public void cashSendWithoutAServerReportsTheFailure() throws Exception {
        App app = (App) RuntimeEnvironment.getApplication();
        waitFor(() -> app.response != null);
        // Points Volley at a loopback address other than the server so that the cash send fails.
        // The finally block restores the server's url, because the system property is shared by
        // the rest of the class.
        System.setProperty(VolleyQueue.SERVER_PROPERTY, "http://127.0.0.1:9");
        try {
            App.sendCashRequest("254711000111", "500", "LN-1", "254700000001");
            waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals(App.appContext.getString(R.string.request_failed), ShadowToast.getTextOfLatestToast());
        } finally {
            System.setProperty(VolleyQueue.SERVER_PROPERTY, server.url());
        }
    }

    @Test
    public void authRequestsSendTheStoredAccessToken() throws Exception {
        AccountStore.saveAccessToken("access-123");
        AuthPostRequest request = new AuthPostRequest(RequestManager.getInstance(), Request.Method.POST,
                "https://api.example/", null, null, new HashMap<>());
        assertEquals("Bearer access-123", request.getHeaders().get("Authorization"));
    }

    @Test
    public void messageClosesAndFinishesOnlyWhenAsked() {
        Activity stays = Robolectric.buildActivity(Activity.class).setup().get();
        // With finish false, OK only closes the message; with true, it also finishes the activity.
        NetworkUtils.showMessage(stays, "An active internet connection is required", false);
        clickOk(ShadowDialog.getLatestDialog());
        assertFalse(stays.isFinishing());

        Activity leaves = Robolectric.buildActivity(Activity.class).setup().get();
        NetworkUtils.showMessage(leaves, "An active internet connection is required", true);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        clickOk(dialog);
        assertFalse(dialog.isShowing());
        assertTrue(leaves.isFinishing());
    }

    @Test
    public void oneProgressDialogIsHiddenFromAnywhere() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        NetworkUtils.showProgress(activity);
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        // hideProgress takes no activity, because the progress dialog is a single static instance
        // that can be closed from anywhere.
        NetworkUtils.hideProgress();
        assertFalse(progress.isShowing());
    }

    private static void clickOk(Dialog dialog) {
        // performClick returns true only when a click listener handled the tap, so an OK button
        // without one fails here.
        assertTrue(findOk(dialog.getWindow().getDecorView()).performClick());
    }

    /**
     * Depth-first search of the dialog's view tree for the first Button labelled OK; it returns
     * null when none is found.
     */
    private static View findOk(View view) {
        if (view instanceof Button && ((Button) view).getText().toString().equals("OK")) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findOk(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
