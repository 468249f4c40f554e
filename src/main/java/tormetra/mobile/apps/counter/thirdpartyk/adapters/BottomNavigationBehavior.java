/*
 * Slides a BottomNavigationView down out of view while content scrolls down, and brings it back
 * when content scrolls up. The CoordinatorLayout calls onStartNestedScroll to accept a scroll. It
 * then calls onNestedPreScroll for each step, which passes the vertical delta to
 * handleNestedScroll to animate the bar's translation.
 */
package tormetra.mobile.apps.counter.thirdpartyk.adapters;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * Coordinator behavior for a BottomNavigationView. It depends on any FrameLayout sibling and reacts only
 * to vertical nested scrolls.
 */
public class BottomNavigationBehavior extends CoordinatorLayout.Behavior<BottomNavigationView> {

    public BottomNavigationBehavior() {
        super();
    }

    /**
     * Constructor used when the behavior is declared on the view in an XML layout.
     */
    public BottomNavigationBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override

    public boolean layoutDependsOn(CoordinatorLayout parent, BottomNavigationView child, View dependency)

    {

        return isFrameLayout(dependency);

    }

    @Override

    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, BottomNavigationView child,

                     View directTargetChild, View target, int nestedScrollAxes)

    {

        // Exact equality: axes reported as vertical plus horizontal give false, so such scrolls
        // are not tracked.
        return isVerticalAxis(nestedScrollAxes);

    }

    @Override

    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, BottomNavigationView child,

                  View target, int dx, int dy, int[] consumed)

    {

        // consumed is left unchanged, so the scrolling content still receives the full distance.
        handleNestedScroll(child, dy);

    }

    public boolean isFrameLayout(View view)

    {

        return view instanceof FrameLayout;

    }

    public boolean isVerticalAxis(int nestedScrollAxes)

    {

        return nestedScrollAxes == ViewCompat.SCROLL_AXIS_VERTICAL;

    }

    /**
     * A dy of 0 starts no animation and leaves the bar where it is.
     */
    public void handleNestedScroll(BottomNavigationView child, int dy)

    {

        // scrolling up shows the bar again; scrolling down slides it out below
        if (dy < 0) {
            child.animate().translationY(0);
        }

        else if (dy > 0) {

            // The offset equals the bar's height: a bar 56 px tall moves 56 px down, just past its
            // own bottom edge.
            child.animate().translationY(child.getHeight());

        }

    }

}
