/*
 * Lists loan contacts in a RecyclerView and lets search text narrow the list. contacts holds the
 * full list and filteredContacts the one shown; both start as the same list, and the ContactFilter
 * from getFilter() replaces filteredContacts and notifies. Each bound row shows the phone,
 * formatted name, loan amount, funded percentage, a fixed five-star green rating and the contact
 * photo. Taps go to a ContactClickListener built for each view holder.
 */
package app.loan.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.LayerDrawable;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

import app.logging.DebugLog;
import app.network.NetworkUtils;
import tormetra.mobile.apps.counter.thirdparty.R;
import tormetra.mobile.apps.counter.thirdparty.model.Contact;

public class ContactAdapter extends RecyclerView.Adapter implements Filterable {
    public static final String TAG = ContactAdapter.class.getSimpleName();
    public Context context;
    public List<Contact> contacts;
    public List<Contact> filteredContacts;
    public ContactActionListener listener;
    public boolean enabled;

    /**
     * Declares no methods. ContactClickListener casts the adapter's listener to AssetGuysActivity,
     * so the object passed in must be that activity.
     */
    public interface ContactActionListener{

    }


    public class ContactViewHolder extends RecyclerView.ViewHolder {
        public CircleImageView photo;
        public TextView name, rate, status, total, orderId, time, dateline;
        /**
         * Gives the click listener a route back to this adapter's listener and filteredContacts.
         */
        public final ContactAdapter adapter = ContactAdapter.this;
        public RatingBar ratingBar;


        public ContactViewHolder(View itemView) {
            super(itemView);
            photo =  itemView.findViewById(R.id.imgCustomer);
            name = itemView.findViewById(R.id.tvCustomername);
            orderId = itemView.findViewById(R.id.orderid);
            rate = itemView.findViewById(R.id.tvRate);
            ratingBar = itemView.findViewById(R.id.pop_ratingbar);
            time = itemView.findViewById(R.id.tvtime);
            total = itemView.findViewById(R.id.tv_Total);
            status = itemView.findViewById(R.id.tv_Status);
            dateline = itemView.findViewById(R.id.tv_Dateline);

            // There is one listener per holder. It reads the holder's adapter position at tap
            // time, so it serves whatever contact the holder is rebound to.
            itemView.setOnClickListener(new ContactClickListener(this, ContactAdapter.this));
        }




    }

    public ContactAdapter(Context context, List<Contact> contacts, ContactActionListener listener, boolean enabled) {
        this.context = context;
        this.listener = listener;
        this.contacts = contacts;
        filteredContacts = contacts;
        this.enabled = enabled;
    }

    @Override public int getItemCount() {
        // Counts the filtered list, so the row count follows the last published search.
        return filteredContacts.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.members_row_item_assetisha, parent, false);
        return new ContactViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final ContactViewHolder vh = (ContactViewHolder) holder;
        final Contact contact = filteredContacts.get(position);

        try {
            String name = NetworkUtils.formatName(contact.firstname ) + " " + NetworkUtils.formatName(contact.lastname);
            // Both fields must be number text. A parse failure jumps to the outer catch before any
            // view is set, so a recycled row keeps the text of its previous contact.
            double princ = Double.parseDouble(contact.principle);
            double balll = Double.parseDouble(contact.poolcash);
            // This is the share of the principal no longer in the pool. Principle 10000 and
            // poolcash 2500 give 75.0, and the split below keeps "75". A zero principal gives NaN
            // or Infinity, which has no dot and shows whole.
            double divv = 100 * (princ - balll) / princ;
            String percentage = String.valueOf(divv);
            String[] percen = percentage.split("\\.");
            Log.e(TAG, " Pending Amount " + percen[0]);
            String ball = percen[0];

            double loanamnt = Double.parseDouble(contact.principle);
            // Locale.US fixes the comma as the grouping mark. The pattern shows no decimals and
            // rounds half-even, so 12345.6 becomes 12,346.
            DecimalFormat decimalFormat = (DecimalFormat) NumberFormat.getInstance(Locale.US);
            decimalFormat.applyPattern("#,###");
            String formatted = decimalFormat.format(loanamnt);

            vh.orderId.setText(contact.phone);
            vh.total.setText("Loan Applied: KES " + formatted);
            vh.time.setText("Timeline: URGENT");

            vh.name.setText(name);
            vh.rate.setText("Client Score: ");
            vh.status.setText("Already Funded: " + ball + "%");
            vh.dateline.setText(Html.fromHtml("Interest Charged: <u>click here</u><br>Return on Investment: <u>click here</u>\n"
                    + "Purpose: Motorbike Finance"));

            vh.ratingBar.setRating(5);
            // The cast needs the bar's progress drawable to be a LayerDrawable with at least three
            // layers; layer 2 is the one tinted green.
            LayerDrawable stars = (LayerDrawable) vh.ratingBar.getProgressDrawable();
            stars.getDrawable(2).setColorFilter(Color.GREEN, PorterDuff.Mode.SRC_ATOP);


            String profile = contact.photo;
            // With a null photo the chain below is skipped and the row gets the default
            // image. Failures inside the chain are caught here, and the text set above stays in
            // place.
            if(profile != null) {

                try {
                    Glide.with(context).asBitmap().centerCrop()
                            .diskCacheStrategy(DiskCacheStrategy.DATA)
                            .load(profile)
                            .placeholder(R.drawable.profile)
                            .error(R.drawable.profile)
                            .into(vh.photo);

                } catch (Exception e) {
                    Log.e(TAG, "setData Exception:::: " + e.getMessage());

                }
            } else {
                // Clearing first cancels any pending Glide load on this recycled view, so an
                // earlier contact's photo cannot later replace the default image.
                Glide.with(context).clear(vh.photo);
                vh.photo.setImageResource(R.drawable.profile);
            }

        } catch (Exception e) { DebugLog.logException(e,DebugLog.builder("Error:"),"tag");
        }
    }

    @Override
    public Filter getFilter() {
        // A new filter is built on each call, and every one writes into this same adapter.
        return new ContactFilter(this);
    }

}
