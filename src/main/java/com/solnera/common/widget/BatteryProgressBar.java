/*
 * Paints two rounded rectangles on every draw. The first is the full-width track with a
 * pill-shaped radius. Over it goes the fill, whose right edge is progress percent of the width.
 * Setters store the value and invalidate, and neither value is clamped.
 */
package com.solnera.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.solnera.common.R;

/**
 * Horizontal battery level bar: a rounded track filled from the left to progress percent. The
 * corner radius defaults to half the height; setRadius makes it smaller for a short fill.
 */
public class BatteryProgressBar extends View {

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int progress;
    /**
     * A negative value means the fill uses half the height as its radius.
     */
    private float radius = -1;

    public BatteryProgressBar(Context context) {
        this(context, null);
    }

    public BatteryProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        trackPaint.setColor(ContextCompat.getColor(context, R.color.color_d1d1d1));
        fillPaint.setColor(ContextCompat.getColor(context, R.color.color_theme));
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    public void setRadius(float radius) {
        this.radius = radius;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = radius < 0 ? getHeight() / 2f : radius;
        rect.set(0, 0, getWidth(), getHeight());
        // The track always uses half the height, whatever setRadius was given.
        canvas.drawRoundRect(rect, getHeight() / 2f, getHeight() / 2f, trackPaint);
        // A width of 300 and progress 40 put the right edge at 120; progress above 100 makes the
        // fill reach past the width.
        rect.right = getWidth() * progress / 100f;
        // For example, height 20 and a 5 px fill use radius 10 unless setRadius gave a smaller
        // one.
        canvas.drawRoundRect(rect, r, r, fillPaint);
    }
}
