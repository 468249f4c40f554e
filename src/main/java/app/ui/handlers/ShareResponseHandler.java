/*
 * Turns a reply into a share action. After hiding progress, an error or missing reply gives a
 * toast, while a usable text reply goes to the system share chooser as plain text. Logging comes
 * last and runs on every path.
 */
package app.ui.handlers;

import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import app.network2.ResultCallback;
import tormetra.mobile.apps.counter.thirdparty.R;
import tormetra.mobile.apps.counter.thirdparty.ui.MainActivity;
import app.network.NetworkUtils;

public class ShareResponseHandler implements ResultCallback {
    public final MainActivity activity;

    public ShareResponseHandler(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleResult(final String response, final String error) {
        NetworkUtils.hideProgress();

        if (error != null || response == null) {
            Toast.makeText(activity, "Experienced problems while  submitting data", Toast.LENGTH_SHORT).show();
        } else if (!response.isEmpty() && !response.contains(activity.getString(R.string.pdoexception))) {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_TEXT, response);
            sendIntent.setType("text/plain");
            activity.startActivity(Intent.createChooser(sendIntent, "Share using"));
        }

        Log.e(MainActivity.TAG, "onResponse: response is " + response);
        // The response line is always logged, even as null; the error line only when an error
        // exists.
        if (error != null) Log.e(MainActivity.TAG, "onResponse: error is " + error);
    }
}
