// Stand-in for IndicatorSeekBar (com.warkiz.widget.IndicatorSeekBar): a horizontal 0..100 seek bar that
// draws its track and thumb and reports dragging to its OnSeekChangeListener. With a tick count (the layout's
// isb_ticks_count) a dragged thumb goes to the nearest tick, as the library's bar does.
package com.warkiz.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class IndicatorSeekBar extends View {
    /**
     * The range is fixed at 0 to 100, while the library reads isb_min and isb_max from the layout.
     */
    private static final float MAX = 100;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float thumbRadius;
    private final int ticks;
    private float progress;
    private OnSeekChangeListener listener;

    public IndicatorSeekBar(Context context) {
        this(context, null);
    }

    public IndicatorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        thumbRadius = 10 * getResources().getDisplayMetrics().density;
        // Only the tick count is read from the layout. The library's other attributes, such as
        // sizes and colours, are ignored, and no indicator is drawn above the thumb.
        ticks = attrs == null ? 0 : attrs.getAttributeIntValue("http://schemas.android.com/apk/res-auto", "isb_ticks_count", 0);
    }

    public int getProgress() {
        return Math.round(progress);
    }

    public void setProgress(float progress) {
        update(progress, false);
    }

    public void setOnSeekChangeListener(OnSeekChangeListener listener) {
        this.listener = listener;
    }

    private void update(float value, boolean fromUser) {
        progress = Math.max(0, Math.min(MAX, value));
        invalidate();
        if (listener != null) listener.onSeeking(new SeekParams(this, getProgress(), fromUser));
    }

    private float position(float value) {
        return thumbRadius + value / MAX * (getWidth() - 2 * thumbRadius);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (2 * thumbRadius) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float middle = getHeight() / 2f;
        paint.setStrokeWidth(thumbRadius / 2);
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(position(0), middle, position(MAX), middle, paint);
        paint.setColor(0xFF1E88E5);
        canvas.drawLine(position(0), middle, position(progress), middle, paint);
        canvas.drawCircle(position(progress), middle, thumbRadius, paint);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) return false;
        float value = (event.getX() - thumbRadius) / (getWidth() - 2 * thumbRadius) * MAX;
        if (ticks > 1) value = Math.round(value * (ticks - 1) / MAX) * MAX / (ticks - 1);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                if (listener != null) listener.onStartTrackingTouch(this);
                update(value, true);
                return true;
            case MotionEvent.ACTION_MOVE:
                update(value, true);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (listener != null) listener.onStopTrackingTouch(this);
                return true;
            default:
                return true;
        }
    }
}
