/*
 * Maps the repayment spinner's label to a day count in activity.durationDays, which
 * RatesSubmitClickListener sends as the duration. Each week adds seven days, so "Three Weeks Loan"
 * gives "21". The placeholder "Select" and an empty selection both clear the value to "".
 */
package app.ui.handlers;

import android.view.View;
import android.widget.AdapterView;

import tormetra.mobile.apps.counter.thirdparty.ui.RatesActivity;

public class RepaymentSpinnerListener implements AdapterView.OnItemSelectedListener {

    public final RatesActivity activity;

    public RepaymentSpinnerListener(RatesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        // An unknown label leaves durationDays unchanged.
        if (activity.periodSpinner.getSelectedItem().toString().equals("Select")) {
            activity.durationDays = "";
        }
        // These are separate ifs, but a label can equal only one of the strings, so at most one
        // assignment runs.
        if (activity.periodSpinner.getSelectedItem().toString().equals("One Week Loan")) {
            activity.durationDays = "7";
        }
        if (activity.periodSpinner.getSelectedItem().toString().equals("Two Weeks Loan")) {
            activity.durationDays = "14";
        }
        if (activity.periodSpinner.getSelectedItem().toString().equals("Three Weeks Loan")) {
            activity.durationDays = "21";
        }
        if (activity.periodSpinner.getSelectedItem().toString().equals("Four Weeks Loan")) {
            activity.durationDays = "28";
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
        activity.durationDays = "";
    }
}
