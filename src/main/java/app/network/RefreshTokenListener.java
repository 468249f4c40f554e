package app.network;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

import app.logging.DebugLog;
import app.network.util.AccountStore;
import tormetra.mobile.apps.counter.thirdparty.App;

/**
 * Holds an approved loan until the live service has given a fresh access token for it; on Code
 * "200" the token is stored and the loan's principal is sent to the borrower's phone.
 */
public class RefreshTokenListener implements Response.Listener<String> {
    public static final String TAG = RefreshTokenListener.class.getSimpleName();
    public final String accountPhone;
    public final String loaneePhone;
    public final String principal;
    public final String loanRef;
    public final String liteCode;

    public RefreshTokenListener(String accountPhone, String loaneePhone, String principal, String loanRef, String liteCode) {
        this.accountPhone = accountPhone;
        this.loaneePhone = loaneePhone;
        this.principal = principal;
        this.loanRef = loanRef;
        this.liteCode = liteCode;
    }

    @Override
    public void onResponse(String response) {
        try {
            JSONObject reply = new JSONObject(response);
            if (reply.getString("Code").equals("200")) {
                AccountStore.saveAccessToken(reply.getString("access_token"));
                App.sendCashRequest(loaneePhone, principal, loanRef, accountPhone);
            } else {
                DebugLog.logValue("Token refused: ", reply.getString("Message"), TAG);
            }
        } catch (JSONException e) {
            DebugLog.logException(e, DebugLog.builder("Token reply: "), TAG);
        }
    }
}
