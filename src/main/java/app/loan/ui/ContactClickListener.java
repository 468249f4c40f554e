/*
 * Handles a tap on a contact row by taking one of three paths, chosen from the hosting
 * AssetGuysActivity's state. When the activity reports the network ready, it reads the first
 * stored Account and parses its minimum and float onto the activity. It then either saves the
 * contact's interest into the account and opens ViewCustActivity with the contact, or shows the
 * wallet deposit dialog. When the network is not ready, it shows the approval dialog instead. The
 * adapter and its listener are reached through the holder.
 */
package app.loan.ui;

import android.app.Dialog;
import android.content.Intent;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import io.realm.Realm;

import app.logging.DebugLog;
import app.ui.dialogs.AcceptDepositListener;
import app.ui.dialogs.CancelDialogListener;
import app.ui.dialogs.DismissDialogAltListener;
import app.ui.dialogs.DismissDialogListener;
import tormetra.mobile.apps.counter.thirdparty.R;
import tormetra.mobile.apps.counter.thirdparty.model.Account;
import tormetra.mobile.apps.counter.thirdparty.model.Contact;
import tormetra.mobile.apps.counter.thirdparty.ui.assetisha.AssetGuysActivity;
import tormetra.mobile.apps.counter.thirdparty.ui.assetisha.ViewCustActivity;

public class ContactClickListener implements View.OnClickListener {
    public final ContactAdapter.ContactViewHolder holder;

    public ContactClickListener(ContactAdapter.ContactViewHolder holder, ContactAdapter adapter) {
        this.holder = holder;
    }

    @Override public void onClick(View v) {
        ContactAdapter cntAdp = holder.adapter;
        ContactAdapter.ContactActionListener contactListener = cntAdp.listener;
        // A tap after the list's full refresh and before its next layout has no position.
        if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) {
            return;
        }
        // Reads from the filtered list, so the position matches the row the user sees after a
        // search.
        Contact contact  = cntAdp.filteredContacts.get(holder.getAdapterPosition());

        // Throws ClassCastException unless the adapter's listener is an AssetGuysActivity, and a
        // null listener throws on networkReady below; neither is caught.
        AssetGuysActivity contactActivity = (AssetGuysActivity) contactListener;
        Button btDecline;
        if (contactActivity.networkReady) {
            Realm accountRealm = Realm.getDefaultInstance();
            // Only the first Account is read. When none is stored, a new unsaved Account supplies
            // the minimum and float text.
            Account account = accountRealm.where(Account.class).findFirst();
            if(account == null){
                account = new Account();
            }
            contactActivity.minimumText = account.getMinimum();
            contactActivity.floatText = account.getFloat();
            // Both values must be number text. Double.parseDouble throws on anything else,
            // and these lines are outside the try below.
            contactActivity.minimumAmount = Double.parseDouble(contactActivity.minimumText);
            contactActivity.floatAmount = Double.parseDouble(contactActivity.floatText);

            // The contact details open only when the account's minimum is not above its wallet
            // float. Otherwise the wallet deposit dialog is shown.
            if (contactActivity.minimumAmount <= contactActivity.floatAmount) {
                try {
                    String contVal = contact.interest;
                    Realm realm = Realm.getDefaultInstance();
                    Account transObj = realm.where(Account.class).findFirst();
                    if (transObj == null) {
                        transObj = new Account();
                    }
                    // setExpectation comes after beginTransaction because a Realm-managed object
                    // can only be changed inside a write transaction. An unsaved new Account is
                    // copied in by copyToRealmOrUpdate, which needs Account to have a primary key.
                    realm.beginTransaction();
                    transObj.setExpectation(contVal);
                    realm.copyToRealmOrUpdate(transObj);
                    realm.commitTransaction();


                    // Runs only after the commit succeeds. Any throw from the Realm steps is
                    // caught below, and the screen does not open.
                    contactActivity.startActivity(new Intent(contactActivity, ViewCustActivity.class).putExtra("contact", contact));

                } catch (Exception e) {
                    DebugLog.logException(e,DebugLog.builder("Exception:::: "),AssetGuysActivity.TAG);
                }
            } else {
                //go to wallet deposit
                Dialog dialog = new Dialog(contactActivity);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dialog_confirm_wallet);
                dialog.setCancelable(true);
                WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                // Starts from the window's current attributes and widens the dialog to full screen
                // width at content height. lp is applied after show() at the end of this branch.
                lp.copyFrom(dialog.getWindow().getAttributes());
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;


                ((TextView) dialog.findViewById(R.id.tv_content)).setText(contactActivity.getString(R.string.wallet_load));
                ((TextView) dialog.findViewById(R.id.tv_content)).setMovementMethod(LinkMovementMethod.getInstance());

                ((Button) dialog.findViewById(R.id.bt_accept)).setOnClickListener(new AcceptDepositListener(contactActivity, dialog));

                // Decline, like accept above, is given both the activity and this dialog.
                btDecline = (Button) dialog.findViewById(R.id.bt_decline);
                btDecline.setOnClickListener(new CancelDialogListener(contactActivity, dialog));
                dialog.show();
                dialog.getWindow().setAttributes(lp);
            }

        }else {
            // Same dialog setup as the deposit branch, but with the approval layout and text and
            // with dismiss listeners on both buttons.
            Dialog dialog = new Dialog(contactActivity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_confirm_approval);
            dialog.setCancelable(true);

            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            lp.copyFrom(dialog.getWindow().getAttributes());
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;


            ((TextView) dialog.findViewById(R.id.tv_content)).setText(contactActivity.getString(R.string.wallet_load_approval));
            ((TextView) dialog.findViewById(R.id.tv_content)).setMovementMethod(LinkMovementMethod.getInstance());

            ((Button) dialog.findViewById(R.id.bt_accept)).setOnClickListener(new DismissDialogListener(contactActivity, dialog));
            btDecline = (Button) dialog.findViewById(R.id.bt_decline);
            btDecline.setOnClickListener(new DismissDialogAltListener(contactActivity, dialog));
            dialog.show();
            dialog.getWindow().setAttributes(lp);

        }
    }
}
