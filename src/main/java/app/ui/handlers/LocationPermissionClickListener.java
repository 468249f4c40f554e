/*
 * Dismisses the given dialog and shows a short toast saying location permission is required. The
 * toast uses the application context rather than the activity.
 */
package app.ui.handlers;

import android.app.Dialog;
import android.view.View;
import android.widget.Toast;

import tormetra.mobile.apps.counter.thirdparty.ui.MainActivity;

public class LocationPermissionClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final Dialog dialog;

    public LocationPermissionClickListener(MainActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        Toast.makeText(activity.getApplicationContext(),"Location Permission required",Toast.LENGTH_SHORT).show();
    }
}
