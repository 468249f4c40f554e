/*
 * Splash screen that reads the stored Account's registered and verified flags from Realm, then
 * spins the logo and swaps it for the white logo with a fade. When the fade-in ends,
 * SplashAnimationListener takes over with this activity to start the next screen.
 */
package tormetra.mobile.apps.counter.thirdparty;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ProgressBar;

import de.hdodenhof.circleimageview.CircleImageView;

import androidx.appcompat.app.AppCompatActivity;

import app.network.SplashAnimationListener;
import app.network2.RequestManager;

import io.realm.Realm;

import java.text.SimpleDateFormat;

import tormetra.mobile.apps.counter.thirdparty.model.Account;

public class SplashActivity extends AppCompatActivity {
    public SimpleDateFormat dateFormat;
    public Animation rotateAnimation;
    public Animation fadeOutAnimation;
    public Animation fadeInAnimation;
    public String formattedDate;
    public CircleImageView splashLogo;
    public CircleImageView whiteLogo;
    public boolean isVerified = false;
    public boolean hasAccount = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_splash);
        RequestManager.getInstance();

        Realm realm = Realm.getDefaultInstance();
        Account account = realm.where(Account.class).findFirst();
        // With no stored account, hasAccount and isVerified keep their false defaults.
        if(account != null)
            hasAccount = account.isRegistered();

        Realm realm2 = Realm.getDefaultInstance();
        Account account2 = realm2.where(Account.class).findFirst();
        if(account2 != null)
            isVerified = account2.isVerified();

        ProgressBar update = (ProgressBar) findViewById(R.id.update);
        splashLogo = (CircleImageView) findViewById(R.id.ivLogoSplash);
        whiteLogo = (CircleImageView)findViewById(R.id.ivLogoWhite);
        rotateAnimation = AnimationUtils.loadAnimation(getBaseContext(), R.anim.rotate);
        fadeOutAnimation = AnimationUtils.loadAnimation(getBaseContext(), R.anim.fadeout);
        fadeInAnimation = AnimationUtils.loadAnimation(getBaseContext(), R.anim.fadein);

        splashLogo.startAnimation(rotateAnimation);

        // Setting the listener after startAnimation still works, because the animation only begins
        // drawing on the next frame.
        rotateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {}

            @Override
            public void onAnimationRepeat(Animation animation) {}

            @Override
            public void onAnimationEnd(Animation animation) {
                splashLogo.startAnimation(fadeOutAnimation);
                // GONE takes effect at once, so a view that is gone is not drawn, and the white
                // logo's fade-in is what the user sees.
                splashLogo.setVisibility(View.GONE);
                whiteLogo.startAnimation(fadeInAnimation);

                // the router needs the activity: its flags and the screen to start from
                fadeInAnimation.setAnimationListener(new SplashAnimationListener(SplashActivity.this));
            }
        });

    }
}
