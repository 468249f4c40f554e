package app.ui.handlers;

import android.view.View;
import android.widget.AdapterView;

import tormetra.mobile.apps.counter.thirdparty.ui.RatesActivity;

/**
 * Sets activity.durationDays to the loan duration in days for the chosen period label.
 */
public class LoanTypeSpinnerListener implements AdapterView.OnItemSelectedListener {
    public final RatesActivity activity;

    public LoanTypeSpinnerListener(final RatesActivity activity) {
        this.activity = activity;
    }

    // Maps the selected repayment period to its duration in days
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // This reads periodSpinner directly instead of parent or position, so it only gives
        // sensible results when attached to that spinner. A label not matched below leaves
        // durationDays unchanged. For example, "Three Weeks Loan" sets "21", which is 3 × 7.
        if (activity.periodSpinner.getSelectedItem().toString().equalsIgnoreCase("Select")) {
            activity.durationDays = "";
        }
        if (activity.periodSpinner.getSelectedItem().toString().equalsIgnoreCase("One Week Loan")) {
            activity.durationDays = "7";
        }
        if (activity.periodSpinner.getSelectedItem().toString().equalsIgnoreCase("Two Weeks Loan")) {
            activity.durationDays = "14";
        }
        if (activity.periodSpinner.getSelectedItem().toString().equalsIgnoreCase("Three Weeks Loan")) {
            activity.durationDays = "21";
        }
        if (activity.periodSpinner.getSelectedItem().toString().equalsIgnoreCase("Four Weeks Loan")) {
            activity.durationDays = "28";
        }

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        // Clearing here matches the "Select" case, so no stale duration survives.
        activity.durationDays = "";
    }
}
