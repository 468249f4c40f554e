package app.ui.handlers;

import java.util.HashMap;

import app.network.util.AccountStore;
import tormetra.mobile.apps.counter.thirdparty.ui.MembersDetailsActivity;
import app.network.NetworkUtils;

/**
 * After confirmation, this sends a blacklist request for the member shown on the details screen.
 */
public class BlacklistClickHandler implements f.q.a.c.a {
    public final MembersDetailsActivity.BlacklistPrompt owner;

    public BlacklistClickHandler(final MembersDetailsActivity.BlacklistPrompt owner) {
        this.owner = owner;
    }

    @Override
    public void a(f.q.a.j.a rawItem, int position) {
        final f.q.a.c item = (f.q.a.c) rawItem;
        item.a();

        owner.activity.confirmDialog.a();

        final MembersDetailsActivity activity = owner.activity;
        NetworkUtils.showProgress(activity);

        final HashMap<String, String> params = new HashMap<String, String>();
        // The lender is identified by the signed-in account's phone from AccountStore. The member
        // is identified by the contact's phone.
        params.put("lender_code", AccountStore.getPhone());
        params.put("phone", activity.contact.phone);
        params.put("client", "1");

        activity.api.sendAuthRequest(
                MembersDetailsActivity.TAG,
                params,
                1,
                "https://backend.lending.example/api/v1/customers/blacklist",
                new MemberDetailsCallback(activity),
                activity
        );

    }
}
