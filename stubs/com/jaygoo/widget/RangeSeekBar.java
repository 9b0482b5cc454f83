// Stand-in for RangeSeekBar (com.jaygoo.widget.RangeSeekBar): a bar with a left and a right thumb between
// a minimum and a maximum. A bar last set with setProgress(float) works as a single-thumb bar (the left
// one); setProgress(float, float) makes it a range bar. Every change is reported to the listener.
package com.jaygoo.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class RangeSeekBar extends View {
    private final SeekBar leftSeekBar = new SeekBar();
    private final SeekBar rightSeekBar = new SeekBar();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float thumbRadius;
    private float minProgress = 0;
    private float maxProgress = 100;
    private boolean range = true;
    private SeekBar touching;
    private OnRangeChangedListener listener;

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        thumbRadius = 10 * getResources().getDisplayMetrics().density;
        rightSeekBar.progress = maxProgress;
    }

    public SeekBar getLeftSeekBar() {
        return leftSeekBar;
    }

    public SeekBar getRightSeekBar() {
        return rightSeekBar;
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        this.listener = listener;
    }

    /**
     * Any pair is taken, even max at or below min, where every value maps to the start of the bar;
     * the library throws on a max that is not above min.
     */
    public void setRange(float min, float max) {
        minProgress = min;
        maxProgress = max;
        setProgress(leftSeekBar.progress, rightSeekBar.progress, false);
    }

    /**
     * The stub also switches the bar to one thumb here; the library's setProgress(float) only
     * moves the left thumb, with the right one at the maximum, and leaves the bar's mode
     * unchanged.
     */
    public void setProgress(float value) {
        range = false;
        setProgress(value, maxProgress, false);
    }

    public void setProgress(float leftValue, float rightValue) {
        range = true;
        setProgress(leftValue, rightValue, false);
    }

    private void setProgress(float leftValue, float rightValue, boolean fromUser) {
        leftSeekBar.progress = Math.max(minProgress, Math.min(maxProgress, leftValue));
        rightSeekBar.progress = Math.max(leftSeekBar.progress, Math.min(maxProgress, rightValue));
        invalidate();
        if (listener != null) listener.onRangeChanged(this, leftSeekBar.progress, rightSeekBar.progress, fromUser);
    }

    private boolean isVertical() {
        return this instanceof VerticalRangeSeekBar;
    }

    /** Pixel position along the bar of a value. */
    private float position(float value) {
        float length = (isVertical() ? getHeight() : getWidth()) - 2 * thumbRadius;
        float fraction = maxProgress > minProgress ? (value - minProgress) / (maxProgress - minProgress) : 0;
        return isVertical() ? getHeight() - thumbRadius - fraction * length : thumbRadius + fraction * length;
    }

    private float valueAt(MotionEvent event) {
        float length = (isVertical() ? getHeight() : getWidth()) - 2 * thumbRadius;
        float offset = isVertical() ? getHeight() - thumbRadius - event.getY() : event.getX() - thumbRadius;
        return minProgress + Math.max(0, Math.min(1, offset / length)) * (maxProgress - minProgress);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int thickness = (int) (2 * thumbRadius) + (isVertical() ? getPaddingLeft() + getPaddingRight() : getPaddingTop() + getPaddingBottom());
        setMeasuredDimension(isVertical() ? resolveSize(thickness, widthMeasureSpec) : getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                isVertical() ? getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec) : resolveSize(thickness, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float from = position(range ? leftSeekBar.progress : minProgress);
        float to = position(range ? rightSeekBar.progress : leftSeekBar.progress);
        float middle = (isVertical() ? getWidth() : getHeight()) / 2f;
        paint.setStrokeWidth(thumbRadius / 2);
        paint.setColor(Color.LTGRAY);
        drawLine(canvas, position(minProgress), position(maxProgress), middle);
        paint.setColor(0xFF1E88E5);
        drawLine(canvas, from, to, middle);
        paint.setColor(Color.WHITE);
        drawThumb(canvas, position(leftSeekBar.progress), middle);
        if (range) drawThumb(canvas, position(rightSeekBar.progress), middle);
    }

    private void drawLine(Canvas canvas, float from, float to, float middle) {
        if (isVertical()) canvas.drawLine(middle, from, middle, to, paint);
        else canvas.drawLine(from, middle, to, middle, paint);
    }

    private void drawThumb(Canvas canvas, float at, float middle) {
        canvas.drawCircle(isVertical() ? middle : at, isVertical() ? at : middle, thumbRadius, paint);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) return false;
        float value = valueAt(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touching = !range || Math.abs(value - leftSeekBar.progress) <= Math.abs(value - rightSeekBar.progress)
                        ? leftSeekBar : rightSeekBar;
                getParent().requestDisallowInterceptTouchEvent(true);
                if (listener != null) listener.onStartTrackingTouch(this, touching == leftSeekBar);
                // fall through: the thumb jumps to the touch
            case MotionEvent.ACTION_MOVE:
                if (touching == leftSeekBar) setProgress(Math.min(value, range ? rightSeekBar.progress : maxProgress), rightSeekBar.progress, true);
                else if (touching == rightSeekBar) setProgress(leftSeekBar.progress, Math.max(value, leftSeekBar.progress), true);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (touching != null && listener != null) listener.onStopTrackingTouch(this, touching == leftSeekBar);
                touching = null;
                return true;
            default:
                return true;
        }
    }
}
