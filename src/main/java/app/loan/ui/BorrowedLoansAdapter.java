/*
 * Shows a list of Loanees records as rows of the item_approved_loan_un_others layout. Each row
 * shows the borrower name, the requestAmount string plus the principal, and the borrow date cut to
 * ten characters. onCreateViewHolder builds a BorrowedLoanViewHolder around each inflated row.
 * onBindViewHolder fills it from the element at that position and attaches a new
 * EmptyClickListener to the whole row. The list is held by reference, so a caller's changes appear
 * only after the matching notify call.
 */
package app.loan.ui;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import tormetra.mobile.apps.counter.thirdparty.R;
import tormetra.mobile.apps.counter.thirdparty.model.Loanees;

public class BorrowedLoansAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public List<Loanees> loans;
    public Context context;

    public BorrowedLoansAdapter(Context context, List<Loanees> loanees, String listLabel, Activity activity) {
        this.context = context;
        this.loans = loanees;
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        // A null list, or any other failure reading its size, is swallowed and gives 0 rows.
        int size = 0;
        try {
            size = loans.size();
        } catch (Exception e) {

        }

        return size;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Null is returned, after logging, when inflation or a view lookup throws.
        BorrowedLoanViewHolder pvh = null;

        LayoutInflater mInflater = LayoutInflater.from(context);
        try {
            View customView = mInflater.inflate(R.layout.item_approved_loan_un_others, parent, false);
            pvh = new BorrowedLoanViewHolder(customView);
        } catch (Exception e) {
            Log.e("TAG", "onCreateViewHolder Exception:::" + e.getMessage());
        }

        return pvh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        BorrowedLoanViewHolder viewHolder = (BorrowedLoanViewHolder) holder;

        // Read outside the try, so an out-of-range position throws instead of being swallowed.
        Loanees item = loans.get(position);

        if (viewHolder != null) {

            // Any exception in this block is dropped with no log, and the views not yet set keep
            // their earlier values.
            try {


                // Takes the first ten characters of borrowdate; a shorter value is shown whole and
                // a null one as nothing.
                String date = item.borrowdate == null ? "" : item.borrowdate.substring(0, Math.min(10, item.borrowdate.length()));

                date = "Borrow date: " + date;

                viewHolder.approvedOnView.setText(date);

                String name = item.name;
                String amount = item.principle;
                String label = context.getString(R.string.requestAmount);


                viewHolder.nameView.setText(name);

                viewHolder.loanView.setText(label + " " + amount);

                // Set on every bind, replacing the listener a recycled row carried; the adapter
                // itself is passed to the new listener.
                viewHolder.rootView.setOnClickListener(new EmptyClickListener(this));

            } catch (Exception e) {
            }

        }
    }

    /**
     * Keeps the row's root view so binding can put a click listener on the whole row; the date and
     * image lookups stay local.
     */
    public class BorrowedLoanViewHolder extends RecyclerView.ViewHolder {

        public TextView approvedOnView;
        public TextView nameView;
        public TextView loanView;
        public View rootView;

        public BorrowedLoanViewHolder(View v) {
            super(v);
            TextView dateOnView = (TextView) v.findViewById(R.id.tv_date_on);
            approvedOnView = (TextView) v.findViewById(R.id.tv_approved_on);
            nameView = (TextView) v.findViewById(R.id.firstname);
            loanView = (TextView) v.findViewById(R.id.loan);
            ImageView listImageView = (ImageView) v.findViewById(R.id.list_imageview);

            rootView = v;
        }
    }

}
