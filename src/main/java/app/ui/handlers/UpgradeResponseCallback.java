/*
 * Handles the reply to an account upgrade payment from MembersActivity. After logging and hiding
 * progress, a transport error, a null reply, or a reply containing the pdoexception string shows a
 * toast. A reply starting with the success string becomes an HTML message under an upgrade title.
 * Any other reply calls App.showRequestFailed and builds paybill instructions. In both of those
 * cases one NiftyDialogBuilder dialog is shown, and its CANCEL and OK buttons each dismiss it and
 * finish the activity.
 */
package app.ui.handlers;

import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.gitonway.lee.niftymodaldialogeffects.lib.NiftyDialogBuilder;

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
            String message;
            int error_code;
            // A successful response starts with the success marker
            String success_string = activity.getString(R.string.success);
            if (response.trim().startsWith(success_string)) {
                error_code = 0;
                // After trimming, the first literal "success" is removed and the remainder is
                // parsed as HTML, so tags in the reply format the message.
                message = String.valueOf(Html.fromHtml(response.trim().replaceFirst("success", "")));
                title = "Account Upgrade";
            } else {
                // Failure is reported through App.showRequestFailed, and the switch below shows
                // the paybill instructions.
                App.showRequestFailed(activity);
                title = "Transaction failed";
                error_code = 1;
                // HtmlTagHandler is passed so that tags Html.fromHtml does not handle itself can
                // still be rendered. The paybill number comes from a string resource.
                message = String.valueOf(Html.fromHtml("Sorry Safaricom cannot be reached. Instead, please pay to paybill number " + activity.getString(R.string.paybill) + " With account number as your user code", null, new HtmlTagHandler()));

            }
            // The only values set above, 0 and 1, share the dialog branch.
            switch (error_code) {
                case 0:
                case 1:
                    //Show the success or failure dialog
                    NiftyDialogBuilder dialog = NiftyDialogBuilder.getInstance(activity);
                    dialog.withTitle(title);
                    dialog.withTitleColor("#FFFFFF");
                    dialog.withDividerColor("#11000000");
                    dialog.withMessage(message);
                    dialog.withMessageColor("#FFFFFFFF");
                    int mdialogcolor = activity.getResources()
                            .getColor(R.color.colorPrimary);
                    dialog.withDialogColor(mdialogcolor);
                    dialog.withDuration(700);
                    dialog.withButton1Text("CANCEL");
                    dialog.withButton2Text("OK");
                    // Outside touches do not close the dialog, so CANCEL or OK closes it; both
                    // finish the activity.
                    dialog.isCancelableOnTouchOutside(false);
                    View.OnClickListener cancelListener = new CancelDismissListener( this, dialog);
                    dialog.setButton1Click(cancelListener);
                    View.OnClickListener okListener = new OkDismissListener(this, dialog);
                    dialog.setButton2Click(okListener);
                    dialog.show();
                    break;
                default:
                    break;
            }
        }
    }
}
