/*
 * Checks that the tab adapter hands its fragments and titles to a ViewPager in a real activity.
 * The fragment at the shown page is added under the pager's position tag and marked visible. A
 * page two steps away is detached, and going back reattaches the same instance.
 */
package app.loan.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.dashboard.ReversalsFragment;

@RunWith(RobolectricTestRunner.class)
public class FragmentTabsAdapterTest {

    @Test
    public void tabsAddDetachAndReattachTheirFragments() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ViewPager pager = new ViewPager(activity);
        pager.setId(View.generateViewId());
        activity.setContentView(pager);
        FragmentTabsAdapter adapter = new FragmentTabsAdapter(activity.getSupportFragmentManager());
        for (String title : new String[] {"PENDING", "DISBURSED", "PAID"}) {
            adapter.fragmentList.add(new ReversalsFragment());
            adapter.titleList.add(title);
        }
        pager.setAdapter(adapter);
        // The pager's fragment transactions are posted to the main looper, so the looper is run
        // before any fragment is checked.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment first = adapter.fragmentList.get(0);
        assertSame(first, activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + pager.getId() + ":0"));
        assertTrue(first.getUserVisibleHint());
        assertEquals("PAID", adapter.getPageTitle(2));

        // The pager keeps one page on each side by default, so jumping to item 2 leaves item 0
        // outside the kept pages; it is expected to be detached, not removed.
        pager.setCurrentItem(2, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(first.isDetached());
        assertTrue(adapter.fragmentList.get(2).getUserVisibleHint());

        pager.setCurrentItem(0, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(first.isAdded() && !first.isDetached() && first.getUserVisibleHint());
    }
}
