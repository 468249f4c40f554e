/*
 * Handles the reply to a loan submission and, on success, chains a second request. It filters the
 * body as LoanSubmitHandler does: a missing body or an error gives a failure toast, an empty body
 * is ignored, and a body containing the pdoexception string resource gives an error toast. When
 * the body equals "success" ignoring case, it reads the account phone and the loanee's phone,
 * principal and loan reference. It passes these with userCode to a RefreshTokenListener and queues
 * a POST to the stored token base plus "token/". It then toasts the body and finishes the
 * activity.
 */
package app.ui.callbacks;

import android.util.Log;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;

import app.network.AccountParamsRequest;
import app.network.LoggingErrorListener;
import app.network.RefreshTokenListener;
import app.network.VolleyQueue;
import app.network2.ResultCallback;
import app.network.util.AccountStore;
import app.network.NetworkUtils;
import tormetra.mobile.apps.counter.thirdparty.App;
import tormetra.mobile.apps.counter.thirdparty.R;
import tormetra.mobile.apps.counter.thirdparty.ui.officer.LoanOfficerActivity;

public class LoanSubmitWithTokenHandler implements ResultCallback {

    public final LoanOfficerActivity activity;
    /**
     * Passed unchanged to RefreshTokenListener for the follow-up token request.
     */
    public final String userCode;

    public LoanSubmitWithTokenHandler(LoanOfficerActivity activity, String userCode) {
        this.activity = activity;
        this.userCode = userCode;
    }

    @Override
    public void handleResult(String response, String error) {
        Log.e(LoanOfficerActivity.logTag, " response: " + response);
        Log.e(LoanOfficerActivity.logTag, " Error: " + error);
        NetworkUtils.hideProgress();
        if (error == null && response != null) {
            if (response.isEmpty()) {
                Log.e(LoanOfficerActivity.logTag, " Error: " + error);
                return;
            }
            if (response.contains(activity.getString(R.string.pdoexception))) {
                Log.e(LoanOfficerActivity.logTag, " Error: " + error);
                Toast.makeText(activity, "Error Encountered", Toast.LENGTH_SHORT).show();
                return;
            }
            if ("success".equalsIgnoreCase(response)) {
                // The listener is handed these values directly, so it does not depend on the
                // activity, which is finished a few lines below.
                String accountPhone = AccountStore.getPhone();
                String loaneePhone = activity.loanee.phone;
                String principal = activity.loanee.principle;
                String loanRef = activity.loanee.loanref;

                String tokenUrl = AccountStore.getToken() + "token/";
                RefreshTokenListener listener = new RefreshTokenListener(accountPhone,
                        loaneePhone,
                        principal,
                        loanRef,
                        userCode);
                LoggingErrorListener errorListener = new LoggingErrorListener();
                Request<String> tokenRequest = new AccountParamsRequest(Request.Method.POST,
                        tokenUrl, listener, errorListener);

                RequestQueue queue = VolleyQueue.get(App.appContext);
                // Clears the cache of the whole shared queue, not just the entry for this request,
                // before the request is added.
                queue.getCache().clear();
                queue.add(tokenRequest);
                tokenRequest.setShouldCache(false);
                // Sets a 10000 ms timeout and one retry with a backoff multiplier of 1.0, so the
                // retry also waits 10 s.
                tokenRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1.0F));
                Toast.makeText(activity, response, Toast.LENGTH_SHORT).show();
                activity.finish();
            } else {
                Toast.makeText(activity, response, Toast.LENGTH_SHORT).show();
            }

        } else {
            Toast.makeText(activity, "Experienced problems while  submitting data", Toast.LENGTH_SHORT).show();
        }
    }
}
