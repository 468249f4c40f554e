/*
 * Stand-in for shuhart's StepView (not served here): a row of numbered steps with their titles;
 * the steps before the current one and the current one are filled, or all of them once done.
 * Only the calls the app makes are here.
 */
package com.shuhart.stepview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class StepView extends View {
    private final List<String> steps = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int currentStep;
    private boolean done;

    public StepView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setSteps(List<String> steps) {
        this.steps.clear();
        this.steps.addAll(steps);
        currentStep = 0;
        done = false;
        requestLayout();
        invalidate();
    }

    /** Moves to the step; one out of range is ignored. */
    public void go(int step, boolean animate) {
        if (step >= 0 && step < steps.size()) {
            currentStep = step;
            invalidate();
        }
    }

    public void done(boolean done) {
        this.done = done;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (paint.getTextSize() * 5);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = getWidth() / (float) Math.max(1, steps.size());
        float text = paint.getTextSize();
        for (int i = 0; i < steps.size(); i++) {
            float x = cell * i + cell / 2;
            boolean reached = done || i <= currentStep;
            paint.setStyle(reached ? Paint.Style.FILL : Paint.Style.STROKE);
            paint.setColor(reached ? Color.parseColor("#1B5E20") : Color.GRAY);
            canvas.drawCircle(x, text * 1.5f, text, paint);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(reached ? Color.WHITE : Color.GRAY);
            canvas.drawText(String.valueOf(i + 1), x, text * 1.9f, paint);
            paint.setColor(i == currentStep && !done ? Color.BLACK : Color.GRAY);
            canvas.drawText(steps.get(i), x, text * 4.2f, paint);
        }
    }
}
