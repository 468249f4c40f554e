/*
 * Shows a list of Loanees records using the item_approved_loan_un_others layout and the standalone
 * LoanItemViewHolder. Each row gets the borrower name, the requestAmount string plus the
 * principal, and a "Borrowed On:" date cut to ten characters. The list is held by reference and is
 * read on every count and bind.
 */
package app.loan.ui;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import tormetra.mobile.apps.counter.thirdparty.R;
import tormetra.mobile.apps.counter.thirdparty.model.Loanees;

public class LoanItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public List<Loanees> loans;
    public Context context;

    public LoanItemAdapter(Context context, List<Loanees> loanees, String listLabel){
        this.context = context;
        this.loans = loanees;
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        // A null list makes this throw instead of returning 0.
        return loans.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LoanItemViewHolder pvh;

        View customView;

        LayoutInflater mInflater = LayoutInflater.from(context);

        // Inflation errors are not caught here and go on to RecyclerView.
        customView = mInflater.inflate(R.layout.item_approved_loan_un_others, parent, false);
        pvh = new LoanItemViewHolder(customView);

        return pvh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        LoanItemViewHolder viewHolder = (LoanItemViewHolder) holder;

        Loanees item = loans.get(position);

        // An exception in this block is logged, and every view not yet set keeps its earlier text.
        // Because the date is set last, a failure in the name or amount step also leaves the old
        // date in place.
        try {

            String name = item.name;
            String amount = item.principle;
            String label = context.getString(R.string.requestAmount);

            viewHolder.nameView.setText(name);

            viewHolder.loanView.setText(label+" "+amount);

            // Set last. A borrowdate shorter than ten characters is shown whole, and a null one as
            // nothing.
            String borrowDate = item.borrowdate == null ? "" : item.borrowdate.substring(0, Math.min(10, item.borrowdate.length()));

            viewHolder.approvedOnView.setText("Borrowed On: "+ borrowDate);

        } catch (Exception e) {
            Log.e("ReversalsAdapter", "Exception::::" + e.getMessage());
        }
    }
}
