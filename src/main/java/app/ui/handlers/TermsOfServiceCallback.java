/*
 * Shows the terms of service once MainActivity's request returns. The reply is a JSON array whose
 * first object holds code, message, update and title. On code 200 it builds a full-screen dialog:
 * a WebView loads message as a URL, two text views show update and title, and the close, accept
 * and decline buttons get their listeners. Other codes, parse failures and transport errors show a
 * generic toast. The response and any error are logged at the end in every case.
 */
package app.ui.handlers;

import android.app.Dialog;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.logging.DebugLog;
import app.network.NetworkUtils;
import app.network2.ResultCallback;
import tormetra.mobile.apps.counter.thirdparty.R;
import tormetra.mobile.apps.counter.thirdparty.ui.MainActivity;

public class TermsOfServiceCallback implements ResultCallback {

    public final MainActivity activity;

    public TermsOfServiceCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleResult(String response, String error) {
        NetworkUtils.hideProgress();
        // Both a null error and a non-null reply are needed before parsing.
        if (error == null && response != null) {
            try {
                JSONArray jsonArray = new JSONArray(response);
                // Only element 0 is read, and an empty array throws JSONException, which shows the
                // toast.
                JSONObject terms = jsonArray.getJSONObject(0);
                // All four keys must exist; any missing one throws before the code check.
                String code = terms.getString("code");
                String message = terms.getString("message");
                String update = terms.getString("update");
                String title = terms.getString("title");

                if (code.equalsIgnoreCase("200")) {
                    // Failures while building the dialog, for example a view missing from the
                    // layout, are only logged, so the user sees nothing.
                    try {
                        Dialog dialog = new Dialog(activity);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setContentView(R.layout.home_term_of_services);
                        dialog.setCancelable(true);
                        WebView webView = dialog.findViewById(R.id.loader);
                        TextView last_up = dialog.findViewById(R.id.lastupdate);
                        TextView header = dialog.findViewById(R.id.head);

                        webView.getSettings().setLoadsImagesAutomatically(true);
                        webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
                        webView.setWebChromeClient(new WebChromeClient());
                        webView.setWebViewClient(new UrlOverrideWebViewClient(this));
                        // the target webPage
                        webView.loadUrl(message);
                        last_up.setText(update);
                        header.setText(title);

                        // The copy keeps the window's other attributes, and only width and height
                        // change, to MATCH_PARENT.
                        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                        lp.copyFrom(dialog.getWindow().getAttributes());
                        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                        lp.height = WindowManager.LayoutParams.MATCH_PARENT;

                        ImageButton close_dialog = dialog.findViewById(R.id.bt_close);
                        // Each button listener receives this callback together with the dialog it
                        // acts on.
                        close_dialog.setOnClickListener(new DialogDismissListener(this,dialog));

                        Button accept = dialog.findViewById(R.id.bt_accept);
                        accept.setOnClickListener(new AcceptDismissListener(this,dialog));

                        Button decline = dialog.findViewById(R.id.bt_decline);
                        decline.setOnClickListener(new DeclineDismissListener(this,dialog));

                        dialog.show();
                        // The full-screen size is applied after show, to the window that is now
                        // displayed.
                        dialog.getWindow().setAttributes(lp);

                    } catch (Exception e) {
                        Log.e(MainActivity.TAG, "Error::::" + e.getMessage());
                    }

                } else {
                    Toast.makeText(activity, "Experienced problems while  retrieving data", Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Log.e("Error", e.getLocalizedMessage() + "");
                Toast.makeText(activity, "Experienced problems while  retrieving data", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(activity, "Experienced problems while  retrieving data", Toast.LENGTH_SHORT).show();
        }
        DebugLog.logValue("onResponse: response is ", response, MainActivity.TAG);
        if (error != null) {
            DebugLog.logValue("onResponse: error is ", error, MainActivity.TAG);
        }
    }
}
