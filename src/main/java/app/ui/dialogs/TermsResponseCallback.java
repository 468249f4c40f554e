/*
 * Turns the reply to a terms request into a full-screen dialog shown over an AssetGuysActivity. An
 * error, a null response or the literal text "error" ends in a toast. Any other reply is read as a
 * JSON array whose first object supplies the message, last-update and title texts. The close,
 * accept and decline buttons are wired to listeners in this package, and each of those listeners
 * dismisses the dialog.
 */
package app.ui.dialogs;

import android.app.Dialog;
import android.text.Html;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.network2.ResultCallback;

import app.network.NetworkUtils;

import tormetra.mobile.apps.counter.thirdparty.R;
import tormetra.mobile.apps.counter.thirdparty.ui.assetisha.AssetGuysActivity;

public class TermsResponseCallback implements ResultCallback {
    public final AssetGuysActivity activity;

    public TermsResponseCallback(AssetGuysActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleResult(String response, String error) {
        // Runs before any branch, so every reply reaches it, failures included.
        NetworkUtils.hideProgress();
        if (error != null) {

            Toast.makeText(activity, "Experienced problems", Toast.LENGTH_SHORT).show();
        } else {
            if (response != null) {
                // A body equal to "error" in any letter case is rejected before parsing; for
                // example, "ERROR" also shows this toast.
                if (response.equalsIgnoreCase("error")) {
                    Toast.makeText(activity, "Error Encountered", Toast.LENGTH_SHORT).show();
                } else {
                    try {
                        JSONArray obj = new JSONArray(response);
                        // An empty array, or a first element missing code, message, update or
                        // title, throws JSONException. The catch below only logs it, and no dialog
                        // is shown.
                        JSONObject objRes = obj.getJSONObject(0);

                        String code = objRes.getString("code");
                        String message = objRes.getString("message");
                        String update = objRes.getString("update");
                        String title = objRes.getString("title");


                        final Dialog dialog = new Dialog(this.activity);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setContentView(R.layout.dialog_term_of_services);
                        // Cancelable, so the Back key also closes the dialog, besides the three
                        // buttons.
                        dialog.setCancelable(true);

                        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                        Window window = dialog.getWindow();
                        // Starts from a copy of the window's current attributes, so only the width
                        // and height are changed.
                        lp.copyFrom(window.getAttributes());
                        //This makes the dialog take up the full screen
                        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                        lp.height = WindowManager.LayoutParams.MATCH_PARENT;

                        ImageButton bt_close = (ImageButton) dialog.findViewById(R.id.bt_close);
                        Button bt_accept = (Button) dialog.findViewById(R.id.bt_accept);
                        Button bt_decline = (Button) dialog.findViewById(R.id.bt_decline);
                        TextView tv_message = (TextView) dialog.findViewById(R.id.tv_message);
                        TextView tv_last = (TextView) dialog.findViewById(R.id.lastupdate);
                        TextView tv_head = (TextView) dialog.findViewById(R.id.head);

                        // Html.fromHtml renders markup in the message, while update and title are
                        // shown as plain text.
                        tv_message.setText(Html.fromHtml(message));
                        tv_last.setText(update);
                        tv_head.setText(title);

                        bt_close.setOnClickListener(new CloseDialogListener(this, dialog));

                        bt_accept.setOnClickListener(new AcceptDialogListener(this, dialog));

                        bt_decline.setOnClickListener(new DeclineDialogListener(this, dialog));

                        dialog.show();
                        // The MATCH_PARENT sizes reach the window only through this call, which is
                        // made after show().
                        window.setAttributes(lp);


                    } catch (JSONException e) {
                        e.printStackTrace();
                        Log.e("JSONException", "JSONException  " + e.getLocalizedMessage());
                    }
                }
            } else {
                Toast.makeText(activity, "Experienced problems", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
