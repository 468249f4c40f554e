package app.network;

import com.android.volley.Response;

import io.realm.Realm;

import org.json.JSONException;
import org.json.JSONObject;

import app.logging.DebugLog;
import tormetra.mobile.apps.counter.thirdparty.App;
import tormetra.mobile.apps.counter.thirdparty.model.Account;

/**
 * Keeps the start-up reply on the App and, on code "200", stores its "url" as the Account's token:
 * the base URL that the cash requests are built on.
 */
public class LiveUrlListener implements Response.Listener<String> {
    public final App app;

    public LiveUrlListener(App app) {
        this.app = app;
    }

    @Override
    public void onResponse(String response) {
        try {
            JSONObject reply = new JSONObject(response);
            app.response = reply;
            if (reply.getString("code").equals("200")) {
                Realm realm = Realm.getDefaultInstance();
                Account account = realm.where(Account.class).findFirst();
                if (account == null) {
                    account = new Account();
                }
                realm.beginTransaction();
                account.setToken(reply.getString("url"));
                realm.copyToRealmOrUpdate(account);
                realm.commitTransaction();
            }
        } catch (JSONException e) {
            DebugLog.logException(e, DebugLog.builder("Start-up reply: "), App.TAG);
        }
    }
}
