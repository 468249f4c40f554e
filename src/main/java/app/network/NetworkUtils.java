package app.network;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.gitonway.lee.niftymodaldialogeffects.lib.NiftyDialogBuilder;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import app.network.util.DismissClickListener;
import tormetra.mobile.apps.counter.thirdparty.R;

/**
 * Network and screen helpers shared by every screen. The progress dialog is one shared instance, so
 * a request callback can hide what its screen showed.
 */
public final class NetworkUtils {
    public static InputMethodManager inputMethodManager;
    private static ProgressDialog progressDialog;

    private NetworkUtils() {
    }

    public static boolean isConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager == null ? null : manager.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }

    /** Shows the shared "Please Wait..." dialog over the activity, replacing one still showing. */
    public static void showProgress(Activity activity) {
        hideProgress();
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage("Please Wait...");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    public static void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }

    /** A message with one OK button, which closes it and, when finish is true, the activity too. */
    public static void showMessage(Activity activity, String message, boolean finish) {
        NiftyDialogBuilder dialog = NiftyDialogBuilder.getInstance(activity)
                .withTitle(activity.getString(R.string.app_name))
                .withMessage(message)
                .withButton1Text("OK")
                .isCancelableOnTouchOutside(false);
        dialog.setButton1Click(new DismissClickListener(dialog, finish, activity));
        dialog.show();
    }

    /** The device's maker and model, as sent with sign-in and account requests. */
    public static String getDeviceName() {
        String model = Build.MODEL;
        if (model.toLowerCase(Locale.ROOT).startsWith(Build.MANUFACTURER.toLowerCase(Locale.ROOT))) {
            return formatName(model);
        }
        return formatName(Build.MANUFACTURER) + " " + model;
    }

    /** The name with its first letter in capitals. */
    public static String formatName(String name) {
        if (name == null || name.isEmpty()) {
            return name;
        }
        return Character.toUpperCase(name.charAt(0)) + name.substring(1);
    }

    /** An amount with thousands separators and two decimals, such as 1,234.50. */
    public static String formatAmount(double amount) {
        return new DecimalFormat("#,##0.00", DecimalFormatSymbols.getInstance(Locale.US)).format(amount);
    }

    public static void hideKeyboard(Activity activity) {
        View focus = activity.getCurrentFocus();
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (focus != null && manager != null) {
            manager.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }
}
