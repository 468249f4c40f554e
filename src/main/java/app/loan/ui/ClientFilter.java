package app.loan.ui;

import android.widget.Filter;

import java.util.ArrayList;

import tormetra.mobile.apps.counter.thirdparty.model.Contact;

public class ClientFilter extends Filter {
    public final ContactAdapter2 adapter;
    public ClientFilter(ContactAdapter2 adapter) {
        super();
        this.adapter = adapter;
    }


    @Override
    public FilterResults performFiltering(CharSequence constraint) {
        String filterPattern = constraint.toString();

        // Empty text puts the full contacts list back.
        if(filterPattern.isEmpty()) {
            adapter.filteredContacts = adapter.contacts;
        } else {
            ArrayList<Contact> filteredList = new ArrayList<>();
            for(Contact contact : adapter.contacts) {
                if(contact.firstname.toLowerCase().contains(filterPattern.toLowerCase()) || contact.phone.contains(constraint)) {
                    filteredList.add(contact);
                }
            }
            adapter.filteredContacts = filteredList;
        }

        FilterResults results = new FilterResults();
        results.values = adapter.filteredContacts;

        return results;
    }

    @Override
    public void publishResults(CharSequence constraint, FilterResults results) {
        // The cast requires contacts to be an ArrayList whenever the constraint is empty.
        adapter.filteredContacts = (ArrayList<Contact>) results.values;
        adapter.notifyDataSetChanged();
    }
}
