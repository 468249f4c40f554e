/*
 * Handles the reply listing approved loans. It logs, hides progress, parses a non-empty JSON array
 * with Gson into the activity's loans, wraps them in an ApprovedLoansAdapter capped at 55 items,
 * and attaches that to the recycler view. LoansActivity.logListSize then runs after a network
 * error or any non-null reply, but not when both arguments are null.
 */
package app.ui.handlers;

import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;

import java.lang.reflect.Type;

import app.loan.ui.ApprovedLoansAdapter;
import app.loan.ui.list.ApprovedLoansTypeToken;
import app.network2.ResultCallback;
import tormetra.mobile.apps.counter.thirdparty.ui.LoansActivity;
import app.network.NetworkUtils;

public class LoansResponseHandler implements ResultCallback {
    public final LoansActivity activity;

    public LoansResponseHandler(final LoansActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleResult(String response, String error) {
        Log.e(LoansActivity.TAG, "NEW_LOAN response: " + response);

        Log.e(LoansActivity.TAG, "NEW_LOAN Error: " + error);

        NetworkUtils.hideProgress();

        if (error != null) {
            Toast.makeText(activity, "Experienced problems", Toast.LENGTH_SHORT).show();

        } else if (response != null) {
            // An empty body or an empty array "[]" leaves the activity's previous loans and
            // adapter as they were.
            if (!response.isEmpty() && !response.equalsIgnoreCase("[]")) {
                // The token subclass keeps the list's element type, which Gson needs to build
                // typed items instead of generic maps.
                Type type = new ApprovedLoansTypeToken().getType();

                Gson gson = new Gson();
                activity.loans = gson.fromJson(response, type);

                // With 56 or more loans, only the first 55 are shown, because subList's end index
                // is exclusive. With 55 or fewer, all are shown.
                if (activity.loans.size() > 55) {
                    activity.adapter = new ApprovedLoansAdapter(activity, activity.loans.subList(0, 55), "APPROVED");
                } else {
                    activity.adapter = new ApprovedLoansAdapter(activity, activity.loans, "APPROVED");
                }
                // The new adapter replaces any earlier one; setHasFixedSize tells the RecyclerView
                // its own size does not depend on the item count.
                activity.recyclerView.setAdapter(activity.adapter);
                activity.recyclerView.setHasFixedSize(true);
                activity.adapter.notifyDataSetChanged();

            }
        } else return;
        LoansActivity.logListSize(activity);
    }
}
