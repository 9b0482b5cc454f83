/*
 * Maps a thumb position between 0 and 1 to a hue. onSizeChanged lays the bar out and builds its
 * gradient, onDraw paints the bar and a ring thumb at that position, and touches move the thumb
 * and notify the listener. setCurrentColor works the other way, turning a colour's hue back into a
 * position without calling the listener.
 */
package com.solnera.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Horizontal hue bar with a thumb. Dragging reports the colour under the thumb while it moves and
 * once more on release.
 */
public class ColorBarView extends View {

    /**
     * onColorChanging is called on every down and move event, and onColorChanged once on release.
     */
    public interface OnColorChangerListener {
        void onColorChanging(int color);

        void onColorChanged(int color);
    }

    /**
     * Seven evenly spaced stops with red at both ends, so the bar runs through the whole hue
     * circle.
     */
    private static final int[] HUES = {Color.RED, Color.YELLOW, Color.GREEN, Color.CYAN, Color.BLUE, Color.MAGENTA, Color.RED};

    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF barRect = new RectF();
    private OnColorChangerListener listener;
    /** Position of the thumb along the bar, 0 to 1. */
    private float fraction;

    public ColorBarView(Context context) {
        this(context, null);
    }

    public ColorBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        thumbPaint.setStyle(Paint.Style.STROKE);
        thumbPaint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
        thumbPaint.setColor(Color.WHITE);
    }

    public void setOnColorChangerListener(OnColorChangerListener listener) {
        this.listener = listener;
    }

    /**
     * Moves the thumb to the hue of this colour.
     */
    public void setCurrentColor(int color) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        // Only the hue is kept: hue 90 puts the thumb at 0.25, and any grey, whose hue is 0, puts
        // it at the left end.
        fraction = hsv[0] / 360f;
        invalidate();
    }

    private int colorAt(float fraction) {
        // The cap keeps the hue below 360, so fraction 1 still gives a colour close to red.
        return Color.HSVToColor(new float[]{Math.min(fraction * 360f, 359.9f), 1f, 1f});
    }

    private float radius() {
        return getHeight() / 2f;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Insetting by the thumb radius keeps the thumb inside the view at both ends. For w = 400
        // and h = 40 the bar spans x 20 to 380 and y 10 to 30.
        barRect.set(radius(), h / 4f, w - radius(), h * 3 / 4f);
        // The gradient depends on the bar's x coordinates, so it is rebuilt whenever the size
        // changes.
        barPaint.setShader(new LinearGradient(barRect.left, 0, barRect.right, 0, HUES, null, Shader.TileMode.CLAMP));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRoundRect(barRect, barRect.height() / 2, barRect.height() / 2, barPaint);
        float x = barRect.left + fraction * barRect.width();
        canvas.drawCircle(x, getHeight() / 2f, radius() - thumbPaint.getStrokeWidth(), thumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        // A cancelled gesture reports nothing, so the thumb stays where the last move left it.
        if (action == MotionEvent.ACTION_CANCEL) {
            return super.onTouchEvent(event);
        }
        // With the bar from 20 to 380, a touch at x = 200 gives 0.5, which is hue 180, cyan;
        // touches past either end are clamped.
        fraction = Math.max(0f, Math.min(1f, (event.getX() - barRect.left) / barRect.width()));
        invalidate();
        if (listener != null) {
            if (action == MotionEvent.ACTION_UP) {
                listener.onColorChanged(colorAt(fraction));
            } else {
                listener.onColorChanging(colorAt(fraction));
            }
        }
        // Consuming every event keeps the move and up events coming after the down.
        return true;
    }
}
