/*
 * Stand-in for andrognito's IndicatorDots (not served here): one dot per PIN digit, filled as
 * digits are entered; type 0 shows all the PIN's dots from the start, the others only the entered
 * ones. Only the calls the app makes are here.
 */
package com.andrognito.pinlockview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class IndicatorDots extends LinearLayout {
    private int type;
    private int entered;
    private int pinLength;

    public IndicatorDots(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIndicatorType(int type) {
        this.type = type;
        show(entered, pinLength);
    }

    void show(int entered, int pinLength) {
        this.entered = entered;
        this.pinLength = pinLength;
        removeAllViews();
        int size = (int) (12 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < (type == 0 ? pinLength : entered); i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setStroke(2, Color.WHITE);
            dot.setColor(i < entered ? Color.WHITE : Color.TRANSPARENT);
            View view = new View(getContext());
            view.setBackground(dot);
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins(size / 2, 0, size / 2, 0);
            addView(view, params);
        }
    }
}
