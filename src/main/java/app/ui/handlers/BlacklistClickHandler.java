/*
 * Confirm-button handler for a blacklist dialog. It closes the clicked dialog and the owner's
 * confirmation dialog, shows progress, then posts the member's phone with the lender code through
 * the owner's api. The reply goes to a MemberDetailsCallback bound to the same owner.
 */
package app.ui.handlers;

import com.android.volley.Request;

import java.util.HashMap;

import app.network.util.AccountStore;
import tormetra.mobile.apps.counter.thirdparty.ui.MembersDetailsActivity;
import app.network.NetworkUtils;
import dev.shreyaspatil.MaterialDialog.AbstractDialog;
import dev.shreyaspatil.MaterialDialog.interfaces.DialogInterface;

public class BlacklistClickHandler implements AbstractDialog.OnClickListener {
    public final MembersDetailsActivity owner;

    public BlacklistClickHandler(final MembersDetailsActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int position) {
        dialog.dismiss();

        // Both dialogs are closed before the request starts, so neither stays on screen behind the
        // progress display.
        owner.confirmDialog.dismiss();

        NetworkUtils.showProgress(owner);

        final HashMap<String, String> params = new HashMap<String, String>();
        // lender_code is filled from the stored account phone, and client is fixed at "1".
        params.put("lender_code", AccountStore.getPhone());
        params.put("phone", owner.contact.phone);
        params.put("client", "1");

        owner.api.sendAuthRequest(
                MembersDetailsActivity.TAG,
                params,
                Request.Method.POST,
                "https://backend.lending.example/api/v1/customers/blacklist",
                new MemberDetailsCallback(owner),
                owner
        );

    }
}
