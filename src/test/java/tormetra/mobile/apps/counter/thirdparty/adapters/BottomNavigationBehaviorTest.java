/*
 * Checks that both BottomNavigationBehavior classes, one per package, slide a 56-pixel bar fully
 * out on a downward scroll and back on an upward one. Each behavior gets the same coordinator
 * setup in a fresh activity.
 */
package tormetra.mobile.apps.counter.thirdparty.adapters;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BottomNavigationBehaviorTest {

    @Test
    public void barHidesWhenContentScrollsDownAndShowsWhenItScrollsUp() {
        for (CoordinatorLayout.Behavior<?> behavior : new CoordinatorLayout.Behavior<?>[]{
                new BottomNavigationBehavior(), new tormetra.mobile.apps.counter.thirdpartyk.adapters.BottomNavigationBehavior()}) {
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            CoordinatorLayout coordinator = new CoordinatorLayout(activity);
            FrameLayout content = new FrameLayout(activity);
            BottomNavigationView bar = new BottomNavigationView(activity);
            CoordinatorLayout.LayoutParams params = new CoordinatorLayout.LayoutParams(200, 56);
            params.setBehavior(behavior);
            // The content view is the source of the nested scroll, and the bar carries the
            // behavior under test through its layout params.
            coordinator.addView(content, new CoordinatorLayout.LayoutParams(200, 400));
            coordinator.addView(bar, params);
            activity.setContentView(coordinator);
            shadowOf(Looper.getMainLooper()).idle();

            // CoordinatorLayout passes pre-scrolls only to behaviors that accepted the scroll
            // here, so this call must come before onNestedPreScroll.
            coordinator.onStartNestedScroll(content, content, ViewCompat.SCROLL_AXIS_VERTICAL, ViewCompat.TYPE_TOUCH);
            coordinator.onNestedPreScroll(content, 0, 30, new int[2], ViewCompat.TYPE_TOUCH);
            // A second of looper time lets any translation animation finish. A 30-pixel scroll
            // down is expected to move the bar its full 56 pixels, not 30.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertEquals(56f, bar.getTranslationY(), 0.01f);

            // A negative dy is an upward scroll and is expected to bring the bar back to 0.
            coordinator.onNestedPreScroll(content, 0, -30, new int[2], ViewCompat.TYPE_TOUCH);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertEquals(0f, bar.getTranslationY(), 0.01f);
        }
    }
}
