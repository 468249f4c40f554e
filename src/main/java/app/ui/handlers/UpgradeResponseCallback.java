package app.ui.handlers;

import android.graphics.Color;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import app.dialogs.MessageDialog;
import app.graphics.ColorUtil;
import app.network.NetworkUtils;
import app.network2.ResultCallback;
import app.network.util.HtmlTagHandler;
import tormetra.mobile.apps.counter.thirdparty.App;
import tormetra.mobile.apps.counter.thirdparty.R;
import tormetra.mobile.apps.counter.thirdparty.ui.MembersActivity;

public class UpgradeResponseCallback implements ResultCallback {

    public final MembersActivity activity;

    public UpgradeResponseCallback(MembersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleResult(String response, String error) {
        Log.e(MembersActivity.TAG, "NEW_LOAN response: " + response);
        Log.e(MembersActivity.TAG, "NEW_LOAN Error: " + error);
        NetworkUtils.hideProgress();

       if (error != null || response == null) {
            Toast.makeText(activity, "Experienced problems", Toast.LENGTH_SHORT).show();
        } else if (response.contains(activity.getString(R.string.pdoexception))) {
            Toast.makeText(activity, "Error Encountered", Toast.LENGTH_SHORT).show();
        } else {
            Log.d("Pay ->", response);
            String title;
            String strn;
            int error_code;
            // A successful response starts with the success marker
            String success_string = activity.getString(R.string.success);
            if (response.trim().startsWith(success_string)) {
                error_code = 0;
                // Removes the first match of the regex "success" from the trimmed text, then
                // renders it as HTML; for example "success<b>Paid</b>" becomes "Paid".
                strn = String.valueOf(Html.fromHtml(response.trim().replaceFirst("success", "")));
                title = "Account Upgrade";
            } else {
                Exception e = new Exception(response);
                // Failure is reported only through App.showRequestFailed; the switch below acts on
                // code 0 alone.
                App.showRequestFailed(activity);
                title = "Transaction failed";
                error_code = 1;
                strn = String.valueOf(Html.fromHtml("Sorry Safaricom cannot be reached. Instead, please pay to paybill number " + activity.getString(R.string.paybill) + " With account number as your user code", null, new HtmlTagHandler()));

            }
            switch (error_code) {
                case 0:
                    //Show success dialog
                    MessageDialog dialog = MessageDialog.create(activity);
                    dialog.withTitle(title);
                    dialog.titleView.setTextColor(Color.parseColor("#FFFFFF"));
                    // #11000000 is black at alpha 0x11, which is 17/255, about 7% opacity.
                    dialog.headerView.setBackgroundColor(Color.parseColor("#11000000"));
                    dialog.withMessage(strn);
                    dialog.messageView.setTextColor(Color.parseColor("#FFFFFFFF"));
                    int mdialogcolor = activity.getResources()
                            .getColor(R.color.colorPrimary);
                    dialog.backgroundView.getBackground().setColorFilter(ColorUtil.toColorFilter(mdialogcolor));
                    dialog.duration = 700;
                    dialog.negativeButton.setVisibility(View.VISIBLE);
                    dialog.negativeButton.setText("CANCEL");
                    dialog.positiveButton.setVisibility(View.VISIBLE);
                    dialog.positiveButton.setText("OK");
                    // The dialog is not cancelable and ignores outside touches, so only CANCEL or
                    // OK can close it; both finish the activity.
                    dialog.cancelable = false;
                    dialog.setCanceledOnTouchOutside(false);
                    View.OnClickListener dismisslistener = new CancelDismissListener( this, dialog);
                    dialog.negativeButton.setOnClickListener(dismisslistener);
                    View.OnClickListener dismisslistener1 = new OkDismissListener(this, dialog);
                    dialog.positiveButton.setOnClickListener(dismisslistener1);
                    dialog.show();
                    break;
                default:
                    break;
            }
        }
    }
}
