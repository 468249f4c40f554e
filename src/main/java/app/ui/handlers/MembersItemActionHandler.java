package app.ui.handlers;

import tormetra.mobile.apps.counter.thirdparty.ui.MembersDetailsActivity;

public class MembersItemActionHandler implements f.q.a.c.a {
    public final MembersDetailsActivity.BlacklistPrompt owner;

    public MembersItemActionHandler(final MembersDetailsActivity.BlacklistPrompt owner) {
        this.owner = owner;
    }

    @Override
    public void a(f.q.a.j.a rawItem, int position) {

        // The cast throws ClassCastException if the clicked item is not an f.q.a.c.
        final f.q.a.c item = (f.q.a.c) rawItem;
        item.a();

        owner.activity.confirmDialog.a();
    }
}
