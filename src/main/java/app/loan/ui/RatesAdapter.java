/*
 * Shows a list of Rates as rows of the item_all_loanrates layout, with name, interest, admin fee
 * and period. onCreateViewHolder builds a RateViewHolder whatever the view type, and
 * onBindViewHolder fills the holder only when it is of that class. The list is held by reference
 * and is read on every count, type and bind call.
 */
package app.loan.ui;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import tormetra.mobile.apps.counter.thirdparty.R;
import tormetra.mobile.apps.counter.thirdparty.model.Rates;

public class RatesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public List<Rates> rates;

    public RatesAdapter(List<Rates> rates) {
        this.rates = rates;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the parent's context, so the adapter needs no context of its own.
        return new RateViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_all_loanrates, parent, false));

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof RateViewHolder) {
            Rates rate = rates.get(position);
            // A failure while setting the texts is logged; views set before it keep their new text
            // and the rest keep the old text. The period gets a days suffix, so "30" shows as "30
            // ( Days )".
            try {
                ((RateViewHolder) holder).nameView.setText(rate.name);
                ((RateViewHolder) holder).interestView.setText(rate.interest);
                ((RateViewHolder) holder).adminFeeView.setText(rate.adminfee);
                ((RateViewHolder) holder).periodView.setText(rate.period+" ( Days )");
            } catch (Exception e) {
                Log.e("tag", "Error:" + e.getMessage());
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Any non-null element is a Rates, so this returns 1; a null element falls through to the
        // default type.
        if (rates.get(position) instanceof Rates) {
            return 1;
        } else {
            return super.getItemViewType(position);
        }
    }

    @Override
    public int getItemCount() {
        return rates.size();
    }

    public class RateViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public TextView interestView;
        public TextView adminFeeView;
        public TextView periodView;

        public RateViewHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_name);
            interestView = itemView.findViewById(R.id.tv_interest);
            adminFeeView = itemView.findViewById(R.id.tv_adminfee);
            periodView = itemView.findViewById(R.id.tv_period);
        }
    }

}
