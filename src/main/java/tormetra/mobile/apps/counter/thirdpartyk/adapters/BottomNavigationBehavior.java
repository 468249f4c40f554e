package tormetra.mobile.apps.counter.thirdpartyk.adapters;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import f.l.a.c.g.a;

/**
 * Coordinator behavior for the view type a. It depends on any FrameLayout sibling and reacts only
 * to vertical nested scrolls.
 */
public class BottomNavigationBehavior extends CoordinatorLayout.c<a> {

    public BottomNavigationBehavior() {
        super();
    }

    public BottomNavigationBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override

    public boolean d(CoordinatorLayout parent, a child, View dependency)

    {

        return isFrameLayout(dependency);

    }

    @Override

    public boolean w(CoordinatorLayout coordinatorLayout, a child,

                     View directTargetChild, View target, int nestedScrollAxes)

    {

        return isVerticalAxis(nestedScrollAxes);

    }

    @Override

    public void o(CoordinatorLayout coordinatorLayout, a child,

                  View target, int dx, int dy, int[] consumed)

    {

        handleNestedScroll(child, dy);

    }

    public boolean isFrameLayout(View view)

    {

        return view instanceof FrameLayout;

    }

    public boolean isVerticalAxis(int nestedScrollAxes)

    {

        // Exact equality: a scroll that reports both the horizontal and vertical axes is not
        // accepted.
        return nestedScrollAxes == ViewCompat.SCROLL_AXIS_VERTICAL;

    }

    public void handleNestedScroll(a child, int dy)

    {

        // any vertical scroll movement ends in a NullPointerException
        if (dy < 0) {
            throw null;
        }

        else if (dy > 0) {

            throw null;

        }

    }

}
