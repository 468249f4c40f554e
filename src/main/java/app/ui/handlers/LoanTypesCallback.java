/*
 * Loads the loan rate list into DataActivity. After hiding progress it parses the reply. On code
 * 200 it deserializes the loans field with Gson through RatesListToken into the activity's
 * ratesList, then copies that into the adapter and notifies it. An empty loans value finishes the
 * activity with a prompt to create a loan type, and other codes change nothing and show no
 * message.
 */
package app.ui.handlers;

import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;

import java.lang.reflect.Type;

import org.json.JSONObject;

import app.network.NetworkUtils;
import app.network2.ResultCallback;
import tormetra.mobile.apps.counter.thirdparty.ui.DataActivity;

public class LoanTypesCallback implements ResultCallback {

    public final DataActivity activity;

    public LoanTypesCallback(DataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleResult(String response, String error) {
        NetworkUtils.hideProgress();
        if (error != null) {
            Toast.makeText(activity, "Request failed, try again later", Toast.LENGTH_SHORT).show();
            return;
        }
        // A null reply with no error returns silently, without a toast.
        if (response == null) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(response);
            String success = jsonObject.getString("success");
            String code = jsonObject.getString("code");
            String message = jsonObject.getString("message");
            if (code.equalsIgnoreCase("200")) {
                String loans = jsonObject.getString("loans");
                // getString gives a JSON array back as its text, so an empty array arrives as the
                // two characters [].
                if (loans.isEmpty() || loans.equalsIgnoreCase("[]")) {
                    Toast.makeText(activity, "First Create a Loan Type", Toast.LENGTH_SHORT).show();
                    activity.finish();
                    return;
                }
                Gson gson = new Gson();
                Type type = new RatesListToken().getType();
                activity.ratesList = gson.fromJson(loans, type);
                // The adapter's own list is cleared and refilled rather than replaced, so the
                // adapter keeps the same collection when notifyDataSetChanged runs.
                activity.ratesAdapter.rates.clear();
                activity.ratesAdapter.rates.addAll(activity.ratesList);
                activity.ratesAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Error", e.getLocalizedMessage() + "");
            Toast.makeText(activity, "Experienced problems while  retrieving data", Toast.LENGTH_SHORT).show();
        }
    }
}
