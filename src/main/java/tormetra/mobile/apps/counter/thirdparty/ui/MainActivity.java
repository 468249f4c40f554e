/*
 * Hosts the signed-in dashboard: a drawer, a toolbar with a cart badge, and four bottom icons that
 * swap Home, Loans, Billing and Profile fragments into one container and tint the chosen icon. On
 * a fresh start it can open straight to a tab named by the screen_tag extra. The account from
 * AccountStore fills the drawer header and the cart badge, and change listeners on it refresh
 * them. A float balance GET goes out from onCreate and again on every onResume, with
 * BalanceCallback given the reply. Drawer items post a terms request, the notification icon opens
 * a web page, and a back press returns to Home before a second one within two seconds finishes.
 */
package tormetra.mobile.apps.counter.thirdparty.ui;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.android.volley.Request;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.material.navigation.NavigationView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;

import app.network.NetworkUtils;

import io.realm.RealmChangeListener;
import app.network.util.AccountStore;
import app.network2.RequestManager;
import app.ui.handlers.AccountCallbackHandler;
import app.ui.handlers.BalanceCallback;
import app.ui.handlers.TermsOfServiceCallback;
import app.dashboard.BillingFragment;
import app.dashboard.HomeFragment;
import app.dashboard.LoansFragment;
import app.dashboard.ProfileFragment;

import tormetra.mobile.apps.counter.thirdparty.App;
import tormetra.mobile.apps.counter.thirdparty.R;
import tormetra.mobile.apps.counter.thirdparty.model.Account;

public class MainActivity extends AppCompatActivity implements View.OnClickListener, NavigationView.OnNavigationItemSelectedListener {

    /**
     * TAG is both the log tag and the request tag passed to each sendRequest call here.
     */
    public static final String TAG = MainActivity.class.getSimpleName();
    /**
     * Singleton from RequestManager.getInstance, set in onCreate; loadFloatData and the drawer
     * handler both send through it.
     */
    public RequestManager dataManager;
    public Window window;
    public ImageView loansIcon, billingIcon, homeIcon, profileIcon;
    public ImageView notificationIcon;
    public TextView welcomeText, cartBadge;
    public Toolbar toolbar;
    public DrawerLayout drawerLayout;

    public NavigationView navView;
    public ActionBarDrawerToggle drawerToggle;

    public View headerView;
    public CircleImageView profileImage;
    public TextView nameText;
    public TextView emailText;

    /**
     * Stays empty when the launching intent has no screen_tag extra; getStringExtra can also leave
     * it null, which the tab switch in onCreate checks for.
     */
    public String screenTag = "";
    /**
     * onCreate and onCreateOptionsMenu each fetch the account again and attach a listener, and the
     * menu listener reassigns it, so it holds whichever object was read or delivered last.
     */
    public Account account;

    public String imageUrl = "";
    /**
     * Parsed from the account's string cart count; a value that is not a plain integer throws
     * before this is set.
     */
    public int cartCount = 0;

    /**
     * Static, so it outlives this activity within the process; since it starts at zero, the first
     * back press can never count as the second.
     */
    public static long lastBackPressTime;
    /**
     * Also static, and used as the fragment tag; the tab clicks all set it to "account", so
     * several back-stack entries can share that tag, and a new MainActivity in the same process
     * commits Home under the last value set.
     */
    public static String currentScreen = "main";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // One try covers all setup, so an exception at any step is logged and every later step,
        // the fragment commits included, is skipped.
        try {
            setContentView(R.layout.activity_main);

            window = this.getWindow();

            // The status bar color only takes effect with translucent status cleared and system
            // bar backgrounds drawn, so both flags are set before the color.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.greenDim));

            dataManager = RequestManager.getInstance();

            if (getIntent().hasExtra("screen_tag")) {
                screenTag = getIntent().getStringExtra("screen_tag");
            }

            navView = (NavigationView) findViewById(R.id.nav_view);
            navView.setNavigationItemSelectedListener(this);

            homeIcon = findViewById(R.id.imHome);
            loansIcon = findViewById(R.id.imLoans);
            billingIcon = findViewById(R.id.imBilling);
            profileIcon = findViewById(R.id.imProfile);

            homeIcon.setOnClickListener(this);

            loansIcon.setOnClickListener(this);
            billingIcon.setOnClickListener(this);
            profileIcon.setOnClickListener(this);

            notificationIcon = findViewById(R.id.notification_icon);

            toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);

            getSupportActionBar().setTitle("");

            drawerLayout = findViewById(R.id.drawer_layout);
            drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);

            drawerLayout.setDrawerListener(drawerToggle);

            // syncState makes the toolbar's drawer icon match whether the drawer is open.
            drawerToggle.syncState();

            headerView = navView.getHeaderView(0);
            profileImage = headerView.findViewById(R.id.img_profile);
            nameText = headerView.findViewById(R.id.tvName);
            emailText = headerView.findViewById(R.id.tvEmail);

            // Only the stored phone is needed here; since onResume calls this again, a fresh
            // launch sends the balance request twice.
            loadFloatData();

            account = AccountStore.getAccount();
            account.addChangeListener(new AccountCallbackHandler(this));

            loadUserData();

            welcomeText = (TextView) findViewById(R.id.tv_welcome);

            // On a fresh start Home is committed first, and a matching screen_tag replaces it with a
            // second back-stack entry. An unknown tag leaves Home. A recreated activity keeps the
            // tab its fragment manager restored.
            if (savedInstanceState == null) {
                replaceFragment(HomeFragment.newInstance("", ""), currentScreen);
                highlightTab(true, false, false, false);
            } else {
                // findFragmentById gives null when nothing is shown, which makes every flag false.
                Fragment shown = getSupportFragmentManager().findFragmentById(R.id.container);
                highlightTab(shown instanceof HomeFragment, shown instanceof LoansFragment,
                        shown instanceof BillingFragment, shown instanceof ProfileFragment);
            }

            notificationIcon.setOnClickListener(this);

            if (savedInstanceState == null) {
                // Matching ignores case, so "Billing" or "LOANS" also match, and at most one of
                // the three checks can match; none of them calls highlightTab, so Home's icon
                // stays tinted.
                if (screenTag != null) {
                    if (screenTag.equalsIgnoreCase("billing")) {
                        currentScreen = "billing";
                        replaceFragment(new BillingFragment(), currentScreen);
                    }

                    if (screenTag.equalsIgnoreCase("loans")) {
                        currentScreen = "loans";
                        replaceFragment(new LoansFragment(), currentScreen);
                    }

                    if (screenTag.equalsIgnoreCase("account")) {
                        currentScreen = "account";
                        replaceFragment(new ProfileFragment(), currentScreen);
                    }
                }
            }

        } catch (Exception e) {
            // Only the message is logged, not the stack trace.
            Log.e(TAG, "onCreate Exception::::" + e.getMessage());
        }
    }

    /**
     * Each switch goes on the back stack without a name; onBackPressed never calls super, so back
     * presses don't pop these entries.
     */
    public void replaceFragment(Fragment fragment, String tag) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();

        transaction.replace(R.id.container, fragment, tag);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    public final void loadUserData() {
        try {
            // If parsing the cart count throws, the outer catch skips the avatar load and the name
            // and email lines below.
            imageUrl = account.getAvatarUrl();
            cartCount = Integer.parseInt(account.getCartCount());

            // A null URL skips Glide and leaves profileImage as it was.
            if (imageUrl != null) {
                try {
                    // Loads a bitmap scaled and cropped to fill the circular view, shows the user
                    // placeholder until it arrives, and DATA keeps the downloaded source in the
                    // disk cache.
                    Glide.with(this).asBitmap().centerCrop().diskCacheStrategy(DiskCacheStrategy.DATA)
                            .load(imageUrl).placeholder(R.drawable.user).into(profileImage);
                } catch (Exception e) {
                    Log.e(TAG, "setData Exception:::: " + e.getMessage());

                }
            }

            nameText.setText(account.getName());
            emailText.setText(account.getEmail());

        } catch (Exception e) {
            Log.e(TAG, "setData Exception:::: " + e.getMessage());
        }
    }

    public final void loadFloatData() {
        // When offline, no request is sent and a message is shown instead.
        if (NetworkUtils.isConnected(this)) {

            HashMap<String, String> params = new HashMap<>();
            params.put("code", AccountStore.getPhone());

            // With type 1 the request goes to .../float/1/, with the stored phone under "code".
            String baseUrl = "https://api.example/api/v1/thirdparty/float/";
            int type = 1;
            dataManager.sendRequest(TAG, params, Request.Method.GET, baseUrl + type + "/", new BalanceCallback(this), this);
        } else {
            NetworkUtils.showMessage(this, "An active internet connection is required", true);
        }
    }

    /**
     * Callers pass at most one true flag. Each true branch resets all four icons, so if several
     * are true the last wins, with profile over billing over loans over home. All false leaves the
     * backgrounds unchanged.
     */
    public final void highlightTab(boolean home, boolean loans, boolean billing, boolean profile) {
        if (home) {
            homeIcon.setBackground(getResources().getDrawable(R.drawable.bg_tint_icon_colored));
            loansIcon.setBackground(getResources().getDrawable(R.drawable.bg_tint_icon));
            billingIcon.setBackground(getResources().getDrawable(R.drawable.bg_tint_icon));
            profileIcon.setBackground(getResources().getDrawable(R.drawable.bg_tint_icon));
        }

        if (loans) {
            homeIcon.setBackground(getResources().getDrawable(R.drawable.bg_tint_icon));
            loansIcon.setBackground(getResources().getDrawable(R.drawable.bg_tint_icon_colored));
            billingIcon.setBackground(getResources().getDrawable(R.drawable.bg_tint_icon));
            profileIcon.setBackground(getResources().getDrawable(R.drawable.bg_tint_icon));
        }

        if (billing) {
            homeIcon.setBackground(getResources().getDrawable(R.drawable.bg_tint_icon));
            loansIcon.setBackground(getResources().getDrawable(R.drawable.bg_tint_icon));
            billingIcon.setBackground(getResources().getDrawable(R.drawable.bg_tint_icon_colored));
            profileIcon.setBackground(getResources().getDrawable(R.drawable.bg_tint_icon));
        }

        if (profile) {
            homeIcon.setBackground(getResources().getDrawable(R.drawable.bg_tint_icon));
            loansIcon.setBackground(getResources().getDrawable(R.drawable.bg_tint_icon));
            billingIcon.setBackground(getResources().getDrawable(R.drawable.bg_tint_icon));
            profileIcon.setBackground(getResources().getDrawable(R.drawable.bg_tint_icon_colored));
        }
    }

    @Override
    public void onBackPressed() {

        // close navigation drawer
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // An open drawer absorbs the press without touching the timer.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            // a second back press within two seconds exits
            if (lastBackPressTime + 2000 > System.currentTimeMillis()) {
                finish();
            } else {
                Toast.makeText(getBaseContext(), "Press once again to exit!", Toast.LENGTH_SHORT).show();
                // The first press returns to Home.
                replaceFragment(HomeFragment.newInstance("", ""), currentScreen);
            }
            // Updated on both branches: presses at 10000 and 11500 ms give 12000 > 11500 and
            // finish, while a second press at 12500 only toasts again and starts a new two-second
            // window.
            lastBackPressTime = System.currentTimeMillis();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);

        try{
            // Wrapped so that a missing action view or badge only logs; true is still returned so
            // the menu shows.
            final MenuItem cart = menu.findItem(R.id.action_cart);
            View menuLayout = cart.getActionView();

            cartBadge = menuLayout.findViewById(R.id.cart_badge);

            account = AccountStore.getAccount();
            // Each callback swaps in the changed object and redraws the badge.
            account.addChangeListener(new RealmChangeListener() {
                @Override
                public void onChange(Object value) {
                    account = (Account) value;

                    updateCartBadge();
                }
            });

            // Draws the badge now, because the listener fires only on later changes.
            updateCartBadge();

            // A custom action view takes its own clicks, so they are forwarded to
            // onOptionsItemSelected as a tap on the cart item.
            menuLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onOptionsItemSelected(cart);
                }
            });
        }

        catch(Exception ex)
        {
            Log.e(TAG, "setupBadge Exception " + ex.getMessage());
        }

        return true;
    }


    @Override
        public boolean onOptionsItemSelected(MenuItem item) {
            switch (item.getItemId()) {
                case R.id.action_cart: {
                    // The cart opens the loans holder at page "0".
                    openLoans("0");
                    return true;
                }

                default:
                    return super.onOptionsItemSelected(item);
            }


        }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        // Only super runs; the fragment state it restores is what onCreate inspects to pick the
        // tinted tab.
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onResume(){
        super.onResume();

        try {
            // Resets the header text that the tab clicks change; if welcomeText is null because
            // onCreate stopped early, the throw also skips the balance refresh.
            welcomeText.setText(getString(R.string.app_welcome_title));
            loadFloatData();
        } catch (Exception e){
            Log.e(TAG, "onResume Exception:::: " + e.getMessage());
        }
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // Nothing of this activity's own is added, so screenTag and the other fields are not
        // carried across recreation.
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Whichever item was tapped, the same terms request is sent, because the item is never
        // inspected.
        drawer.closeDrawer(GravityCompat.START);
        // the drawer's item asks for the terms of service page, as the get-started screen does
        HashMap<String, String> params = new HashMap<>();
        params.put("code", AccountStore.getPhone());
        params.put("devicename", NetworkUtils.getDeviceName());
        // The progress indicator is shown before the request goes out.
        NetworkUtils.showProgress(this);
        dataManager.sendRequest(TAG, params, Request.Method.POST, "https://portal.example:8181/service/servicetest/terms.php", new TermsOfServiceCallback(this), this);

        // Returning true marks the tapped item as selected.
        return true;
    }

    public void showLogoutDialog() {
        // Builds a cancelable confirm dialog from dialog_confirm, stretched to full width.
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_confirm);
        dialog.setCancelable(true);
        WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();
        // The current attributes are copied into a new object, given the new width and height, and
        // applied only after show.
        wmlp.copyFrom(dialog.getWindow().getAttributes());
        wmlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wmlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        ((TextView) dialog.findViewById(R.id.tvTitle)).setText("Logout");
        ((TextView) dialog.findViewById(R.id.tv_content)).setText(getString(R.string.are_you_sure));
        ((TextView) dialog.findViewById(R.id.tv_content)).setMovementMethod(LinkMovementMethod.getInstance());
        ((Button) dialog.findViewById(R.id.bt_accept)).setText("Exit");
        ((Button) dialog.findViewById(R.id.bt_accept)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                AccountStore.saveRegistered(false);
                App.showToast(MainActivity.this, "You have been logged out.");

                finish();
            }
        });
        ((Button) dialog.findViewById(R.id.bt_decline)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Toast.makeText(getApplicationContext(), "Cancelled", Toast.LENGTH_SHORT).show();
            }
        });
        dialog.show();
        dialog.getWindow().setAttributes(wmlp);
    }

    @Override
    public void onClick(View v) {
        // Every tab branch, Home included, sets the same app_profile text and "account" as
        // currentScreen, then commits its fragment and tints its icon.
        if (v == homeIcon) {
            welcomeText.setText(getString(R.string.app_profile));

            currentScreen = "account";
            replaceFragment(HomeFragment.newInstance("", ""), currentScreen);
            highlightTab(true, false, false, false);
        }

        if (v == loansIcon) {
            welcomeText.setText(getString(R.string.app_profile));

            currentScreen = "account";

            Fragment loansFragment = new LoansFragment();
            // Empty param1 and param2 arguments, the same keys each tab fragment gets here.
            Bundle args = new Bundle();
            args.putString("param1", "");
            args.putString("param2", "");
            loansFragment.setArguments(args);

            replaceFragment(loansFragment, currentScreen);
            highlightTab(false, true, false, false);
        }

        if (v == billingIcon) {
            welcomeText.setText(getString(R.string.app_profile));

            currentScreen = "account";

            Fragment billingFragment = new BillingFragment();
            Bundle args = new Bundle();
            args.putString("param1", "");
            args.putString("param2", "");
            billingFragment.setArguments(args);

            replaceFragment(billingFragment, currentScreen);

            highlightTab(false, false, true, false);
        }

        if (v == profileIcon) {
            welcomeText.setText(getString(R.string.app_profile));

            currentScreen = "account";

            Fragment profileFragment = new ProfileFragment();
            Bundle args = new Bundle();
            args.putString("param1", "");
            args.putString("param2", "");
            profileFragment.setArguments(args);

            replaceFragment(profileFragment, currentScreen);
            highlightTab(false, false, false, true);
        }

        // ACTION_VIEW on the portal URL; if no app can handle it, startActivity throws
        // ActivityNotFoundException, which is logged.
        if (v == notificationIcon) {
            try {
                String productUrl = "https://portal.example/";
                Uri location = Uri.parse(productUrl);
                Intent intent  = new Intent(Intent.ACTION_VIEW, location);
                startActivity(intent);
            }catch (Exception e){
                Log.e(TAG, "onClick Exception:::: " + e.getMessage());
            }
        }
    }

    /**
     * Starts DepositActivity with no extras and logs any failure to start it.
     */
    public void openDeposit(){
        try {
            Intent rechargeIntent = new Intent(this, DepositActivity.class);

            startActivity(rechargeIntent);
        }catch (Exception e){
            Log.e(TAG, "onClick Exception:::: " + e.getMessage());
        }
    }

    /**
     * The page string travels in the "no" extra; the cart passes "0".
     */
    public void openLoans(String currentPage){
        Intent loansIntent = new Intent(MainActivity.this, LoansHolderActivity.class).putExtra("no", currentPage);

            startActivity(loansIntent);
    }

    public final void updateCartBadge() {
        try {
            // Reparsed from the current account on every call, so the badge follows the latest
            // object.
            cartCount = Integer.parseInt(account.getCartCount());

            // Null until onCreateOptionsMenu finds it, so earlier calls only refresh cartCount.
            if (cartBadge != null) {
                if (cartCount == 0) {
                    // Visibility is set only when it differs, avoiding redundant calls.
                    if (cartBadge.getVisibility() != View.GONE) {
                        cartBadge.setVisibility(View.GONE);
                    }
                } else {
                    // Capped at 99, so 7 shows "7" and 150 shows "99"; any nonzero value,
                    // negatives too, makes the badge visible.
                    cartBadge.setText(String.valueOf(Math.min(cartCount, 99)));
                    if (cartBadge.getVisibility() != View.VISIBLE) {
                        cartBadge.setVisibility(View.VISIBLE);
                    }
                }
            }
        } catch (Exception ex) {
            // A parse failure is logged and the badge keeps its previous text and visibility.
            Log.e(TAG, "setupBadge Exception " + ex.getMessage());

        }
    }
    }
