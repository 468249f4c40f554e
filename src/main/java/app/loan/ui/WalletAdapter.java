/*
 * Shows a list of ModelWallet entries as rows of the item_float layout, with date, description,
 * balance and amount, and tints all four cells by the entry type. onCreateViewHolder builds a
 * WalletViewHolder for every row. onBindViewHolder fills it from the element at that position
 * inside one try block that logs any failure. The list is held by reference and is read on every
 * count, type and bind call.
 */
package app.loan.ui;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import tormetra.mobile.apps.counter.thirdparty.R;
import tormetra.mobile.apps.counter.thirdparty.model.ModelWallet;

public class WalletAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public List<ModelWallet> wallets;

    public WalletAdapter(Context context, List<ModelWallet> wallet) {
        this.wallets = wallet;
    }

    @Override
    public int getItemCount() {
        return wallets.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Non-null elements give type 1 and a null one the default type.
        if (wallets.get(position) instanceof ModelWallet) {
            return 1;
        } else {
            return super.getItemViewType(position);
        }
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new WalletViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_float, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof WalletViewHolder) {
            ModelWallet wallet = wallets.get(position);

            // The steps run in order, so a failure ends the bind where it happens. A null date, or
            // one shorter than ten characters, throws before any text is set. A null type throws
            // before any background is set.
            try {

                ((WalletViewHolder) holder).dateView.setText(wallet.date.substring(0,10));
                ((WalletViewHolder) holder).descriptionView.setText(wallet.description);
                ((WalletViewHolder) holder).balanceView.setText(wallet.balance);
                ((WalletViewHolder) holder).amountView.setText(wallet.amount);
                // The match ignores case, so "db" also counts as a debit. Both branches set every
                // background, so a recycled row never keeps the colour of its earlier entry.
                String type = wallet.type;
                Log.e("type",type);
                // debits are shown in red, everything else in green
                if(type.equalsIgnoreCase("DB")){
                    ((WalletViewHolder) holder).dateView.setBackgroundResource(R.drawable.reditem);
                    ((WalletViewHolder) holder).descriptionView.setBackgroundResource(R.drawable.reditem);
                    ((WalletViewHolder) holder).balanceView.setBackgroundResource(R.drawable.reditem);
                    ((WalletViewHolder) holder).amountView.setBackgroundResource(R.drawable.reditem);
                }else {
                    ((WalletViewHolder) holder).dateView.setBackgroundResource(R.drawable.greenitem);
                    ((WalletViewHolder) holder).descriptionView.setBackgroundResource(R.drawable.greenitem);
                    ((WalletViewHolder) holder).balanceView.setBackgroundResource(R.drawable.greenitem);
                    ((WalletViewHolder) holder).amountView.setBackgroundResource(R.drawable.greenitem);
                }



            } catch (Exception e) {
                Log.e("TAG", "Error" + e.getMessage());
            }

        }
    }

    /**
     * Holds the four text views of a wallet row. The layout ids differ from the field names:
     * descriptionView is on tv_loanAmount and amountView on tv_commission. The two container
     * lookups stay local.
     */
    public class WalletViewHolder extends RecyclerView.ViewHolder {
        public TextView dateView;
        public TextView descriptionView;
        public TextView balanceView;
        public TextView amountView;

        public WalletViewHolder(@NonNull View itemView) {
            super(itemView);

            dateView = itemView.findViewById(R.id.tv_date);
            descriptionView = itemView.findViewById(R.id.tv_loanAmount);
            balanceView = itemView.findViewById(R.id.tv_balance);
            amountView = itemView.findViewById(R.id.tv_commission);

            LinearLayout sasatuko = itemView.findViewById(R.id.sasatuko);
            CardView floatMaterialCardView = itemView.findViewById(R.id.floatMaterialCardView);
        }
    }

}
