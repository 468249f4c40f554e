/*
 * Builds the dashboard home screen: a time-of-day greeting with the user's first name, the last
 * login, the wallet and interest balances, a promotional image slider and four navigation tiles.
 * onCreateView does all the setup. It reads the last login from the first Account in the default
 * Realm, and the name and live account from AccountStore. If that account has a response, it
 * registers an AccountListener, which writes changed accounts back into the account field and
 * calls updateBalances. Slides are parsed from a fixed JSON array through SliderListToken. onClick
 * and the empty-wallet link cast context to MainActivity, so this fragment assumes it is hosted
 * there.
 */
package app.dashboard;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.smarteist.autoimageslider.IndicatorView.animation.type.IndicatorAnimationType;
import com.smarteist.autoimageslider.SliderAnimations;
import com.smarteist.autoimageslider.SliderView;

import io.realm.Realm;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import app.network.NetworkUtils;
import app.network.util.AccountStore;
import app.loan.ui.SliderAdapter;

import tormetra.mobile.apps.counter.thirdparty.R;
import tormetra.mobile.apps.counter.thirdparty.model.Account;
import tormetra.mobile.apps.counter.thirdparty.model.Slider;
import tormetra.mobile.apps.counter.thirdparty.ui.MainActivity;
import tormetra.mobile.apps.counter.thirdparty.ui.MembersActivity;
import tormetra.mobile.apps.counter.thirdparty.ui.MessagesActivity;
import tormetra.mobile.apps.counter.thirdparty.ui.assetisha.AssetGuysActivity;

public class HomeFragment extends Fragment implements View.OnClickListener {
    public static final String TAG = HomeFragment.class.getSimpleName();
    //Variables
    public SliderView imageSlider;
    public List<Slider> slides;
    public SliderAdapter sliderAdapter;
    public String slidesJson;
    public TextView dayText,tvInterest;
    public TextView cashText;
    public TextView lastLoginText;
    /**
     * Filled in onCreateView from the Realm account before it is substituted into the last-login
     * text.
     */
    public String lastLogin = "";
    public Context context;
    public String fullName;
    public String [] nameParts;
    public String firstName;
    public String greeting;
    public RelativeLayout membersLayout,messagesLayout,walletLayout,ratesLayout;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Shared with AccountListener, which overwrites it on each change; updateBalances reads its
     * float and interest.
     */
    public Account account;
    public View rootView;
    public HomeFragment() {
        // Required empty public constructor
    }
    /**
     * Packs both values into the arguments bundle under the same keys that onCreate reads.
     */
    public static HomeFragment newInstance(String param1, String param2) {
        HomeFragment fragment = new HomeFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            getArguments().getString(ARG_PARAM1);
            getArguments().getString(ARG_PARAM2);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_fine_home, container, false);
        context = getContext();
        dayText = (TextView) rootView.findViewById(R.id.hr_day);
        lastLoginText = (TextView) rootView.findViewById(R.id.last_login);
        cashText = (TextView) rootView.findViewById(R.id.tv_cash);
        tvInterest = (TextView) rootView.findViewById(R.id.tv_interest);
        membersLayout = (RelativeLayout) rootView.findViewById(R.id.membersRelativeLayout);
        membersLayout.setOnClickListener(this);
        messagesLayout = (RelativeLayout) rootView.findViewById(R.id.messagesRelativeLayout);
        messagesLayout.setOnClickListener(this);
        walletLayout = (RelativeLayout) rootView.findViewById(R.id.walletRelativeLayout);
        walletLayout.setOnClickListener(this);
        ratesLayout = (RelativeLayout) rootView.findViewById(R.id.ratesRelativeLayout);
        ratesLayout.setOnClickListener(this);
        Realm realm = Realm.getDefaultInstance();
        // Takes the first stored Account, if any; a fresh Account stands in when the table is
        // empty, so getLastLogin is still callable.
        Account results = realm.where(Account.class).findFirst();
        if (results == null) results = new Account();
        lastLogin = results.getLastLogin();
        // fullName is read from getName() and must be non-null, since the split below sits
        // outside any try block.
        fullName = AccountStore.getName();
        Calendar c = Calendar.getInstance();
        // HOUR_OF_DAY runs 0 to 23, and the four ranges below cover it without gaps: 0 to 11
        // morning, 12 to 15 afternoon, 16 to 20 evening, 21 to 23 night. For example, 15:59 is
        // afternoon and 16:00 is evening.
        int hour = c.get(Calendar.HOUR_OF_DAY);
        if (hour >= 0 && hour < 12) {
            greeting = "Good Morning @@";
        } else if (hour >= 12 && hour < 16) {
            greeting = "Good Afternoon @@";
        } else if (hour >= 16 && hour < 21) {
            greeting = "Good Evening @@";
        } else if (hour >= 21 && hour < 24) {
            greeting = "Good Night @@";
        }
        // Splits on runs of whitespace, e.g. "jane  doe" gives ["jane", "doe"]; a leading space
        // makes the first part an empty string.
        nameParts = fullName.split("\\s+");
        firstName = NetworkUtils.formatName(nameParts[0]);
        // The "@@" placeholder takes the formatted first name, e.g. "Good Evening @@" becomes
        // "Good Evening " followed by that name.
        dayText.setText(greeting.replace("@@", firstName));
        // The string resource uses the same "@@" placeholder for the last-login value.
        lastLoginText.setText(getString(R.string.app_last_login).replace("@@", lastLogin));
        try {
            // The listener is registered and balances drawn only when getResponse() is non-null; any failure
            // here is logged so the slider still loads.
            account = AccountStore.getAccount();
            if (account.getResponse() != null) {
                // The listener holds this fragment and calls updateBalances on every later change
                // to the account.
                account.addChangeListener(new AccountListener(this));
                // Draws the current balances now instead of waiting for the first change
                // notification.
                updateBalances();
            }
        } catch (Exception e) {
            Log.e(TAG, "loadAccount Exception:::: " + e.getMessage());

        }
        // A fixed JSON array of four objects, each with an "imageurl" field, parsed into slides
        // below.
        slidesJson = "[\n" +
                "    {\n" +
                "        \"imageurl\": \"https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/Slides%2FPromo%2Fone.png?alt=media&token=YOUR_DOWNLOAD_TOKEN\"\n" +
                "    },\n" +
                "    {\n" +
                "        \"imageurl\": \"https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/Slides%2FPromo%2Fthree.png?alt=media&token=YOUR_DOWNLOAD_TOKEN\"\n" +
                "    },\n" +
                "    {\n" +
                "        \"imageurl\": \"https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/Slides%2FPromo%2Ffour.jpeg?alt=media&token=YOUR_DOWNLOAD_TOKEN\"\n" +
                "    },\n" +
                "    {\n" +
                "        \"imageurl\": \"https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/Slides%2FPromo%2Ffive.jpeg?alt=media&token=YOUR_DOWNLOAD_TOKEN\"\n" +
                "    }\n" +
                "]";
        imageSlider = (SliderView) rootView.findViewById(R.id.imageSlider);
        List<Slider> sliders = new ArrayList<>();
        slides = new ArrayList<>();
        // Created over an empty list first, so sliderAdapter is non-null even if parsing below
        // throws.
        sliderAdapter = new SliderAdapter(getContext(),slides);
        try {
            Gson gson = new Gson();
            // The fragment argument is ignored; the token only supplies the ArrayList<Slider>
            // type.
            Type type = new SliderListToken(this).getType();
            sliders = gson.fromJson(slidesJson, type);
            slides = gson.fromJson(slidesJson, type);
            // Rebuilt over the parsed slides and then attached; the earlier empty adapter is never
            // attached.
            sliderAdapter = new SliderAdapter(getContext(),slides);
            imageSlider.setSliderAdapter(sliderAdapter);
            //SLIDER DESIGN AND ANIMATIONS
            imageSlider.setIndicatorAnimation(IndicatorAnimationType.WORM);
            imageSlider.setSliderTransformAnimation(SliderAnimations.SIMPLETRANSFORMATION);
            imageSlider.setAutoCycleDirection(SliderView.AUTO_CYCLE_DIRECTION_BACK_AND_FORTH);
            imageSlider.setIndicatorSelectedColor(Color.WHITE);
            imageSlider.setIndicatorUnselectedColor(Color.GRAY);
            // Each slide stays for 4 seconds, and the slider cycles forward and then back.
            imageSlider.setScrollTimeInSec(4);
            imageSlider.startAutoCycle();
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "setSlider Exception:::: " + e.getMessage());
        }
        return rootView;
    }



    /**
     * Matches the clicked view by identity against the four tiles. Members and messages start
     * activities, wallet swaps in MyAccountFragment with empty arguments, and rates opens the
     * deposit screen, all through the MainActivity host.
     */
    @Override
    public void onClick(View v) {
        if (v == membersLayout) {
            Intent viewMembersIntent = new Intent(context,MembersActivity.class);
            ((MainActivity)context).startActivity(viewMembersIntent);
        }
        if (v == messagesLayout) {
            Intent messagesIntent = new Intent(context,MessagesActivity.class);
            ((MainActivity)context).startActivity(messagesIntent);
        }
        if (v == walletLayout) {
            Fragment fragment = new MyAccountFragment();
            Bundle args = new Bundle();
            args.putString(ARG_PARAM1, "");
            args.putString(ARG_PARAM2, "");
            fragment.setArguments(args);
            ((MainActivity) context).replaceFragment(fragment, MainActivity.currentScreen);
        }
        if (v == ratesLayout) {
            ((MainActivity) context).openDeposit();
        }
    }

    /**
     * Called once from onCreateView and again by AccountListener on each account change. A float
     * of exactly "0" shows the empty-wallet text with a deposit link; any other value, e.g.
     * "0.00", is shown as the balance. Any exception, such as a null account or a detached
     * fragment in getString, is only logged.
     */
    public final void updateBalances() {
        try {
            if (account.getFloat().equalsIgnoreCase("0")) {
                // The load-wallet text is wrapped in underline tags before it is substituted into
                // the empty-wallet message.
                String underlined = "<u>" + getString(R.string.app_load_wallet) + "</u>";
                cashText.setText(context.getString(R.string.app_available_empty).replace("@@", Html.fromHtml(underlined)));
                // Tapping the empty-wallet text opens the deposit screen through the hosting
                // MainActivity.
                cashText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((MainActivity) context).openDeposit();

                    }
                });
            } else
                cashText.setText(context.getString(R.string.app_available).replace("@@", account.getFloat()));
            // The interest line is set in both branches, with its value substituted for "@@".
            tvInterest.setText(context.getString(R.string.app_available_interest).replace("@@",account.getInterest()));
        } catch (Exception e) {
            Log.e(TAG, "setData Exception:::: " + e.getMessage());

        }
    }
}
