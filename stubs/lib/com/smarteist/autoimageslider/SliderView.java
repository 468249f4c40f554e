/*
 * Stand-in for the image slider's SliderView (not served here): shows its adapter's pages one at a
 * time over a row of page dots and, once auto-cycle is started, moves to the next page every scroll
 * time (wrapping round, or turning back at either end for AUTO_CYCLE_DIRECTION_BACK_AND_FORTH).
 * Cycling pauses while the view is off the window. Only the calls the app makes are here.
 */
package com.smarteist.autoimageslider;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.smarteist.autoimageslider.IndicatorView.animation.type.IndicatorAnimationType;

public class SliderView extends FrameLayout {
    public static final int AUTO_CYCLE_DIRECTION_BACK_AND_FORTH = 2;

    private final FrameLayout pages;
    private final LinearLayout dots;
    private final SparseArray<View> made = new SparseArray<>();
    private SliderViewAdapter<?> adapter;
    private IndicatorAnimationType indicatorAnimation;
    private SliderAnimations transformAnimation;
    private int selectedColor = Color.WHITE;
    private int unselectedColor = Color.GRAY;
    private int direction;
    private int scrollTimeInSec = 2;
    private int current;
    private int step = 1;
    private boolean autoCycle;

    private final Runnable cycle = new Runnable() {
        @Override
        public void run() {
            showNext();
            postDelayed(this, scrollTimeInSec * 1000L);
        }
    };

    public SliderView(Context context) {
        this(context, null);
    }

    public SliderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pages = new FrameLayout(context);
        dots = new LinearLayout(context);
        dots.setGravity(Gravity.CENTER);
        addView(pages, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(dots, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    /** Starts over with the adapter's pages, showing the first. */
    public void setSliderAdapter(SliderViewAdapter<?> sliderAdapter) {
        adapter = sliderAdapter;
        made.clear();
        pages.removeAllViews();
        dots.removeAllViews();
        current = 0;
        step = 1;
        for (int i = 0; i < adapter.getCount(); i++) {
            dots.addView(new View(getContext()));
        }
        show(0);
    }

    public void setIndicatorAnimation(IndicatorAnimationType animation) {
        indicatorAnimation = animation;
        drawDots();
    }

    public void setSliderTransformAnimation(SliderAnimations animation) {
        transformAnimation = animation;
    }

    /**
     * Any value but AUTO_CYCLE_DIRECTION_BACK_AND_FORTH steps forward and wraps to page 0, so the
     * real view's left direction, which steps backward, behaves as right here.
     */
    public void setAutoCycleDirection(int direction) {
        this.direction = direction;
    }

    public void setIndicatorSelectedColor(int color) {
        selectedColor = color;
        drawDots();
    }

    public void setIndicatorUnselectedColor(int color) {
        unselectedColor = color;
        drawDots();
    }

    public void setScrollTimeInSec(int time) {
        scrollTimeInSec = time;
    }

    public void startAutoCycle() {
        autoCycle = true;
        removeCallbacks(cycle);
        postDelayed(cycle, scrollTimeInSec * 1000L);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (autoCycle) {
            startAutoCycle();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(cycle);
        super.onDetachedFromWindow();
    }

    /**
     * Only the auto-cycle moves pages here; unlike the real slider, which is built on a ViewPager,
     * pages cannot be swiped and the dots do not respond to taps.
     */
    private void showNext() {
        int count = adapter == null ? 0 : adapter.getCount();
        if (count < 2) {
            return;
        }
        int next = current + step;
        if (next < 0 || next >= count) {
            if (direction == AUTO_CYCLE_DIRECTION_BACK_AND_FORTH) {
                step = -step;
                next = current + step;
            } else {
                next = 0;
            }
        }
        show(next);
    }

    /** Puts the page at position (made on its first visit) in place of the one shown. */
    private void show(int position) {
        if (position >= adapter.getCount()) {
            return;
        }
        View page = made.get(position);
        if (page == null) {
            page = adapter.createPage(pages, position);
            made.put(position, page);
        }
        boolean moved = pages.getChildCount() > 0;
        pages.removeAllViews();
        pages.addView(page);
        // SIMPLETRANSFORMATION is the only transform this stub draws; with any other value the
        // page is swapped in without animation.
        if (moved && transformAnimation == SliderAnimations.SIMPLETRANSFORMATION) {
            page.setTranslationX(step * pages.getWidth());
            page.animate().translationX(0);
        }
        current = position;
        drawDots();
    }

    private void drawDots() {
        float dp = getResources().getDisplayMetrics().density;
        for (int i = 0; i < dots.getChildCount(); i++) {
            boolean selected = i == current;
            GradientDrawable dot = new GradientDrawable();
            dot.setCornerRadius(4 * dp);
            dot.setColor(selected ? selectedColor : unselectedColor);
            int width = selected && indicatorAnimation == IndicatorAnimationType.WORM ? 16 : 8;
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) (width * dp), (int) (8 * dp));
            params.setMargins((int) (3 * dp), (int) (6 * dp), (int) (3 * dp), (int) (6 * dp));
            View view = dots.getChildAt(i);
            view.setBackground(dot);
            view.setLayoutParams(params);
        }
    }
}
