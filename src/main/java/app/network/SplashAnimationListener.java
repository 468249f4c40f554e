package app.network;

import android.content.Intent;
import android.view.animation.Animation;

import app.network.util.AccountStore;
import tormetra.mobile.apps.counter.thirdparty.SplashActivity;
import tormetra.mobile.apps.counter.thirdparty.auth.LoginActivity;
import tormetra.mobile.apps.counter.thirdparty.auth.PinLockActivity;
import tormetra.mobile.apps.counter.thirdparty.auth.WelcomeActivity;
import tormetra.mobile.apps.counter.thirdparty.model.Account;

/**
 * Ends the splash when its last fade is over: a signed-in account unlocks with its PIN, the intro
 * pages show until they have been gone through once (WelcomeActivity marks that), and everyone
 * else logs in.
 */
public class SplashAnimationListener implements Animation.AnimationListener {
    public final SplashActivity activity;

    public SplashAnimationListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {}

    @Override
    public void onAnimationRepeat(Animation animation) {}

    @Override
    public void onAnimationEnd(Animation animation) {
        Account account = AccountStore.getAccount();
        Class<?> next;
        if (activity.hasAccount) {
            next = PinLockActivity.class;
        } else if (account == null || !account.isWelcomed) {
            next = WelcomeActivity.class;
        } else {
            next = LoginActivity.class;
        }
        activity.startActivity(new Intent(activity, next));
        activity.finish();
    }
}
