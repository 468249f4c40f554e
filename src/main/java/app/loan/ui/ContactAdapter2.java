/*
 * Binds a list of Contact records into RecyclerView rows that show a photo, a formatted full name,
 * and either the phone number or a fixed masked string. The adapter holds two list references.
 * contacts is the source list, and filteredContacts is the list the rows index. getItemCount,
 * onBindViewHolder and the click listener all read filteredContacts, and both fields start as the
 * same list object. Each row's holder attaches a ContactClickListener2, which reads the adapter's
 * listener and filteredContacts when the row is tapped.
 */
package app.loan.ui;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import app.network.NetworkUtils;
import tormetra.mobile.apps.counter.thirdparty.R;
import tormetra.mobile.apps.counter.thirdparty.model.Contact;

public class ContactAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable
{

    /**
     * Log tag used when the contact photo fails to load in onBindViewHolder.
     */
    public static final String TAG = ContactAdapter2.class.getSimpleName();

    public Context context;
    public ContactListener listener;
    public List<Contact> contacts;
    /**
     * Points at the same list object as contacts until something replaces it; row positions index
     * this list, not contacts.
     */
    public List<Contact> filteredContacts;

    /**
     * When false, every row shows the same masked string instead of the contact's phone.
     */
    public boolean showPhoneNumbers;


    public ContactAdapter2(Context context, List<Contact> contacts, ContactListener listener, boolean showPhoneNumbers)
    {

        this.context = context;
        this.listener = listener;
        this.contacts = contacts;
        this.filteredContacts = contacts;
        this.showPhoneNumbers = showPhoneNumbers;
    }

    @Override
    public Filter getFilter()
    {

        // Builds a new filter object on each call and hands it this adapter.
        return new ClientFilter(this);
    }

    @Override
    public int getItemCount()
    {

        // Counts the filtered list, so an empty filter result gives zero rows.
        return this.filteredContacts.size();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {

        final View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.members_row_item_photo, parent, false);

        return new ContactViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {

        // The cast holds because onCreateViewHolder only ever creates ContactViewHolder.
        final ContactViewHolder contactViewHolder = (ContactViewHolder) holder;

        final Contact contact = this.filteredContacts.get(position);

        try
        {
            final String status = String.valueOf(contact.status);

            // Each name part goes through NetworkUtils.formatName separately, and the two results
            // are joined with one space.
            final String fullName = NetworkUtils.formatName(contact.firstname) + " " +
                    NetworkUtils.formatName(contact.lastname);

            if (status.equalsIgnoreCase("0"))
            {
            }
            else if (status.equalsIgnoreCase("1"))
            {
            }

            contactViewHolder.phoneView.setText(this.showPhoneNumbers ? contact.phone
                    : "2547********");

            contactViewHolder.nameView.setText(fullName);

            final String contactImageUrl = contact.photo;

            // Only a non-null URL is loaded; Glide shows the profile drawable until the image
            // arrives.
            if (contactImageUrl != null)
            {
                try
                {
                    // DiskCacheStrategy.DATA keeps the fetched source data on disk, so a revisited
                    // row can decode it again without another download.
                    Glide.with(this.context).asBitmap().centerCrop()
                            .diskCacheStrategy(DiskCacheStrategy.DATA).load(contactImageUrl)
                            .placeholder(R.drawable.profile).into(contactViewHolder.thumbnailView);
                }
                catch (Exception e)
                {
                    Log.e(TAG, "setData Exception:::: " + e.getMessage());
                }
            }
            else
            {
                // A recycled row shows the default picture, not the last contact's.
                Glide.with(this.context).clear(contactViewHolder.thumbnailView);
                contactViewHolder.thumbnailView.setImageResource(R.drawable.profile);
            }

        }
        catch (Exception e)
        {
            // A failure anywhere in binding is only logged, so any view not yet set keeps what it
            // showed for the row's previous contact.
            Log.e("tag", "Error:" + e.getMessage());
        }
    }

    public interface ContactListener
    {
    }


    public class ContactViewHolder extends RecyclerView.ViewHolder
    {

        public CircleImageView thumbnailView;

        public TextView nameView;

        public TextView phoneView;

        public ContactViewHolder(View itemView)
        {

            super(itemView);

            this.thumbnailView = itemView.findViewById(R.id.thumbnail);
            this.nameView = itemView.findViewById(R.id.name);
            this.phoneView = itemView.findViewById(R.id.phone);

            // Each holder gets its own listener, tied to this adapter through the inner class's
            // outer reference.
            itemView.setOnClickListener(new ContactClickListener2(this, ContactAdapter2.this));
        }

    }
}
