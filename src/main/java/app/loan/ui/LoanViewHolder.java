/*
 * Finds the text views of one bill row once, when the row is inflated, so BillAdapter can fill
 * them on every bind without another lookup.
 */
package app.loan.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import tormetra.mobile.apps.counter.thirdparty.R;

public class LoanViewHolder extends RecyclerView.ViewHolder  {

    /**
     * BillAdapter writes the phone into firstname and the principal into loan.
     */
    public TextView dateOn, approvedOn, firstname, loan, dateCash;
    public LoanViewHolder(@NonNull View itemView) {

        super(itemView);


        dateOn = itemView.findViewById(R.id.tv_date_on);
        approvedOn = itemView.findViewById(R.id.tv_approved_on);

        firstname = itemView.findViewById(R.id.firstname);
        loan = itemView.findViewById(R.id.loan);
        ImageView imageView = itemView.findViewById(R.id.list_imageview);

        dateCash = itemView.findViewById(R.id.tv_date_cash);





    }
}
