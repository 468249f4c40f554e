/*
 * Slides a bottom navigation bar out of view while nested content scrolls down, and back in while
 * it scrolls up, as a CoordinatorLayout behavior. The coordinator first asks onStartNestedScroll
 * whether to follow a scroll, which it accepts only for vertical scrolls. It then passes each
 * pre-scroll step to handleScroll, which animates the bar's vertical translation.
 */
package tormetra.mobile.apps.counter.thirdparty.adapters;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;

public class BottomNavigationBehavior extends CoordinatorLayout.Behavior {

    public BottomNavigationBehavior() {
        super();
    }

    public BottomNavigationBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        // Any FrameLayout sibling counts as a dependency, and no other view does.
        return dependsOn(dependency);
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, View child, View target, int dxConsumed, int dyConsumed, int[] consumed) {
        // The cast means this behavior must be attached only to a BottomNavigationView; any other
        // child throws ClassCastException here.
        handleScroll((BottomNavigationView) child, dyConsumed);
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, View child, View directTargetChild, View target, int nestedScrollAxes) {
        // The test uses ==, so an axes value that carries any other flag alongside vertical is
        // refused.
        return isVerticalScroll(nestedScrollAxes);
    }

    /**
     * Content scrolling up shows the bar again; scrolling down slides it out below.
     */
    public void handleScroll(BottomNavigationView child, int dyConsumed) {
        // A zero value falls through both branches and leaves the bar where it is.
        if (dyConsumed < 0) {
            child.animate().translationY(0);
        } else if (dyConsumed > 0) {
            // Shifts the bar down by its own height, so it leaves the space where it rests.
            child.animate().translationY(child.getHeight());
        }
    }

    public boolean dependsOn(View dependency) {
        return dependency instanceof FrameLayout;
    }

    public boolean isVerticalScroll(int axes) {
        return axes == View.SCROLL_AXIS_VERTICAL;
    }
}
