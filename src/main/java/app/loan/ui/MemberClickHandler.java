/*
 * Turns a tap on a member row into a call to the adapter's MemberClickListener, passing the
 * contact at that row's position in the filtered list. The listener must be non-null.
 */
package app.loan.ui;

import android.view.View;

import tormetra.mobile.apps.counter.thirdparty.model.Contact;

public class MemberClickHandler implements View.OnClickListener {
    public final MemberAdapter.MemberViewHolder holder;

    public MemberClickHandler(MemberAdapter.MemberViewHolder holder, MemberAdapter adapter) {
        this.holder = holder;
    }

    @Override public void onClick(View v) {
        MemberAdapter memberAdapter = holder.adapter;
        int position = holder.getAdapterPosition();
        Contact contact  = memberAdapter.filteredContacts.get(position);
        memberAdapter.listener.onMemberSelected(contact);
    }
}
