/*
 * Shows the details of one loan in read-only form, with the same fields and formatting as the
 * approval screen but without buttons. onCreate sets up the toolbar with an up arrow, reads the
 * loan from the extra "contact" and fills each TextView. The two nested try blocks log failures:
 * the outer one for setup and missing extras, the inner one for missing or malformed loan fields.
 */
package tormetra.mobile.apps.counter.thirdparty.ui;

import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.logging.DebugLog;

import app.network2.RequestManager;

import tormetra.mobile.apps.counter.thirdparty.R;
import tormetra.mobile.apps.counter.thirdparty.model.Loanees;

public class LoanDetailsActivity extends AppCompatActivity {

    public static final String TAG = LoanDetailsActivity.class.getSimpleName();
    public Toolbar toolbar;
    public Loanees loan;
public TextView nameView,loanAmountView,principleView,phoneView,balanceView,dateView,interestView;

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    @Override
    public boolean onSupportNavigateUp() {
        // onBackPressed finishes this activity before the superclass navigation result is
        // returned.
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_loan_details);
            toolbar = (Toolbar) findViewById(R.id.toolbar);
            // The returned instance is not stored; this activity sends no requests.
            RequestManager.getInstance();
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("");

            loan = this.getIntent().getExtras().getParcelable("contact");

            // A null loan is only logged. The first field access below then throws, and the inner
            // catch logs it, leaving every view unfilled.
            if (loan == null) {
                Log.e(TAG, "No data item received!");

            }
            try {
                balanceView = findViewById(R.id.tv_user_balance);
                balanceView.setText("KES " + loan.loanbalance);
                nameView = findViewById(R.id.tv_battery_type);
                nameView.setText(loan.name);
                phoneView = findViewById(R.id.tv_power_source);
                phoneView.setText(loan.phone);
                principleView = findViewById(R.id.tv_battery_temperature);
                principleView.setText("KES " + loan.principle);
                loanAmountView = findViewById(R.id.tv_battery_loanamount);
                loanAmountView.setText("KES "+loan.loanamount);
                interestView = findViewById(R.id.tv_battery_voltage_interest);
                // A null interest amount is shown as "KES N/A".
                String value = loan.interestamount;
                if(value == null){
                    value = "N/A";
                }
                interestView.setText("KES "+value);

                dateView = findViewById(R.id.tv_DATE);
                // Expects at least ten characters in borrowdate. Because this is the last step, a
                // shorter value only leaves the date view empty.
                dateView.setText(loan.borrowdate.substring(0, 10));

            } catch (Exception e) {
                Log.e(TAG, "Error:" + e.getMessage());

            }
        } catch(Exception e){
            DebugLog.logException(e, DebugLog.builder("Error:"), TAG);
        }

    }

}
