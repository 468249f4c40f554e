/*
 * Handles a tap on a contact row. It looks up the tapped contact in the adapter's filtered list,
 * then opens ModifyMemberActivity with it when the host AvailableActivity has isEnabled set;
 * otherwise it shows a short toast.
 */
package app.loan.ui;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import tormetra.mobile.apps.counter.thirdparty.model.Contact;
import tormetra.mobile.apps.counter.thirdparty.ui.AvailableActivity;
import tormetra.mobile.apps.counter.thirdparty.ui.ModifyMemberActivity;

public class ContactClickListener2 implements View.OnClickListener
{

    public final ContactAdapter2.ContactViewHolder holder;

    // The adapter that owns the holder
    private final ContactAdapter2 adapter;

    public ContactClickListener2(ContactAdapter2.ContactViewHolder holder, ContactAdapter2 adapter)
    {

        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v)
    {

        ContactAdapter2.ContactListener listener = this.adapter.listener;
        // A tap after the list's full refresh and before its next layout has no position.
        if (holder.getAdapterPosition() == RecyclerView.NO_POSITION)
        {
            return;
        }

        // The adapter position indexes filteredContacts, the same list the row was bound from.
        Contact contact = this.adapter.filteredContacts.get(holder.getAdapterPosition());

        // The adapter's listener is treated as the host activity and serves as the context for
        // both the toast and the intent.
        AvailableActivity context = (AvailableActivity) listener;

        Log.e(AvailableActivity.TAG,
                new StringBuilder("onContactSelected::::").append(contact.lastname).toString());

        if (!context.isEnabled)
        {
            Toast.makeText(context, "This is a premium service", Toast.LENGTH_SHORT).show();
        }
        else
        {
            Intent intent = new Intent(context, ModifyMemberActivity.class);
            // This putExtra call compiles only because Contact is Serializable or Parcelable.
            intent.putExtra("contact", contact);

            context.startActivity(intent);
        }
    }
}
