/*
 * Fills the available-loans list from a response. Gson parses the JSON array into Contacts, which
 * replace the activity's list, and the adapter is told to redraw. The progress bar is hidden for
 * every result. A failure, an empty body or "[]" shows the empty view instead.
 */
package app.ui.handlers;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;

import app.network2.ResultCallback;

import java.util.List;

import tormetra.mobile.apps.counter.thirdparty.model.Contact;
import tormetra.mobile.apps.counter.thirdparty.ui.AvailableActivity;

public class NewLoanCallback implements ResultCallback {
    public final AvailableActivity activity;

    public NewLoanCallback(AvailableActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleResult(String response, String error) {
        Log.e(AvailableActivity.TAG, "NEW_LOAN response: " + response);
        Log.e(AvailableActivity.TAG, "NEW_LOAN Error: " + error);
        activity.progressBar.setVisibility(View.GONE);

        if (error != null) {
            Toast.makeText(activity, "Experienced problems", Toast.LENGTH_SHORT).show();
            activity.emptyView.setVisibility(View.VISIBLE);
        } else if (response != null) {
            try {
                // An empty body and "[]" both count as no loans. The existing list is left as it
                // was, and only the empty view is shown.
                if (response.isEmpty() || response.equalsIgnoreCase("[]")) {
                    activity.emptyView.setVisibility(View.VISIBLE);
                } else {
                    List<Contact> list = new Gson().fromJson(response, new ContactListToken().getType());
                    activity.contacts.clear();
                    activity.contacts.addAll(list);
                    activity.adapter.notifyDataSetChanged();
                    activity.emptyView.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                // A parse failure is only logged, so the list and the empty view keep their
                // previous state.
                Log.e(AvailableActivity.TAG, "onCreate Exception::::" + e.getMessage());
            }
        }
    }
}
