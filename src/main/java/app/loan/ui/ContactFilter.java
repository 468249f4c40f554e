package app.loan.ui;

import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;

import tormetra.mobile.apps.counter.thirdparty.model.Contact;

/**
 * Narrows the adapter's contacts to those whose first name contains the text, ignoring case, or
 * whose phone number contains it exactly as typed.
 */
public class ContactFilter extends Filter {
    public final ContactAdapter adapter;
    public ContactFilter(ContactAdapter adapter) {
        super();
        this.adapter = adapter;
    }


    @Override
    public FilterResults performFiltering(CharSequence constraint) {
        String filterPattern = constraint.toString();

        // The constraint must be non-null. An empty constraint restores the full contacts list.
        // The adapter's list is left alone on this worker thread: publishResults swaps it on the
        // UI thread and notifies.
        List<Contact> filtered;
        if(filterPattern.isEmpty()) {
            filtered = adapter.contacts;
        } else {
            ArrayList<Contact> filteredList = new ArrayList<>();
            for(Contact contact : adapter.contacts) {
                if(contact.firstname.toLowerCase().contains(filterPattern.toLowerCase()) || contact.phone.contains(constraint)) {
                    filteredList.add(contact);
                }

            }
            filtered = filteredList;
        }

        FilterResults results = new FilterResults();
        results.values = filtered;

        return results;
    }

    @Override
    public void publishResults(CharSequence constraint, FilterResults results) {
        // The contacts list must be an ArrayList, because it is passed through unchanged when the
        // constraint is empty.
        adapter.filteredContacts = (ArrayList<Contact>) results.values;
        adapter.notifyDataSetChanged();
    }
}
