/*
 * Lists member contacts in a RecyclerView, with phone, formatted name and status on each row, and
 * supports search through MemberFilter. contacts is the full list and filteredContacts the shown
 * one; both start as the same list until a filter publishes a new one. Each holder gets a
 * MemberClickHandler that passes the tapped contact to the MemberClickListener.
 */
package app.loan.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.logging.DebugLog;
import app.network.NetworkUtils;
import tormetra.mobile.apps.counter.thirdparty.R;
import tormetra.mobile.apps.counter.thirdparty.model.Contact;

public class MemberAdapter extends RecyclerView.Adapter implements Filterable {
    public List<Contact> contacts;
    public List<Contact> filteredContacts;
    public MemberClickListener listener;


    /**
     * Receives the contact of a tapped row, taken from the filtered list.
     */
    public interface MemberClickListener{
        void onMemberSelected(Contact client);
    }


    public class MemberViewHolder extends RecyclerView.ViewHolder {
        public TextView  phoneView, nameView, statusView;
        public final MemberAdapter adapter = MemberAdapter.this;

        public MemberViewHolder(View itemView) {
            super(itemView);

            phoneView = itemView.findViewById(R.id.tv_date);
            nameView = itemView.findViewById(R.id.tv_loanAmount);
            statusView = itemView.findViewById(R.id.tv_commission);

            itemView.setOnClickListener(new MemberClickHandler(this, MemberAdapter.this));
        }




    }

    /**
     * The context argument is not kept; rows are inflated with the parent's context.
     */
    public MemberAdapter(Context context, List<Contact> contacts, MemberClickListener listener) {
        this.listener = listener;
        this.contacts = contacts;
        filteredContacts = contacts;
    }

    @Override public int getItemCount() {
        // Counts only the filtered list, so the number of rows follows the last search.
        return filteredContacts.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.members_row_item, parent, false);
        return new MemberViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final MemberViewHolder vh = (MemberViewHolder) holder;
        final Contact contact = filteredContacts.get(position);

        try {
            // Any failure here is logged, and the row keeps the text of the contact it showed
            // before recycling.
            String fName = NetworkUtils.formatName(contact.firstname ) + " " + NetworkUtils.formatName(contact.lastname);
            vh.phoneView.setText(contact.phone);
            vh.nameView.setText(fName);
            vh.statusView.setText(contact.status);


        } catch (Exception e) { DebugLog.logException(e,DebugLog.builder("Error:"),"tag");
        }
    }

    @Override
    public Filter getFilter() {
        // Each call builds a new MemberFilter over this adapter.
        return new MemberFilter(this);
    }

}
