/*
 * Stand-in for andrognito's PinLockView (not served here): a keypad of digits and a delete key that
 * collects a PIN up to its length, tells its listener and fills the attached dots. Only the calls
 * the app makes are here.
 */
package com.andrognito.pinlockview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class PinLockView extends LinearLayout {
    private static final String DELETE = "Del";
    private final List<Button> keys = new ArrayList<>();
    private final StringBuilder pin = new StringBuilder();
    private int pinLength = 4;
    private PinLockListener listener;
    private IndicatorDots dots;

    public PinLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        String[] labels = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "", "0", DELETE};
        for (int row = 0; row < 4; row++) {
            LinearLayout line = new LinearLayout(context);
            for (int column = 0; column < 3; column++) {
                String label = labels[row * 3 + column];
                Button key = new Button(context);
                key.setText(label);
                key.setBackgroundColor(Color.TRANSPARENT);
                key.setVisibility(label.isEmpty() ? INVISIBLE : VISIBLE);
                // The keys here answer taps only. In the library, a long press on the delete key
                // clears the whole PIN and reports onEmpty.
                key.setOnClickListener(v -> press(label));
                keys.add(key);
                line.addView(key, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            }
            addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    private void press(String key) {
        if (key.equals(DELETE) && pin.length() > 0) {
            pin.deleteCharAt(pin.length() - 1);
        } else if (!key.equals(DELETE) && pin.length() < pinLength) {
            pin.append(key);
        } else {
            return;
        }
        showDots();
        if (listener == null) {
            return;
        }
        if (pin.length() == 0) {
            listener.onEmpty();
        } else if (pin.length() == pinLength) {
            listener.onComplete(pin.toString());
        } else {
            listener.onPinChange(pin.length(), pin.toString());
        }
    }

    private void showDots() {
        if (dots != null) {
            dots.show(pin.length(), pinLength);
        }
    }

    public void setPinLockListener(PinLockListener listener) {
        this.listener = listener;
    }

    public void setPinLength(int pinLength) {
        this.pinLength = pinLength;
        showDots();
    }

    public void setTextColor(int color) {
        for (Button key : keys) {
            key.setTextColor(color);
        }
    }

    public void attachIndicatorDots(IndicatorDots dots) {
        this.dots = dots;
        showDots();
    }
}
