/*
 * Unlocks the app with a four-digit PIN for a user already held in AccountStore. onCreate goes
 * fullscreen, shows the soft keyboard, binds the PIN pad to its indicator dots and listener, and
 * loads the account avatar with Glide. When four digits are entered, pinListener posts them to the
 * login endpoint together with the stored user id, client id, ANDROID_ID and device name. The
 * reply goes to PinLockResponseHandler.
 */
package tormetra.mobile.apps.counter.thirdparty.auth;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.andrognito.pinlockview.IndicatorDots;
import com.andrognito.pinlockview.PinLockView;

import de.hdodenhof.circleimageview.CircleImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.andrognito.pinlockview.PinLockListener;
import app.logging.DebugLog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import com.android.volley.Request;

import java.text.SimpleDateFormat;
import java.util.HashMap;

import app.network.NetworkUtils;

import app.auth.callbacks.PinLockResponseHandler;
import app.network2.RequestManager;
import app.network.util.AccountStore;

import tormetra.mobile.apps.counter.thirdparty.R;
import tormetra.mobile.apps.counter.thirdparty.model.Account;

public class PinLockActivity extends AppCompatActivity implements View.OnClickListener {

    public RequestManager apiClient;
    public String userPhone;
    private static final String TAG = "PinLockActivity";
    public Account account;
    public final static int PIN_LOCK_MODE = 0;
    public CircleImageView profileImage;
    public PinLockView pinLockView;
    public TextView profileName;
    public String profileImageUrl, androidId = "";
    public IndicatorDots indicatorDots;
    public SimpleDateFormat dateFormat;

    public PinLockListener pinListener = new PinLockListener() {
        @Override
        public void onComplete(String pin) {

            Log.e(TAG, "Pin complete");
            // PIN_LOCK_MODE is the constant 0, so this branch runs on every completed PIN.
            if (PIN_LOCK_MODE == 0) {
                if (NetworkUtils.isConnected(PinLockActivity.this)) {
                    HashMap<String, String> data = new HashMap<>();
                    // The login uses AccountStore.getUserId() as the phone, while the send check
                    // below uses userPhone from AccountStore.getPhone().
                    data.put("phone", AccountStore.getUserId());
                    data.put("password", pin);
                    data.put("client", "1");
                    // getAndroidId() also fills the androidId field as a side effect.
                    data.put("unique", getAndroidId());
                    data.put("device_name", NetworkUtils.getDeviceName());
                    // Nothing is sent while userPhone, set from AccountStore.getPhone() in
                    // onCreate, is null. In that case the entered PIN is dropped without any
                    // message.
                    if (userPhone != null) {
                        NetworkUtils.showProgress(PinLockActivity.this);
                        String url = "https://api.example/api/v1/accounts/thirdparty/login";
                        apiClient.sendRequest(PinLockActivity.TAG, data, Request.Method.POST, url, new PinLockResponseHandler(PinLockActivity.this), PinLockActivity.this);


                    }
                } else
                    NetworkUtils.showMessage(PinLockActivity.this, "An active internet connection is required, please enable Wifi or Mobile data", false);

            }
        }

        @Override
        public void onEmpty() {
            Log.e(TAG, "Pin empty");
        }

        @Override
        public void onPinChange(int pinLength, String intermediatePin) {
            // Only the length is logged, never the intermediate digits.
            Log.e(TAG, "Pin changed, new length " + pinLength);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView or the framework throws, so it sits
        // ahead of the layout call.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        try {
            setContentView(R.layout.activity_pin_lock);

            apiClient = RequestManager.getInstance();
            userPhone = AccountStore.getPhone();
            // The InputMethodManager is stored in a static field on NetworkUtils rather than on
            // this activity.
            NetworkUtils.inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);

            NetworkUtils.inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
            account = AccountStore.getAccount();
            profileImage = findViewById(R.id.profile_image);
            pinLockView = findViewById(R.id.pin_lock_view);
            indicatorDots = findViewById(R.id.indicator_dots);
            profileName = findViewById(R.id.profile_name_data);
            pinLockView.attachIndicatorDots(indicatorDots);
            pinLockView.setPinLockListener(pinListener);
            profileName.setOnClickListener(this);
            // The length decides when onComplete fires; here the fourth digit triggers the login
            // request.
            pinLockView.setPinLength(4);
            pinLockView.setTextColor(ContextCompat.getColor(this, R.color.white));
            indicatorDots.setIndicatorType(2);
            // If AccountStore.getAccount() returned null, this line throws and the outer catch
            // logs it, so the avatar is never loaded.
            profileImageUrl = account.getAvatarUrl();

            // With no URL the view keeps the image the layout gives it; with a URL the placeholder
            // shows until the bitmap loads.
            if (profileImageUrl != null) {
                try {

                    // DiskCacheStrategy.DATA caches the downloaded source data on disk, so a later
                    // lock screen can reuse it.
                    Glide.with(this).asBitmap().centerCrop().diskCacheStrategy(DiskCacheStrategy.DATA)
                            .load(profileImageUrl).placeholder(R.drawable.profile).into(profileImage);
                } catch (Exception e) {
                    Log.e(TAG, "Error:" + e.getMessage());
                }
            }
        } catch (Exception e) {
            DebugLog.logException(e, DebugLog.builder(""), TAG);
        }

    }

    @Override
    public void onClick(View v) {
    }

    @SuppressLint("HardwareIds")
    public final String getAndroidId() {
        try {
            // A failed lookup is logged and leaves androidId at its earlier value.
            androidId = android.provider.Settings.Secure.getString(PinLockActivity.this.getContentResolver(),
                    android.provider.Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            DebugLog.logException(e, DebugLog.builder("Error:"), TAG);
        }

        return androidId;
    }

}
