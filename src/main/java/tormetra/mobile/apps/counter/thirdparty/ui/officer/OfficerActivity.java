/*
 * Officer home screen: onCreate binds the dashboard tiles to onClick, which routes each tile to
 * its screen, and the four loan-status tiles all open AssetsHolderActivity with a "no" extra from
 * "0" to "3". It greets the user by time of day and registers OfficerAccountObserver when the
 * stored account has a user id. It also requests the lender's float through BalanceCallback and
 * starts an image slider parsed from a fixed JSON list. updateGreeting reads the account field, so
 * that field must be loaded first.
 */
package tormetra.mobile.apps.counter.thirdparty.ui.officer;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.smarteist.autoimageslider.IndicatorView.animation.type.IndicatorAnimationType;
import com.smarteist.autoimageslider.SliderAnimations;
import com.smarteist.autoimageslider.SliderView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import app.loan.ui.SliderAdapter;
import app.network2.RequestManager;
import app.network.util.AccountStore;
import app.ui.callbacks.OfficerAccountObserver;
import app.ui.handlers.BalanceCallback;

import tormetra.mobile.apps.counter.thirdparty.App;
import tormetra.mobile.apps.counter.thirdparty.R;
import tormetra.mobile.apps.counter.thirdparty.model.Account;
import tormetra.mobile.apps.counter.thirdparty.model.Slider;

public class OfficerActivity extends AppCompatActivity implements View.OnClickListener {
    public Context context;
    public RelativeLayout ratesLayout, walletLayout, withdrawLayout, smsLayout, membersLayout, dataLayout;
    public LinearLayout newLoansLayout, approvedLayout,paidLayout,overdueLayout;
    public TextView userNameTextView, userIdTextView;
    public Account account;
    public static final String TAG = OfficerActivity.class.getSimpleName();
    public SliderAdapter sliderAdapter;
    public SliderView imageSlider;
    public List<Slider> sliders;
    /**
     * JSON array text assigned in onCreate; initSlider parses it, so it must be set before
     * initSlider runs.
     */
    public String sliderJson;



    /**
     * Re-reads the account, parses sliderJson into Slider objects, attaches the adapter and starts
     * auto-cycling; any failure is logged and leaves the slider without its adapter.
     */
    public final void initSlider() {
        account = AccountStore.getAccount();
        try {
            // The anonymous TypeToken subclass keeps the generic type ArrayList<Slider> at runtime
            // so Gson can build typed elements.
            Type listType = new TypeToken<ArrayList<Slider>>() {}.getType();
            Gson gson = new Gson();
            // Replaces the empty list created in onCreate with the parsed one, and the adapter is
            // built on that new list.
            sliders = gson.fromJson(sliderJson, listType);
            sliderAdapter = new SliderAdapter(getApplicationContext(), sliders);
            imageSlider.setSliderAdapter(sliderAdapter);
            imageSlider.setIndicatorAnimation(IndicatorAnimationType.WORM);
            imageSlider.setSliderTransformAnimation(SliderAnimations.SIMPLETRANSFORMATION);
            imageSlider.setAutoCycleDirection(SliderView.AUTO_CYCLE_DIRECTION_BACK_AND_FORTH);
            imageSlider.setIndicatorSelectedColor(Color.WHITE);
            imageSlider.setIndicatorUnselectedColor(Color.GRAY);
            // Each slide stays on screen for 4 seconds, and cycling runs back and forth rather
            // than wrapping around.
            imageSlider.setScrollTimeInSec(4);
            imageSlider.startAutoCycle();

        } catch (Exception e) {
            e.printStackTrace();

            Log.e(TAG, "Exception:::: " + e.getMessage());
        }

    }

    /**
     * Picks a greeting from the hour of day, for example 9 gives "Good Morning ", 14 gives "Good
     * Afternoon ", 18 gives "Good Evening " and 22 gives "Good Night "; each text keeps a trailing
     * space.
     */
    public final void updateGreeting() {
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        String greeting;
        if (hour >= 0 && hour < 12) {
            greeting = "Good Morning ";
        } else if (hour >= 12 && hour < 16) {
            greeting = "Good Afternoon ";
        } else if (hour >= 16 && hour < 21) {
            greeting = "Good Evening ";
        } else if (hour >= 21 && hour < 24) {
            greeting = "Good Night ";
        } else {
            greeting = "Good Morning ";
        }
        // Stored in the static App.greeting before being shown, so it is kept outside this
        // activity instance.
        App.greeting = greeting;
        userNameTextView.setText(App.greeting);
        // Uses the account field, which must already hold the AccountStore account; onCreate loads
        // it just before calling this method.
        userIdTextView.setText(account.getUserId());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_officer);
            context = this;
            userNameTextView = findViewById(R.id.user_name);
            userIdTextView = findViewById(R.id.user_id);
            // Starts empty so the field is non-null before initSlider replaces it with parsed
            // data.
            sliders = new ArrayList<>();
            imageSlider = findViewById(R.id.imageSlider);
            TextView pendingTextView = findViewById(R.id.pendingTextView);
            TextView paidTextView =findViewById(R.id.paidTextView);
            TextView disbursedTextView =findViewById(R.id.disbursedTextView);
            TextView overdueTextView =findViewById(R.id.overdueTextView);
            ratesLayout = findViewById(R.id.ratesRelativeLayout);
            walletLayout = findViewById(R.id.walletRelativeLayout);
            withdrawLayout = findViewById(R.id.withRelativeLayout);
            smsLayout = findViewById(R.id.smsRelativeLayout);
            membersLayout = findViewById(R.id.membersRelativeLayout);
            dataLayout = findViewById(R.id.dataRelativeLayout);
            newLoansLayout = findViewById(R.id.newloans);
            approvedLayout = findViewById(R.id.approvedLinearLayout);
            paidLayout = findViewById(R.id.paidLinearLayout);
            overdueLayout = findViewById(R.id.overdueLinearLayout);
            ratesLayout.setOnClickListener(this);
            walletLayout.setOnClickListener(this);
            withdrawLayout.setOnClickListener(this);
            smsLayout.setOnClickListener(this);
            membersLayout.setOnClickListener(this);
            dataLayout.setOnClickListener(this);
            newLoansLayout.setOnClickListener(this);
            approvedLayout.setOnClickListener(this);
            paidLayout.setOnClickListener(this);
            overdueLayout.setOnClickListener(this);
            // Four objects, each with one "imageurl" field, which is the shape Gson maps onto
            // Slider in initSlider.
            sliderJson = "[\n" +
                    "    {\n" +
                    "        \"imageurl\": \"https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/Slides%2FSample%2Fone.png?alt=media&token=YOUR_TOKEN\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"imageurl\": \"https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/Slides%2FSample%2Fthree.png?alt=media&token=YOUR_TOKEN\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"imageurl\": \"https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/Slides%2FSample%2Ffour.jpeg?alt=media&token=YOUR_TOKEN\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"imageurl\": \"https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/Slides%2FSample%2Ffive.jpeg?alt=media&token=YOUR_TOKEN\"\n" +
                    "    }\n" +
                    "]";
            account = AccountStore.getAccount();
            // With no user id, neither the observer nor the greeting is set, and the labels keep
            // their layout text.
            if (account.getUserId() != null) {
                account.addChangeListener(new OfficerAccountObserver(this));
                updateGreeting();
            }
            // The lender's float reply, as MainActivity.loadFloatData asks for it, stores the
            // account's approval (isactive) and premium flags that the officer's screens check.
            HashMap<String, String> params = new HashMap<>();
            params.put("code", AccountStore.getPhone());
            // The float reply is handled by BalanceCallback, which receives this activity.
            RequestManager.getInstance().sendRequest(TAG, params, Request.Method.GET, "https://api.example/api/v1/thirdparty/float/1/", new BalanceCallback(this), this);
            // Runs last because it needs both sliderJson and imageSlider assigned above.
            initSlider();
        } catch (Exception e) {
            // Any setup exception is logged, and the steps after it, such as the float request or
            // the slider, do not run.
            Log.e(TAG, "onCreateView Exception:::" + e.getMessage());
        }


    }

    @Override
    public void onClick(View v) {
        // intent stays null unless a case assigns it; the toast cases and default return early, so
        // startActivity receives only a built intent.
        Intent intent = null;
        switch (v.getId()) {

            case R.id.ratesRelativeLayout:
                intent = new Intent(OfficerActivity.this, ProfileActivity.class);
                break;
            case R.id.walletRelativeLayout:
                Toast.makeText(context, "Coming soon ", Toast.LENGTH_SHORT).show();
                return;

            case R.id.withRelativeLayout:
                Toast.makeText(context, "Coming soon", Toast.LENGTH_SHORT).show();
                return;

            case R.id.membersRelativeLayout:
                intent = new Intent(OfficerActivity.this, ClientsActivity.class);
                break;
            case R.id.dataRelativeLayout:
                intent = new Intent( this, OfficerDataActivity.class);
                break;
            case R.id.newloans:
                // The string extra "no" tells AssetsHolderActivity which tile was tapped: "0" new
                // loans, "1" approved, "2" paid, "3" overdue.
                intent = new Intent(this, AssetsHolderActivity.class).putExtra("no", "0");
                break;
            case R.id.approvedLinearLayout:
                intent = new Intent(this, AssetsHolderActivity.class).putExtra("no", "1");
                break;
            case R.id.paidLinearLayout:
                intent = new Intent(this, AssetsHolderActivity.class).putExtra("no", "2");
                break;
            case R.id.overdueLinearLayout:
                intent = new Intent(this, AssetsHolderActivity.class).putExtra("no", "3");
                break;
            default:
                return;
        }


        startActivity(intent);
    }

}
