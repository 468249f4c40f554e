/*
 * Holds process-wide state for the app and the helpers that screens call to talk to the server and
 * report results. The constructor installs a crash handler that schedules a relaunch and then
 * exits. onCreate publishes the context, instance and Crashlytics in static fields, makes the
 * Realm configuration the default and queues the first authenticated GET. sendCashRequest posts a
 * cash request with a bearer token read from the stored Account, and on a "200" code chains into
 * registerSmsUser. The toast and dialog helpers report outcomes, and reportException reads
 * crashlytics and appContext, so it needs onCreate to have run first.
 */
package tormetra.mobile.apps.counter.thirdparty;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Html;
import android.text.Spanned;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import app.network.AuthRequest;
import app.network.LiveUrlListener;
import app.network.LoggingErrorListener;
import app.network.PaymentRequest;
import app.network.SmsUsernameListener;
import app.network.VolleyQueue;
import app.network.util.AccountStore;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

import tormetra.mobile.apps.counter.thirdparty.model.Account;

public class App extends Application {
    public static final String TAG = App.class.getSimpleName();
    public static Context appContext;
    public RequestQueue requestQueue;
    public static App instance;
    /**
     * Captured before the replacement handler is installed, so the crash handler can still hand
     * the throwable on to the handler that was there before.
     */
    public final Thread.UncaughtExceptionHandler defaultExceptionHandler;
    public StringRequest saccoRequest;

    public static String pendingMessage;
    /** The officer home screen's hourly greeting, set by OfficerActivity.updateGreeting. */
    public static String greeting;
    public static RealmConfiguration realmConfig;
    public JSONObject response = null;
    public static FirebaseCrashlytics crashlytics;

    public App(){
        this.defaultExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
        // Replaces the process-wide handler, which runs for any thread that has no handler of its
        // own.
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable throwable) {
                System.out.println(">>>>>>>>>>>>>>>>>>>>>>>>IN EXCEPTION HANDLER>>>>>>>>>>>>>>>>>>>>>");
//               Print stack trace
                final StringWriter result = new StringWriter();
                final PrintWriter printWriter = new PrintWriter(result);
                throwable.printStackTrace(printWriter);
                printWriter.close();
                throwable.printStackTrace();
//                Restart Application
                Context context = getApplicationContext();
                // Schedules this package's launcher activity to start about one second later; the
                // alarm lives outside the process that System.exit ends below, which is what
                // brings the app back.
                PendingIntent intent = PendingIntent.getActivity(context, 0, context.getPackageManager()
                        .getLaunchIntentForPackage(context.getPackageName()), PendingIntent.FLAG_UPDATE_CURRENT);
                ((AlarmManager)context.getSystemService(Context.ALARM_SERVICE))
                        .set(AlarmManager.RTC, System.currentTimeMillis() + 1000, intent);

                //Call the original handler
                if (App.this.defaultExceptionHandler != null) {
                    App.this.defaultExceptionHandler.uncaughtException(thread, throwable);
                }
                // Exit status 2 ends the process even when the delegated handler returns.
                System.exit(2);
            }
        });
    }

    //Show a toast message in the application
    public static void showToast(Context context, String message) {
        // Raises the toast text to 16sp by treating the first child of the toast's view as its
        // message TextView. A text toast that the system draws itself has no view and keeps its size.
        Toast toast = Toast.makeText(context, message, Toast.LENGTH_LONG);
        ViewGroup group = (ViewGroup) toast.getView();
        if (group != null) {
            TextView messageView = (TextView) group.getChildAt(0);
            messageView.setTextSize(16);
        }
        toast.show();
    }

    /**
     * Posts the phone and amount through PaymentRequest, with SmsUsernameListener handling the
     * reply and LoggingErrorListener the failure; sendCashRequest calls it only after the server
     * answers code 200.
     */
    public static void registerSmsUser(String phone, String cash) {
        PaymentRequest userRequest = new PaymentRequest(
                Request.Method.POST,
                "https://sms.example/api/v1/smsuser.php",
                new SmsUsernameListener(),
                new LoggingErrorListener(), phone, cash);

        //adding the string request to the queue
        RequestQueue queue = VolleyQueue.get(appContext);
        // Clearing the shared queue's cache drops every stored response, not only this request's.
        queue.getCache().clear();
        queue.add(userRequest);
        //Do not cache the request
        userRequest.setShouldCache(false);
        // Timeout 10000 ms, one retry, backoff multiplier 1: the retry adds 10000 × 1 to the
        // timeout, so it waits 20000 ms, about 30 seconds in all before the error listener runs.
        userRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1));


    }

    //returns an instance of the app calss
    public static App getInstance(){
        // onCreate stores the running application here, so after start-up this branch is skipped.
        if(instance == null){
            instance = new App();

            return instance;}
        return instance;
    }

    /**
     * Posts to the base string from AccountStore.getToken() with send/New/Cash appended. A reply
     * whose Code is "200", in any letter case, goes on to registerSmsUser with the same phone and
     * amount; other codes are dropped without notice, and a Volley error is recorded in
     * Crashlytics and shown as a toast.
     */
    public static void sendCashRequest(final String phone, final String cash, final String uniqueID, final String user_phone){
//        Create a POST request with the phone number, amount and references
        StringRequest stringRequest = new StringRequest(Request.Method.POST,AccountStore.getToken()+"send/New/Cash",new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                if(response!=null)
                {
                    try {
                        JSONObject respObj = new JSONObject(response);
                        // getString throws JSONException when Code is missing, so a reply that
                        // can't be parsed or has no code ends in the catch, with no SMS
                        // registration.
                        String respCode = respObj.getString("Code");

                        if (respCode.equalsIgnoreCase("200")) {
//                            Register the user for SMS
                            registerSmsUser(phone, cash);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

                   },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        volleyError.printStackTrace();

                        reportException(volleyError);

                    }
                })
        {
            @Override
            public Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("PhoneNumber",phone);
                params.put("Amount",cash);
                params.put("LoanRef", uniqueID);
                // Client is always the constant "1"; UniqueId carries user_phone, while uniqueID
                // goes in LoanRef.
                params.put("Client", "1");
                params.put("UniqueId", user_phone);

                return params;
            }

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String>  params = new HashMap<>();
                // Realm instances are bound to the thread that opens them, so one is opened and
                // closed here rather than taken from a screen.
                Realm realm = Realm.getDefaultInstance();
                Account account = realm.where(Account.class).findFirst();
                // With no stored account a blank Account stands in, so the header is still sent
                // with whatever getAccessToken returns for it.
                if(account == null)
                    account = new Account();

                params.put("Authorization", "Bearer " + account.getAccessToken());
                realm.close();
                return params;
            }
        };


//adding the string request to the queue
        RequestQueue queue = VolleyQueue.get(appContext);
        queue.getCache().clear();
        queue.add(stringRequest);
        //Do not cache the request
        stringRequest.setShouldCache(false);
        // Same policy as registerSmsUser: 10000 ms, then 20000 ms on the single retry.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1));
    }

    /**
     * Title and message depend on succeeded; the neutral Okay button dismisses the dialog and also
     * finishes the calling activity.
     */
    public static void showWithdrawalResult(final Activity activity, boolean succeeded){
        String message;
        AlertDialog dialog = new AlertDialog.Builder(activity).create();


//        check if the cash was a success or a failure
        if(succeeded){
            dialog.setTitle("Success");
            message = "Your withdrawal request was successful, thank you for using " + activity.getString(R.string.app_name);
        }else{
            dialog.setTitle("Request Failed");
            message = "Your withdrawal request was not successful, please try again Later!!";
        }

        dialog.setMessage(message);

        dialog.setButton(DialogInterface.BUTTON_NEUTRAL,"Okay",new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        dialog.dismiss();
                        activity.finish();
                    }
                });

        dialog.show();

    }

    /**
     * False gives "Payment Success" with the manual pay-bill steps, and true gives "Transaction
     * Failed" with the server-unreachable text.
     */
    public static void showPaymentDialog(final Activity activity, boolean paymentFailed){
        String message;
        String comment = "Kindly wait for a response from Safaricom to complete the transaction.\n" +
                "   If you don't receive the response:\n" +
                "<li>  Go to Lipa na M-PESA</li>\n" +
                "<li>  Click on Pay Bill option</li>\n" +
                "<li>  Enter <b>" + "1234567" + "</b> as business number</li>\n" +
                "<li>  Enter your Phone number as account number</li>\n" +
                "<li>  Enter amount you want to pay</li>\n" +
                "<li>  Enter your M-PESA PIN</li>\n" +
                "<li>  Click the OK button.</li>\n\n";
        String newMessage ="Sorry Server cannot be reached. Instead, please pay to paybill number " + "1234567" + ". With account number as your phone number";
        AlertDialog dialog = new AlertDialog.Builder(activity).create();


        if(!paymentFailed)
            message = comment;
        else {
            message = newMessage;
        }
        // Html.fromHtml turns the <b> and <li> tags into styled text; the plain \n characters
        // count only as whitespace in HTML.
        Spanned spanned = Html.fromHtml(message);
        dialog.setMessage(spanned);
        if (!paymentFailed)
            dialog.setTitle("Payment Success");
        else
            dialog.setTitle("Transaction Failed");

        if(!paymentFailed){
            dialog.setButton(DialogInterface.BUTTON_POSITIVE,"OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            activity.finish();
                        }
                    });

        }else{
            // Opens the SIM toolkit app when the device has one; without it the button only closes
            // the dialog.
            dialog.setButton(DialogInterface.BUTTON_POSITIVE, "USE PAY-BILL", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
//                Trigger the SIM toolbox
                    final String TOOLBOX_PACKAGE_NAME = "com.android.stk";
                    Intent intent = activity.getPackageManager().getLaunchIntentForPackage(TOOLBOX_PACKAGE_NAME);
                    if (intent != null) {

                        activity.startActivity(intent);
                    }
//                Dismiss the dialog
                    dialog.dismiss();

                }
            });

            dialog.setButton(DialogInterface.BUTTON_NEUTRAL,"CANCEL",new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        }

        // Neither back nor a touch outside can close it, so the user has to press one of the
        // buttons.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

//        Style the dialog
        Button positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        // Success has a single OK button stretched to full width; failure keeps two buttons side
        // by side and enlarges both.
        if(!paymentFailed){
            positiveButton.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        }else{
            Button neutralButton = dialog.getButton(DialogInterface.BUTTON_NEUTRAL);
            neutralButton.setTextSize(20);
        }
        positiveButton.setTextSize(20);

    }

    public static void showRequestFailed(Activity activity) {
        App.showToast(activity, activity.getString(R.string.request_failed));
    }



    /**
     * crashlytics and appContext are set in onCreate; requireNonNull throws if this runs before
     * that.
     */
    public static void reportException(Exception e) {
        Objects.requireNonNull(crashlytics).recordException(e);

//Send a toast to user notifying about a request failed

        App.showToast(appContext, appContext.getString(R.string.request_failed));

    }

    /**
     * The OK button runs listener and the dialog closes on click; the button is widened after
     * show() because only then does it exist.
     */
    public static void showAlertDialog(Context context, String title, String message, DialogInterface.OnClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setNeutralButton("OK", listener);
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        Button okbtnAlert = dialog.getButton(DialogInterface.BUTTON_NEUTRAL);
        okbtnAlert.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        App.appContext = this;
        instance = this;
        crashlytics = FirebaseCrashlytics.getInstance();
        synchronized (Realm.class) {
            Realm.init(this);
        }
        RealmConfiguration.Builder configBuilder = new RealmConfiguration.Builder();
        configBuilder.name("tormetra.mobile.apps.counter.lite");
        // A schema change wipes the stored data instead of migrating it, so afterwards the splash
        // screen finds no Account and both of its flags stay false.
        configBuilder.deleteRealmIfMigrationNeeded();
        realmConfig = configBuilder.build();
        // Makes the config above the default, so later Realm.getDefaultInstance() calls in activities use it.
        Realm.setDefaultConfiguration(realmConfig);


//        Create a request

        saccoRequest = new AuthRequest(this, Request.Method.GET, this.getString(R.string.kikapu_sacco), new LiveUrlListener(this),
                new LoggingErrorListener(),
                this.getString(R.string.sacco_kikapu));

//        Create a request queue and add the saccoRequest to the queue
        requestQueue = VolleyQueue.get(appContext);
        requestQueue.getCache().clear();
        // Queued on every process start, before any activity is created; LiveUrlListener receives
        // the reply, with the same 10000/20000 ms retry policy as the other requests.
        requestQueue.add(saccoRequest);
        saccoRequest.setShouldCache(false);
        saccoRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1));
    }
}
