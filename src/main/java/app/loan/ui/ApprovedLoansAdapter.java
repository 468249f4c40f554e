/*
 * Shows a list of Loanees records as rows of the item_approved_loan_un layout, one row per list
 * element. onCreateViewHolder inflates a row and wraps it in ApprovedLoanViewHolder, which finds
 * the row's text views and status badge once. onBindViewHolder then fills those views from the
 * element at the same position. Each row shows the borrower name, the requestAmount string
 * followed by the principal, the borrow and due dates cut to ten characters, and a status badge
 * whose text and colour come from the paid code. The list is held by reference, so a caller's
 * changes to it appear only after the matching notify call.
 */
package app.loan.ui;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import tormetra.mobile.apps.counter.thirdparty.R;
import tormetra.mobile.apps.counter.thirdparty.model.Loanees;

public class ApprovedLoansAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Log tag used by onBindViewHolder when binding a row fails.
     */
    public String tag = ApprovedLoansAdapter.class.getSimpleName();

    /**
     * Rows to show, kept as the same list object the constructor was given; a null list gives a
     * count of zero.
     */
    public List<Loanees> loans;
    public Context context;

    public ApprovedLoansAdapter(Context context, List<Loanees> loanees, String listLabel){
        this.context = context;
        this.loans = loanees;
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        // Any failure reading the size, such as a null list, is swallowed and the count stays 0,
        // so RecyclerView shows no rows.
        int size = 0;
        try {
            size = loans.size();
        } catch (Exception e) {

        }

        return size;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Stays null when inflation or a view lookup in the holder throws; the error is logged and
        // null is returned.
        ApprovedLoanViewHolder pvh = null;

        LayoutInflater mInflater = LayoutInflater.from(context);
        try {
            View customView = mInflater.inflate(R.layout.item_approved_loan_un, parent, false);
            pvh = new ApprovedLoanViewHolder(customView);
        } catch (Exception e) {
            Log.e("TAG", "onCreateViewHolder Exception:::" + e.getMessage());
        }

        return pvh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        ApprovedLoanViewHolder viewHolder = (ApprovedLoanViewHolder) holder;

        // Read outside the try, so a position past the end of the list throws here instead of
        // being logged.
        Loanees item = loans.get(position);

        if (viewHolder != null) {

            try {

                // Both dates are cut to their first ten characters; a shorter one is shown whole
                // and a null one as nothing.
                String date = item.borrowdate;
                date = date == null ? "" : date.substring(0, Math.min(10, date.length()));
                String ddate = item.dateloancleared;
                ddate = ddate == null ? "" : ddate.substring(0, Math.min(10, ddate.length()));

                date = "Borrow date: " + date;
                ddate = "Due date: " + ddate;

                // When paid is null the whole badge block is skipped, so a recycled row keeps the
                // status text and colour of the row it showed before.
                String paid = item.paid;

                // payment status: 0 unpaid, 1 paid, 2 partially paid, 3 rollover
                if (paid != null) {
                    Log.e("TAG", "Payment Status"+paid);
                    if (paid.equalsIgnoreCase("0")){
                        viewHolder.statusView.setText(this.context.getResources().getString(R.string.unpaid));
                        viewHolder.statusLayout.setBackground(this.context.getResources().getDrawable(R.drawable.rectangle_red));
                    }else if(paid.equalsIgnoreCase("1")){
                        viewHolder.statusView.setText(this.context.getResources().getString(R.string.paid));
                        viewHolder.statusLayout.setBackground(this.context.getResources().getDrawable(R.drawable.rectangle_green));
                    }else if(paid.equalsIgnoreCase("2")){
                        viewHolder.statusView.setText(this.context.getResources().getString(R.string.paid_partially));
                        viewHolder.statusLayout.setBackground(this.context.getResources().getDrawable(R.drawable.rectangle_yellow));
                    }else if (paid.equalsIgnoreCase("3")){
                        // Rollover uses the same red background as unpaid and differs only in its
                        // text.
                        viewHolder.statusView.setText(this.context.getResources().getString(R.string.rollover));
                        viewHolder.statusLayout.setBackground(this.context.getResources().getDrawable(R.drawable.rectangle_red));
                    }else {
                        // Any other code, for example "5", is shown as unpaid on red, the same as
                        // "0".
                        viewHolder.statusView.setText(this.context.getResources().getString(R.string.unpaid));
                        viewHolder.statusLayout.setBackground(this.context.getResources().getDrawable(R.drawable.rectangle_red));
                    }
                }

                // The dates are set only after the badge, so an exception in the badge block
                // leaves the dates, name and amount with the row's earlier values.
                viewHolder.approvedOnView.setText(date);
                viewHolder.dateOnView.setText(ddate);

                String name = item.name;
                String amount = item.principle;
                String label = context.getString(R.string.requestAmount);

                viewHolder.nameView.setText(name);

                // If the requestAmount string were "Amount:" and principle were "5000", this would
                // show "Amount: 5000"; a null principle shows as the text "null".
                viewHolder.loanView.setText(label + " " + amount);

            } catch (Exception e) {
                Log.e(tag, "onBindViewHolder Exception:::: " + e.getMessage());
            }

        }
    }

    /**
     * Holds one row's views, found once when the row is created so that binding does no lookups;
     * the image view lookup stays local.
     */
    public class ApprovedLoanViewHolder extends RecyclerView.ViewHolder {

        public TextView dateOnView;
        public TextView approvedOnView;
        public TextView nameView;
        public TextView loanView;

        /**
         * Its background is swapped for the red, green or yellow drawable that matches the paid
         * code.
         */
        public LinearLayout statusLayout;
        public TextView statusView;

        public ApprovedLoanViewHolder(View v) {
            super(v);
            dateOnView = (TextView) v.findViewById(R.id.tv_date_on);
            approvedOnView = (TextView) v.findViewById(R.id.tv_approved_on);
            nameView = (TextView) v.findViewById(R.id.firstname);
            loanView = (TextView) v.findViewById(R.id.loan);
            ImageView listImageView = (ImageView) v.findViewById(R.id.list_imageview);
            statusLayout = (LinearLayout) v.findViewById(R.id.llStatus);
            statusView = (TextView) v.findViewById(R.id.tvStatus);
        }
    }

}
