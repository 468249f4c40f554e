/*
 * Shows one row per Bill in a RecyclerView, each row inflated from the approved-loan bill layout
 * into a LoanViewHolder. On bind it writes the phone, principal, borrow and paid dates, and the
 * bill amount rounded to two places. Any failure while filling a row is logged, and the row is
 * left partly filled.
 */
package app.loan.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

import app.logging.DebugLog;
import tormetra.mobile.apps.counter.thirdparty.R;
import tormetra.mobile.apps.counter.thirdparty.model.Bill;

public class BillAdapter extends RecyclerView.Adapter {
    public Context context;
    public List<Bill> bills;

    public BillAdapter(Context context, List<Bill> bills) {
        this.context = context;
        this.bills = bills;
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }


    @Override
    public int getItemCount() {
        // If bills is null, size() throws, the catch swallows it, and the list shows zero rows.
        int count = 0;
        try {
            count = bills.size();
        } catch (Exception e){

        }
        return count;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_approved_loan_bill, parent, false);


        return new LoanViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int pos) {
        final LoanViewHolder h = (LoanViewHolder) holder;



        final Bill bill = bills.get(pos);

        try {

            h.firstname.setText(bill.phone);
            String amount = bill.principle;

            h.loan.setText( (context.getString(R.string.principle_bill) + " " + amount));




            // substring(0, 10) needs text of at least ten characters. Shorter or null text throws
            // into the catch below, and the views after this line are not set.
            h.approvedOn.setText("Borrowed On: " + bill.borrowdate.substring(0,10));
            h.dateOn.setText("Paid On: " + bill.dateloancleared.substring(0, 10));


            // The amount is rounded half-up to two places and then turned into a double, so
            // trailing zeros drop: 1200.50 shows as "Bill: KES 1200.5".
            BigDecimal bd = new BigDecimal(bill.cash).setScale(2, RoundingMode.HALF_UP);
            double formattedValue = bd.doubleValue();


            h.dateCash.setText("Bill: KES " + formattedValue);


        } catch (Exception e) {
            DebugLog.logException(e,DebugLog.builder("onBindViewHolder Exception:::: "),"BillingAdapter");
        }
    }

}
