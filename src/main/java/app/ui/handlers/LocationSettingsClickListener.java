/*
 * Dismisses the given dialog, then starts the system location source settings screen from the main
 * activity. The dialog is closed first so it is not left showing when the user returns.
 */
package app.ui.handlers;

import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import tormetra.mobile.apps.counter.thirdparty.ui.MainActivity;

public class LocationSettingsClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final Dialog dialog;

    public LocationSettingsClickListener(MainActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        Intent intent =new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        activity.startActivity(intent);
    }
}
