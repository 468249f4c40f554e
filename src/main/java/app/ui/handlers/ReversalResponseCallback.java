/*
 * Handles the reversal submission reply as plain text, not JSON, after calling
 * NetworkUtils.hideProgress. A non-empty body is shown as a toast and the reversal screen closes.
 * If the body contains the pdoexception string resource, a generic error toast is shown instead
 * and the screen stays open. A failure shows a submission-problem toast.
 */
package app.ui.handlers;

import android.util.Log;
import android.widget.Toast;

import tormetra.mobile.apps.counter.thirdparty.R;
import tormetra.mobile.apps.counter.thirdparty.ui.ReversalsActivity;

import app.network2.ResultCallback;
import app.network.NetworkUtils;

public class ReversalResponseCallback implements ResultCallback {
    public final ReversalsActivity activity;
    public ReversalResponseCallback(ReversalsActivity activity){
        this.activity=activity;
    }

    @Override
    public void handleResult(String response, String error){
        Log.e(activity.tag, " response: " + response);
        Log.e(activity.tag, " Error: " + error);
        NetworkUtils.hideProgress();

            if (error == null&&response!=null) {
                // An empty body leaves the screen open and shows no message, only a log line.
                if (response.isEmpty()) {
                    Log.e(activity.tag, " Error: " + error);
                }else {
                    if (response.contains(activity.getString(R.string.pdoexception))) {
                        Log.e(activity.tag, " Error: " + error);
                        Toast.makeText(activity, "Error Encountered", Toast.LENGTH_SHORT).show();
                    }else {
                        Toast.makeText(activity, response, Toast.LENGTH_SHORT).show();
                        activity.finish();
                    }
                }

            }
            else {
                Toast.makeText(activity,"Experienced problems while  submitting data",Toast.LENGTH_SHORT).show();
            }

    }
}
