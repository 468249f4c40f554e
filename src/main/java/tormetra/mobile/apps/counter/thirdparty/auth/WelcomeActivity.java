/*
 * Shows a three-page introduction, then opens LoginActivity once the user reaches the last page
 * and grants the needed permissions, and records in the stored Realm Account that the introduction
 * was seen. The Next button, the Skip link and swiping all lead to the last page, and arriving
 * there swaps Next for Get Started. Get Started checks four permissions and asks for any missing
 * ones with request code 10. onRequestPermissionsResult then either continues to login or opens
 * this app's settings page.
 */
package tormetra.mobile.apps.counter.thirdparty.auth;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import io.realm.Realm;

import java.util.ArrayList;

import tormetra.mobile.apps.counter.thirdparty.App;
import tormetra.mobile.apps.counter.thirdparty.R;
import app.loan.ui.IntroPagerAdapter;
import tormetra.mobile.apps.counter.thirdparty.model.Account;
import tormetra.mobile.apps.counter.thirdparty.model.ScreenItem;

public class WelcomeActivity extends AppCompatActivity {
    public static final String TAG = WelcomeActivity.class.getSimpleName();
    public ViewPager viewPager;
    public IntroPagerAdapter screenAdapter;
    public TabLayout tabLayout;
    public Button nextButton;
    public Button getStartedButton;
    public Animation buttonAnimation;
    public int currentPage = 0;
    public String[] permissions;
    public TextView skipView;

    /**
     * Shared by the Next button and the tab listener: it hides Next, Skip and the indicator, shows
     * Get Started and attaches the loaded button animation. Nothing in this activity shows those
     * views again.
     */
    public static void showGetStartedButton(WelcomeActivity activity) {
        activity.nextButton.setVisibility(View.INVISIBLE);
        activity.getStartedButton.setVisibility(View.VISIBLE);
        activity.skipView.setVisibility(View.INVISIBLE);
        activity.tabLayout.setVisibility(View.INVISIBLE);


        activity.getStartedButton.setAnimation(activity.buttonAnimation);
    }

    /**
     * Uses the same find-or-create pattern as the registration steps: the transaction opens before
     * setIsWelcomed because a stored object can only change inside one, and the Realm is closed
     * after the commit.
     */
    public final void markOnboardingDone() {
        Realm innerRealm = Realm.getDefaultInstance();
        Account account = innerRealm.where(Account.class).findFirst();

        if (account == null)

            account = new Account();
        innerRealm.beginTransaction();
        account.setIsWelcomed(true);
        innerRealm.copyToRealmOrUpdate(account);
        innerRealm.commitTransaction();
        innerRealm.close();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features must be requested before setContentView, which is why this call comes
        // before the try.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Any failure below, such as a missing action bar, is only logged, and the listeners after
        // it are left unset.
        try {
            setContentView(R.layout.activity_welcome);

            getSupportActionBar().hide();

            nextButton = (Button) findViewById(R.id.btn_next);
            getStartedButton = findViewById(R.id.btn_get_started);
            tabLayout = (TabLayout) findViewById(R.id.tab_indicator);
            buttonAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.button_animation);
            skipView = findViewById(R.id.tv_skip);

            viewPager = (ViewPager) findViewById(R.id.screen_viewpager);

            // Checked together by hasPermissions when Get Started is tapped.
            permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
                    Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION
            };


            // Three pages, so the last index is 2; the listeners below compare positions against
            // items.size() - 1.
            final ArrayList<ScreenItem> items = new ArrayList<>();
            items.add(new ScreenItem("Unlocking Capital", "Your money working for you",
                    R.mipmap.ic_launcher_round));
            items.add(new ScreenItem("Lend.Earn.Grow", "Empowering you to Lend",
                    R.mipmap.ic_launcher_round));
            items.add(new ScreenItem("Uplift Livelihoods", "Creating wealth",
                    R.mipmap.ic_launcher_round));

            screenAdapter = new IntroPagerAdapter(this, items);


            // set up view pager

            viewPager.setAdapter(screenAdapter);
            tabLayout.setupWithViewPager(viewPager);

            //next button click on sliding pager
            nextButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reads the real current page first, so swipes made between taps are
                    // respected; from page 1, a tap moves to page 2, which equals size - 1 and
                    // shows Get Started.
                    currentPage = viewPager.getCurrentItem();
                    // next button should be disappeared on the last screen

                    if (currentPage < items.size()) {
                        currentPage++;
                        viewPager.setCurrentItem(currentPage);
                    }

                    if (currentPage == items.size() - 1) {
                        showGetStartedButton(WelcomeActivity.this);

                    }

                }
            });


            TabLayout.OnTabSelectedListener tabListener = new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabSelected(TabLayout.Tab tab) {

                    // Also fires on swipes and on Skip, since setupWithViewPager keeps the
                    // selected tab in step with the page.
                    if (tab.getPosition() == items.size() - 1) {

                        showGetStartedButton(WelcomeActivity.this);

                    }

                }
            };
            tabLayout.addOnTabSelectedListener(tabListener);


            getStartedButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {

                    // True only when all four permissions are already granted; otherwise the
                    // request goes out and the flow continues in onRequestPermissionsResult.
                    if (hasPermissions()) {
                        Intent loginIntent = new Intent(getApplicationContext(), LoginActivity.class);
                        startActivity(loginIntent);
                        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);

                        // mark first time launch

                        markOnboardingDone();

                        finish();
                    }

                }
            });


            skipView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Index 3 is past the last page; ViewPager clamps it to page 2, and the tab
                    // listener then shows Get Started.
                    viewPager.setCurrentItem(items.size());
                }
            });


        } catch (Exception ex) {
            Log.e(TAG, "onCreate Exception" + ex.getMessage());
        }


    }

    /**
     * Collects every permission not yet granted (for example, the other three when only CAMERA is
     * granted), requests them with code 10 and returns false. It returns true only when none are
     * missing.
     */
    private boolean hasPermissions() {

        ArrayList<String> permsNeeded = new ArrayList<>();

        for (String perm : permissions) {

            if (ContextCompat.checkSelfPermission(this, perm) != PackageManager.PERMISSION_GRANTED)
                permsNeeded.add(perm);
        }

        if (!permsNeeded.isEmpty())
            ActivityCompat.requestPermissions(this, permsNeeded.toArray(new String[permsNeeded.size()]), 10);
        else
            return true;


        return false;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            // Code 10 is the one hasPermissions uses; other codes are ignored.
            case 10:


                // Only the first result decides; an empty array, as when the request is
                // interrupted, goes to the settings branch.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {


                    Intent i = new Intent(getApplicationContext(), LoginActivity.class);
                    startActivity(i);
                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);

                    // mark first time launch

                    markOnboardingDone();

                    finish();

                } else {
                    try {

                        // App.appContext is used to start the activity, and NEW_TASK is required
                        // when starting an activity from a non-activity context; when appContext
                        // is null, nothing opens.
                        if (App.appContext != null) {
                            Intent intent = new Intent();
                            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            intent.addCategory(Intent.CATEGORY_DEFAULT);
                            // The package: URI points the details screen at this app.
                            intent.setData(Uri.parse("package:" + App.appContext.getPackageName()));
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                            intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                            App.appContext.startActivity(intent);
                        }
                    } catch (Exception ex) {
                        Log.e(TAG, "Perm Exception:::: " + ex.getMessage());
                    }


                }

                break;

        }

    }

}
