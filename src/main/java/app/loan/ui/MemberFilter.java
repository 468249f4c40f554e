/*
 * Narrows a MemberAdapter's contacts by search text off the UI thread, then swaps in the matches
 * and refreshes the list on the UI thread.
 */
package app.loan.ui;

import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;

import tormetra.mobile.apps.counter.thirdparty.model.Contact;

public class MemberFilter extends Filter {
    public final MemberAdapter adapter;
    public MemberFilter(MemberAdapter adapter) {
        super();
        this.adapter = adapter;
    }


    @Override
    public FilterResults performFiltering(CharSequence constraint) {
        // A null constraint throws here.
        String filterPattern = constraint.toString();

        // Empty text restores the full list. The adapter's list is left alone on this worker
        // thread: publishResults swaps it on the UI thread and notifies.
        List<Contact> filtered;
        if(filterPattern.isEmpty()) {
            filtered = adapter.contacts;
        } else {
            ArrayList<Contact> filteredList = new ArrayList<>();
            for(Contact contact : adapter.contacts) {
                // Name matching ignores case, but phone matching is exact: "ann" keeps Anne, and
                // "254" keeps any phone containing those digits.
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
        // With empty text, the cast needs adapter.contacts to be an ArrayList.
        adapter.filteredContacts = (ArrayList<Contact>) results.values;
        adapter.notifyDataSetChanged();
    }
}
