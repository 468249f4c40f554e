/*
 * Save-button handler for the new loan-type dialog. It copies name, interest, admin fee and period
 * label from the inputs into activity fields, validates them, turns both percentages into
 * fractions and posts a create request whose reply goes to RatesResponseCallback. The day count is
 * read from activity.durationDays as the period spinner's listener left it. The dialog stays open
 * on any validation failure and closes after the connectivity check, whether or not a request was
 * sent.
 */
package app.ui.handlers;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.android.volley.Request;

import java.util.HashMap;

import app.network2.RequestManager;
import app.network2.ResultCallback;
import app.network.util.AccountStore;
import tormetra.mobile.apps.counter.thirdparty.ui.RatesActivity;
import app.network.NetworkUtils;

public class RateSaveClickListener implements View.OnClickListener {
    public final RatesActivity activity;

    public RateSaveClickListener(final RatesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        activity.loanTypeName = activity.nameInput.getText().toString();
        activity.interestPercent = activity.interestInput.getText().toString();
        activity.adminFeePercent = activity.adminInput.getText().toString();
        // The period label is stored in periodLabel. The day count sent as duration comes from
        // durationDays, which LoanTypeSpinnerListener sets.
        activity.periodLabel = activity.periodSpinner.getSelectedItem().toString();


        // Every field must be non-empty first; the "Select" placeholder is then rejected
        // separately with its own toast.
        if (activity.loanTypeName.isEmpty() || activity.interestPercent.isEmpty() || activity.adminFeePercent.isEmpty() || activity.periodLabel.isEmpty()) {
            Toast.makeText(activity.context, "Check all fields", Toast.LENGTH_SHORT).show();

        } else {
            if (activity.periodLabel.equalsIgnoreCase("Select")) {
                Toast.makeText(activity.context, "select repayment period", Toast.LENGTH_SHORT).show();
            } else {

                final String loanName = activity.loanTypeName;
                final String interest = activity.interestPercent;
                final String adminFee = activity.adminFeePercent;
                // duration is whatever the spinner listener stored, for example "14" after Two
                // Weeks Loan was picked.
                final String duration = activity.durationDays;

                // Percent inputs become fractions, so 5 turns into 0.05. Text that is not a
                // number, such as ".", keeps the dialog open with the same toast as an empty field.
                final double interestRate;
                final double adminFeeRate;
                try {
                    // Example: interest "12.5" and admin "2" give 0.125 and 0.02, which
                    // Double.toString sends as "0.125" and "0.02".
                    interestRate = Double.parseDouble(interest) / 100.00;
                    adminFeeRate = Double.parseDouble(adminFee) / 100;
                } catch (NumberFormatException e) {
                    Toast.makeText(activity.context, "Check all fields", Toast.LENGTH_SHORT).show();
                    return;
                }


                //INITIALIZE REQUEST
                if (!NetworkUtils.isConnected(activity)) {
                    // Parsing runs before this check, so bad numbers are reported even while
                    // offline.
                    Toast.makeText(activity, "An active internet connection is required", Toast.LENGTH_SHORT).show();
                } else {

                    NetworkUtils.showProgress(activity);

                    final HashMap<String, String> params = new HashMap<String, String>();
                    params.put("loan_name", loanName);
                    params.put("interest_rate", Double.toString(interestRate));
                    params.put("admin_fee", Double.toString(adminFeeRate));
                    params.put("duration", duration);
                    // product_code, client and loan_code are fixed at "1" and status at "Active";
                    // lender_code is the stored account phone.
                    params.put("product_code", "1");
                    params.put("client", "1");
                    params.put("loan_code", "1");
                    params.put("status", "Active");
                    params.put("lender_code", AccountStore.getPhone());


                    // The callback holds the activity, so the create reply is handled against the
                    // same RatesActivity.
                    final ResultCallback callback = new RatesResponseCallback(activity);

                    RequestManager.getInstance().sendAuthRequest(
                        activity.tag,
                        params,
                        Request.Method.POST,
                        "https://backend.lending.example/api/v1/thirdparty/loantypes/create",
                        callback,
                        activity
                    );


                }

                // Reached after both the offline toast and a sent request, but not after a parse
                // failure, which returned above.
                activity.dialog.dismiss();


            }
        }

    }
}
