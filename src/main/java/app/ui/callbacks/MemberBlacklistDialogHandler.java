/*
 * Confirm-button listener for the blacklist dialog of MembersOfficerActivity. onClick closes the
 * clicked dialog and the activity's confirmDialog, then shows the progress indicator. It then
 * POSTs the account phone as "code" and the selected contact's phone as "phone" through the
 * activity's api. BlacklistResponseHandler receives the reply and hides the progress indicator
 * again.
 */
package app.ui.callbacks;

import android.util.Log;

import com.android.volley.Request;

import dev.shreyaspatil.MaterialDialog.AbstractDialog;
import dev.shreyaspatil.MaterialDialog.interfaces.DialogInterface;

import java.util.HashMap;

import app.network.util.AccountStore;
import app.network.NetworkUtils;
import tormetra.mobile.apps.counter.thirdparty.ui.officer.MembersOfficerActivity;

public class MemberBlacklistDialogHandler implements AbstractDialog.OnClickListener {

    public final MembersOfficerActivity owner;

    public MemberBlacklistDialogHandler(MembersOfficerActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int position) {
        dialog.dismiss();
        owner.confirmDialog.dismiss();

        // Shown before the request is sent; BlacklistResponseHandler calls hideProgress first
        // thing on every reply.
        NetworkUtils.showProgress(owner);
        //call server to blacklist
        String accountPhone = AccountStore.getPhone();
        HashMap<String, String> param = new HashMap<>();
        param.put("code", accountPhone);
        param.put("phone", owner.contact.phone);
        Log.d(MembersOfficerActivity.TAG, "param" + param);
        owner.api.sendRequest(MembersOfficerActivity.TAG,
                param,
                Request.Method.POST,
                "https://api.lender.example/api/v1/customers/blacklist",
                new BlacklistResponseHandler(owner),
                owner);
    }
}
