/*
 * Handles the NEW_LOAN reply for ClientsActivity. handleResult logs, hides the progress indicator
 * and shows a generic problem toast unless the result is non-null and the failure is null. A
 * result containing the pdoexception string resource gives an error toast. Otherwise a trimmed
 * result that starts with the success string resource counts as success and opens a
 * NiftyDialogBuilder dialog with the rest of the text. Any other result calls
 * App.showRequestFailed.
 */
package app.ui.callbacks;

import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import app.network2.ResultCallback;
import app.network.util.DismissClickListener;
import app.network.util.HtmlTagHandler;
import com.gitonway.lee.niftymodaldialogeffects.lib.NiftyDialogBuilder;
import app.network.NetworkUtils;
import tormetra.mobile.apps.counter.thirdparty.App;
import tormetra.mobile.apps.counter.thirdparty.R;
import tormetra.mobile.apps.counter.thirdparty.ui.officer.ClientsActivity;

/**
 * Handles the response of the NEW_LOAN request for {@link ClientsActivity}.
 */

public class NewLoanHandler implements ResultCallback {

    public final ClientsActivity activity;

    public NewLoanHandler(ClientsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleResult(String result, String failure) {
        Log.e(ClientsActivity.logTag, "NEW_LOAN response: " + result);
        Log.e(ClientsActivity.logTag, "NEW_LOAN Error: " + failure);
        NetworkUtils.hideProgress();
        if (failure == null && result != null) {
            if (result.contains(activity.getString(R.string.pdoexception))) {
                Toast.makeText(activity, "Error Encountered", Toast.LENGTH_SHORT).show();
            } else {
                Log.d("Pay ->", result);
                final String prefix = activity.getString(R.string.success);
                // trim() runs first, so leading whitespace or a newline before the prefix still
                // counts as success.
                boolean success = result.trim().startsWith(prefix);
                final String message;
                final String dialogTitle;
                if (success) {
                    // Only the first literal "success" is removed and the rest is parsed as HTML;
                    // String.valueOf keeps only the text, so "success<b>Paid</b>" becomes the
                    // plain "Paid".
                    message = String.valueOf(Html.fromHtml(result.trim().replaceFirst("success", "")));
                    dialogTitle = "Account Upgrade";
                } else {
                    App.showRequestFailed(activity);
                    final String paybill = activity.getString(R.string.paybill);
                    final String template = "Sorry Safaricom cannot be reached. Instead, please pay to paybill number %s With account number as your user code";
                    final String messageFormat = String.format(template, paybill);
                    // The paybill string resource fills %s, and HtmlTagHandler is the TagHandler
                    // that Html.fromHtml consults for tags it does not handle itself.
                    message = String.valueOf(Html.fromHtml(messageFormat, null, new HtmlTagHandler()));
                    dialogTitle = "Transaction failed";
                }

                // only a successful result is shown in a dialog
                if (success) {
                    final NiftyDialogBuilder dialog = NiftyDialogBuilder.getInstance(activity);
                    dialog.withTitle(dialogTitle);
                    dialog.withTitleColor("#FFFFFF");
                    dialog.withDividerColor("#11000000");
                    dialog.withMessage(message);
                    dialog.withMessageColor("#FFFFFFFF");
                    final int primary = activity.getResources().getColor(R.color.colorPrimary);
                    dialog.withDialogColor(primary);

                    dialog.withDuration(700);
                    dialog.withButton1Text("CANCEL");
                    dialog.withButton2Text("OK");
                    // Because an outside tap is ignored, the dialog is closed only through one of
                    // its two buttons.
                    dialog.isCancelableOnTouchOutside(false);

                    // Both buttons get a DismissClickListener built with the same arguments, so
                    // CANCEL and OK act the same way.
                    View.OnClickListener cancel = new DismissClickListener(dialog, true, activity);
                    dialog.setButton1Click(cancel);
                    View.OnClickListener okay = new DismissClickListener(dialog, true, activity);
                    dialog.setButton2Click(okay);
                    dialog.show();
                }
            }

        } else {
            Toast.makeText(activity, "Experienced problems", Toast.LENGTH_SHORT).show();
        }

    }
}
