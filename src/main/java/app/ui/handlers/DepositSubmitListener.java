/*
 * Click handler that posts a deposit for the captured amount. It shows progress and builds form
 * parameters from the stored phone number and the amount. It sends them through the activity's API
 * client, with DepositResponseCallback handling the reply, and then closes the payment dialog.
 */
package app.ui.handlers;

import android.view.View;

import com.android.volley.Request;

import java.util.HashMap;

import app.logging.DebugLog;
import app.network.NetworkUtils;
import app.network.util.AccountStore;
import tormetra.mobile.apps.counter.thirdparty.ui.DepositActivity;

public class DepositSubmitListener implements View.OnClickListener{
    public final DepositActivity activity;
    public final String amount;

    public DepositSubmitListener(DepositActivity activity, String amount) {
        this.activity = activity;
        this.amount = amount;
    }

    @Override
    public void onClick(View view) {
      NetworkUtils.showProgress(activity);
      HashMap<String, String> map = new HashMap<>();
      // The stored phone number fills both code and phone; client is always 1.
      map.put("code", AccountStore.getPhone());
      map.put("phone", AccountStore.getPhone());
      map.put("amount", amount);
      map.put("client", "1");
      DebugLog.logMap("param", map, activity.TAG);
      activity.apiClient.sendRequest(activity.TAG, map, Request.Method.POST, "https://service.example/api/v1/deposits/add", new DepositResponseCallback(activity), activity);
      activity.paymentDialog.dismiss();
    }
}
