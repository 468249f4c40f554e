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

import androidx.appcompat.app.AlertController;

import e.b.c.n_2;
import e.b.c.q;

import f.c.b.g0.t;
import f.c.b.g_2;
import f.c.b.w;
import f.c.b.x;
import f.l.b.w.i_2;
import f.l.b.w.j.h.b0;
import f.l.b.w.j.h.m_2;
import f.l.b.w.j.h.p;
import f.l.b.w.j.h.z;

import app.model.y;

import io.realm.RealmQuery;

import app.network.AuthRequest;
import app.network.ErrorLogger;
import app.network.LiveUrlListener;
import app.network.LoggingErrorListener;
import app.network.PaymentRequest;
import app.network.SmsUsernameListener;
import app.network.util.AccountStore;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

import tormetra.mobile.apps.counter.thirdparty.model.Account;

public class App extends Application {
    public static final String TAG = tormetra.mobile.apps.counter.thirdparty.App.class.getSimpleName();
    public static Context appContext;
    public w requestQueue;
    public static App instance;
    /**
     * Holds whatever handler was installed before this App was constructed, captured so the crash
     * handler below can pass the error on.
     */
    public final Thread.UncaughtExceptionHandler defaultExceptionHandler;
    public t saccoRequest;

    public static String pendingMessage;
    public static y realmConfig;
    public JSONObject response = null;
    public static i_2 crashlytics;

    public App(){
        // Must be read before the replacement is installed, or the stored handler would be this
        // App's own handler.
        this.defaultExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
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
                // Relaunches the app's own launch activity about 1000 ms after the crash, using an
                // RTC alarm that does not wake a sleeping device.
                PendingIntent intent = PendingIntent.getActivity(context, 0, context.getPackageManager()
                        .getLaunchIntentForPackage(context.getPackageName()), PendingIntent.FLAG_UPDATE_CURRENT);
                ((AlarmManager)context.getSystemService(Context.ALARM_SERVICE))
                        .set(AlarmManager.RTC, System.currentTimeMillis() + 1000, intent);
                // Ends the process with status 2. The alarm set above is what brings the app back,
                // so it has to be scheduled before this call.
                System.exit(2);

                //Call the original handler
                if (App.this.defaultExceptionHandler != null) {
                    App.this.defaultExceptionHandler.uncaughtException(thread, throwable);
                }
            }
        });
    }

    //Show a toast message in the application
    public static void showToast(Context context, String message) {
        // Raises the toast text to 16sp by treating the first child of the toast's view as its
        // message TextView.
        Toast toast = Toast.makeText(context, message, Toast.LENGTH_LONG);
        ViewGroup group = (ViewGroup) toast.getView();
        TextView messageView = (TextView) group.getChildAt(0);
        messageView.setTextSize(16);
        toast.show();
    }

    /**
     * Sends the phone and amount to the SMS user endpoint, with the same method code 1, no caching
     * and the same retry settings as sendCashRequest.
     */
    public static void registerSmsUser(String phone, String cash) {
        PaymentRequest userRequest = new PaymentRequest(
                1,
                "https://sms.example/api/v1/smsuser.php",
                new SmsUsernameListener(),
                new LoggingErrorListener(), phone, cash);

        //adding the string request to the queue
        w queue = f.b.a.i_2.c(appContext);
        ((f.c.b.g0.i_2) queue.e).a();
        queue.a(userRequest);
        //Do not cache the request
        userRequest.setShouldCache(false);
        userRequest.setRetryPolicy(new g_2(10000, 1, 1));


    }

    //returns an instance of the app calss
    public static App getInstance(){
        // Building an App here also runs the constructor, which installs the crash-restart handler
        // again.
        if(instance == null){
            instance = new App();

            return instance;}
        return instance;
    }

    /**
     * The URL is AccountStore.getToken() with "send/New/Cash" appended directly, so that value
     * must end with a slash.
     */
    public static void sendCashRequest(final String phone, final String cash, final String uniqueID, final String user_phone){
//        Create a POST request with the phone number, amount and references
        t stringRequest = new t(1,AccountStore.getToken()+"send/New/Cash",new x.b() {
            @Override
            public void onResponse(Object result) {
                String response = (String) result;

                // A null body does nothing.
                if(response!=null)
                {
                    try {
                        JSONObject respObj = new JSONObject(response);
                        // A missing "Code" key throws JSONException and is only printed below.
                        // Only "200", compared without case, leads to SMS registration, and any
                        // other code is dropped silently.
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
                new x.a() {
                    @Override
                    public void onErrorResponse(f.c.b.b0 volleyError) {
                        volleyError.printStackTrace();
                       final int resCode = volleyError.m.a;

                        // Besides recording the error, this also shows the request-failed toast.
                        reportException(volleyError);

                    }
                })
        {
            @Override
            public Map<String, String> getParams() {
                // The caller's uniqueID is sent as LoanRef and user_phone as UniqueId. Client is
                // always "1".
                Map<String, String> params = new HashMap<String, String>();
                params.put("PhoneNumber",phone);
                params.put("Amount",cash);
                params.put("LoanRef", uniqueID);
                params.put("Client", "1");
                params.put("UniqueId", user_phone);

                return params;
            }

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String>  params = new HashMap<>();
                h.c.q realm = h.c.q.i();
                realm.c();
                Account account = (Account) new RealmQuery<>(realm, Account.class).a();
                // With no stored Account, a blank one is used, so the Authorization header is
                // still sent with whatever a new Account's token is.
                if(account == null)
                    account = new Account();

                params.put("Authorization", "Bearer " + account.getAccessToken());
                return params;
            }
        };


//adding the string request to the queue
        w queue = f.b.a.i_2.c(appContext);
        ((f.c.b.g0.i_2) queue.e).a();
        queue.a(stringRequest);
        //Do not cache the request
        stringRequest.setShouldCache(false);
        stringRequest.setRetryPolicy(new g_2(10000, 1, 1));
    }

    /**
     * Either result closes the calling activity once Okay is tapped.
     */
    public static void showWithdrawalResult(final Activity activity, boolean showTrue){
        String message;
        q dialog = new q.a(activity).a();


//        check if the cash was a success or a failure
        if(showTrue){
            dialog.setTitle("Success");
            message = "Your withdrawal request was successful, thank you for using " + activity.getString(R.string.app_name);
        }else{
            dialog.setTitle("Request Failed");
            message = "Your withdrawal request was not successful, please try again Later!!";
        }

        AlertController alert = dialog.o;
        // The text is stored on the controller and, if the message view already exists, also set
        // on it, so it shows whether or not the view has been built yet.
        alert.f = message;
        TextView messageView = alert.F;
        if (messageView != null) {
            messageView.setText(message);
        }

        dialog.e(DialogInterface.BUTTON_NEUTRAL,"Okay",new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        dialog.dismiss();
                        activity.finish();
                    }
                });

        dialog.show();

    }

    /**
     * showTrue works inverted here. False gives "Payment Success" with the manual pay-bill steps,
     * and true gives "Transaction Failed" with the server-unreachable text.
     */
    public static void showPaymentDialog(final Activity activity, boolean showTrue){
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
        q dialog = new q.a(activity).a();


        if(!showTrue)
            message = comment;
        else {
            message = newMessage;
        }
        // Both texts are parsed as HTML. Their "\n" characters become plain whitespace, and line
        // breaks come only from the <li> items.
        Spanned spanned = Html.fromHtml(message);
        AlertController alert = dialog.o;
        alert.f = spanned;
        TextView messageView = alert.F;
        if (messageView != null) {
            messageView.setText(spanned);
        }
        if (!showTrue)
            dialog.setTitle("Payment Success");
        else
            dialog.setTitle("Transaction Failed");

        if(!showTrue){
            dialog.e(DialogInterface.BUTTON_POSITIVE,"OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            activity.finish();
                        }
                    });

        }else{
            dialog.e(DialogInterface.BUTTON_POSITIVE, "USE PAY-BILL", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
//                Trigger the SIM toolbox
                    final String TOOLBOX_PACKAGE_NAME = "com.android.stk";
                    Intent intent = activity.getPackageManager().getLaunchIntentForPackage(TOOLBOX_PACKAGE_NAME);
                    // If no SIM toolkit app is installed, the dialog just closes.
                    if (intent != null) {

                        activity.startActivity(intent);
                    }
//                Dismiss the dialog
                    dialog.dismiss();

                }
            });

            dialog.e(DialogInterface.BUTTON_NEUTRAL,"CANCEL",new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        }

        // Back and outside touches cannot close the dialog, so only its buttons do.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

//        Style the dialog
        Button DlgPositiveButton = dialog.c(DialogInterface.BUTTON_POSITIVE);
        if(!showTrue){
            DlgPositiveButton.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        }else{
            Button NeutralButton = dialog.c(DialogInterface.BUTTON_NEUTRAL);
            NeutralButton.setTextSize((float) 20);
        }
        DlgPositiveButton.setTextSize((float) 20);

    }

    public static void showRequestFailed(Activity activity) {
        App.showToast(activity, activity.getString(R.string.request_failed));
    }



    /**
     * Needs crashlytics set by onCreate, otherwise requireNonNull throws. The toast also relies on
     * appContext from onCreate.
     */
    public static void reportException(Exception e) {
        i_2 reporter = App.crashlytics;
        Objects.requireNonNull(reporter);
        b0 controller = reporter.a.f_3;
        Thread thread = Thread.currentThread();
        Objects.requireNonNull(controller);
        Date date = new Date();
        p worker = controller.e_4;
        z writeTask = new z(controller, date, e, thread);
        worker.b(new m_2(worker, writeTask));

//Send a toast to user notifying about a request failed

        App.showToast(appContext, appContext.getString(R.string.request_failed));

    }

    public static void showAlertDialog(Context context, String message, String title, DialogInterface.OnClickListener zasopa) {
        q.a builder = new q.a(context);
        n_2 adb = builder.a;
        adb.d = message;
        adb.f = title;
        adb.m = false;
        adb.k = "OK";
        adb.l = zasopa;
        q dialog = builder.a();
        // An outside touch does not close the dialog. The width change below must follow show().
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        Button okbtnAlert = dialog.c(DialogInterface.BUTTON_NEUTRAL);
        okbtnAlert.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, because the static helpers and the queue setup below use appContext.
        App.appContext = this;
        f.l.b.m_2 firebaseApp = f.l.b.m_2.c();
        firebaseApp.a();
        i_2 component = firebaseApp.g.a(i_2.class);
        // Startup fails here with this message if the Crashlytics component is missing.
        Objects.requireNonNull(component, "FirebaseCrashlytics component is not present.");
        // Must be assigned before any reportException call.
        crashlytics = component;
        synchronized (h.c.q.class) {
            // Runs under the class lock so this init does not interleave with other init calls on
            // the same class.
            h.c.q.j(this, "");
        }
        y.a configBuilder = new y.a(h.c.d_2.m);
        configBuilder.b = "tormetra.mobile.apps.counter.lite";
        configBuilder.c = true;
        y config = configBuilder.a();
        realmConfig = config;
        // Makes the config above the default, so later q.i() calls in activities use it.
        h.c.q.k(realmConfig);


//        Create a request

        saccoRequest = new AuthRequest(this, 0, this.getString(R.string.kikapu_sacco), new LiveUrlListener(this),
                new ErrorLogger(this),
                this.getString(R.string.sacco_kikapu));

//        Create a request queue and add the saccoRequest to the queue
        requestQueue = f.b.a.i_2.c(appContext);
        ((f.c.b.g0.i_2) requestQueue.e).a();
        requestQueue.a(saccoRequest);
        saccoRequest.setShouldCache(false);
        saccoRequest.setRetryPolicy(new g_2(10000, 1, 1));
    }
}
