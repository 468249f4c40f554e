/*
 * Stand-in for eazegraph's org.eazegraph.lib.charts.PieChart (not served, nor the nineoldandroids
 * animator it runs on): draws each added slice as a sector in its colour, sized by its share of the
 * total and labelled in its middle, and startAnimation() reveals the pie clockwise as the library does.
 */
package org.eazegraph.lib.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import org.eazegraph.lib.models.PieModel;

import java.util.ArrayList;
import java.util.List;

public class PieChart extends View {
    private static final long ANIMATION_TIME = 2000;
    private final List<PieModel> slices = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private float revealed = 1f;

    public PieChart(Context context) {
        this(context, null);
    }

    /**
     * The attrs go only to View; none of the chart's own styling attributes are read from them,
     * unlike eazegraph's PieChart, which reads its own attributes from the XML.
     */
    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        labelPaint.setColor(Color.WHITE);
        labelPaint.setTextAlign(Paint.Align.CENTER);
        labelPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void addPieSlice(PieModel slice) {
        slices.add(slice);
        invalidate();
    }

    public void startAnimation() {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(ANIMATION_TIME);
        animator.addUpdateListener(a -> {
            revealed = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float total = 0;
        for (PieModel slice : slices) {
            total += slice.getValue();
        }
        if (total <= 0) {
            return;
        }
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        bounds.set(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + size, getPaddingTop() + size);
        float start = -90;
        for (PieModel slice : slices) {
            float sweep = 360 * revealed * slice.getValue() / total;
            paint.setColor(slice.getColor());
            canvas.drawArc(bounds, start, sweep, true, paint);
            double middle = Math.toRadians(start + sweep / 2);
            canvas.drawText(slice.getLegendLabel(), bounds.centerX() + (float) Math.cos(middle) * size / 4,
                    bounds.centerY() + (float) Math.sin(middle) * size / 4, labelPaint);
            start += sweep;
        }
    }
}
