/*
 * Handles the save button of the rates dialog. It copies the name, interest, admin fee and
 * repayment label from the dialog into the activity, checks them, and sends an authenticated POST
 * that updates the loan type of the Rates item it was built with. The day count comes from
 * activity.durationDays. The dialog closes after the attempt, even when a number fails to parse or
 * there is no connection. RatesUpdateCallback handles the reply.
 */
package app.ui.handlers;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.android.volley.Request;

import app.network2.RequestManager;
import app.network.util.AccountStore;
import app.network.NetworkUtils;

import java.util.HashMap;

import tormetra.mobile.apps.counter.thirdparty.model.Rates;
import tormetra.mobile.apps.counter.thirdparty.ui.RatesActivity;

public class RatesSubmitClickListener implements View.OnClickListener {

    public final RatesActivity activity;
    public final Rates rates;

    public RatesSubmitClickListener(RatesActivity activity, Rates data) {
        this.activity = activity;
        this.rates = data;
    }

    @Override
    public void onClick(View view) {
        // The interest input goes into interestPercent, the admin input into adminFeePercent and
        // the spinner label into periodLabel.
        activity.loanTypeName = activity.nameInput.getText().toString().trim();
        activity.interestPercent = activity.interestInput.getText().toString().trim();
        activity.adminFeePercent = activity.adminInput.getText().toString().trim();
        activity.periodLabel = activity.periodSpinner.getSelectedItem().toString();

        // The trim() calls above make input of only spaces count as empty.
        if (activity.loanTypeName.isEmpty() || activity.interestPercent.isEmpty() || activity.adminFeePercent.isEmpty() || activity.periodLabel.isEmpty()) {
            Toast.makeText(activity.context, "Check all fields", Toast.LENGTH_SHORT).show();

        } else {
            // "Select" is the spinner placeholder; RepaymentSpinnerListener sets durationDays to ""
            // for it.
            if (activity.periodLabel.equalsIgnoreCase("Select")) {
                Toast.makeText(activity.context, "select repayment period", Toast.LENGTH_SHORT).show();
            } else {

                // duration is durationDays, the day count set by RepaymentSpinnerListener, such as
                // "14".
                updateRepayment(
                        activity.loanTypeName, activity.interestPercent,
                        activity.adminFeePercent, activity.durationDays,rates.loancode);
                activity.dialog.dismiss();
            }
        }


    }
    private void updateRepayment(final String name,
                                final String interest,
                                final String admin,
                                final String duration,
                                final String loancode){
        // Percent inputs become fractions: 12.5 gives 0.125. Text that is not a number sends
        // nothing and shows the same toast as an empty field.
        final double newdouble_interest;
        final double newdouble_admin;
        try {
            newdouble_interest=(Double.parseDouble(interest)/100);
            newdouble_admin=(Double.parseDouble(admin)/100);
        } catch (NumberFormatException e) {
            Toast.makeText(activity.context, "Check all fields", Toast.LENGTH_SHORT).show();
            return;
        }
        /**
         * Creating Request Parameters
         */
        final HashMap<String, String> params = new HashMap<String,String>() ;
        params.put("loan_name",name);
        // Double.toString switches to E notation below 0.001, so an input under 0.1 percent is
        // sent in a form like 5.0E-4.
        params.put("interest_rate",Double.toString(newdouble_interest));
        params.put("admin_fee", Double.toString(newdouble_admin));
        params.put("duration",duration);
        params.put("loan_code",loancode);
        params.put("product_code","1");
        params.put("status","Active");
        params.put("client","1");
        params.put("lender_code",AccountStore.getPhone());

        Log.e(activity.tag,
                "Params" + params.toString());

        /**
         * Checking whether There is a Network Connection
         */
        if(NetworkUtils.isConnected(activity)){
            // RatesUpdateCallback calls NetworkUtils.hideProgress for both success and failure, so
            // this call is always matched once the request ends.
            NetworkUtils.showProgress(activity);

            // The activity's tag becomes the request tag, and AuthPostRequest adds the bearer
            // token header.
            RequestManager.getInstance().sendAuthRequest(activity.tag,params,
                    Request.Method.POST, "https://backend.example/api/v1/thirdparty/loantypes/update",
                    new RatesUpdateCallback(activity), activity);
        }
        else {
            // Without a connection nothing is sent and showProgress is never called.
            NetworkUtils.showMessage(activity, "An active internet connection is required ", false);
        }
    }
}
