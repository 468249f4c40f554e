/*
 * Holds the text views of a loan row, looked up once when LoanItemAdapter creates the row, so
 * binding fills approvedOnView, nameView and loanView without searching the view tree. The date-on
 * and image lookups stay local.
 */
package app.loan.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import tormetra.mobile.apps.counter.thirdparty.R;

public class LoanItemViewHolder extends RecyclerView.ViewHolder {

    public TextView approvedOnView;
    public TextView nameView;
    public TextView loanView;

    public LoanItemViewHolder(View v) {
        super(v);
        TextView dateOnView = (TextView) v.findViewById(R.id.tv_date_on);
        approvedOnView = (TextView) v.findViewById(R.id.tv_approved_on);
        nameView = (TextView) v.findViewById(R.id.firstname);
        loanView = (TextView) v.findViewById(R.id.loan);
        ImageView listImageView = (ImageView) v.findViewById(R.id.list_imageview);
    }
}
