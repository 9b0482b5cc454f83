/*
 * Turns touches into joystick readings and draws the knob on the view's own surface. onTouchEvent
 * keeps the knob's offset from the view's centre in knobX and knobY, clamped to areaRadius, then
 * calls draw and the listener. draw paints only while surfaceReady, which the SurfaceHolder
 * callbacks set and clear, so a setter called before the surface exists takes effect when
 * surfaceCreated draws.
 */
package com.solnera.common.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * Joystick drawn on a transparent surface: a knob (a bitmap, or a circle in a colour) follows the
 * finger inside the view's circle and returns to the centre on release. Every move reports
 * event 1 with the angle (degrees counter-clockwise from the right, 0 to 359) and the knob's
 * distance from the centre in pixels; the release reports angle -1 and distance 0.
 */
public class RockerView extends SurfaceView implements SurfaceHolder.Callback {

    private static final int EVENT_ACTION = 1;

    public interface RockerListener {
        void onRocker(int event, int angle, float distance);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF knobRect = new RectF();
    private RockerListener listener;
    private Bitmap rockerBitmap;
    private int rockerColor = Color.GRAY;
    private boolean surfaceReady;
    private float knobX;
    private float knobY;

    public RockerView(Context context) {
        this(context, null);
    }

    public RockerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Putting the surface on top with a transparent format lets the cleared pixels show what
        // lies under the view.
        setZOrderOnTop(true);
        getHolder().setFormat(PixelFormat.TRANSPARENT);
        getHolder().addCallback(this);
    }

    public void setListener(RockerListener listener) {
        this.listener = listener;
    }

    public void setRockerBitmap(Bitmap bitmap) {
        rockerBitmap = bitmap;
        draw();
    }

    /**
     * Draws the knob as a circle in this colour instead of the bitmap.
     */
    public void setRockerColor(int color) {
        rockerBitmap = null;
        rockerColor = color;
        draw();
    }

    private float knobRadius() {
        return Math.min(getWidth(), getHeight()) / 6f;
    }

    private float areaRadius() {
        // Sizes follow the smaller side: on a 300 by 300 view the knob radius is 50 and its centre
        // may move 100 from the middle, so the knob's edge just reaches the view's edge.
        return Math.min(getWidth(), getHeight()) / 2f - knobRadius();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - cx;
                float dy = event.getY() - cy;
                float distance = (float) Math.hypot(dx, dy);
                float max = areaRadius();
                // Beyond the allowed circle the offset is scaled back along the same direction: a
                // touch 200 to the right with a limit of 100 becomes 100 to the right, and 100 is
                // reported.
                if (distance > max) {
                    dx = dx * max / distance;
                    dy = dy * max / distance;
                    distance = max;
                }
                knobX = dx;
                knobY = dy;
                // dy is negated because screen y grows downward: a touch straight above the centre
                // gives 90 degrees, and straight below gives -90, which adding 360 and taking
                // modulo 360 turns into 270.
                int angle = (int) ((Math.toDegrees(Math.atan2(-dy, dx)) + 360) % 360);
                draw();
                if (listener != null) {
                    listener.onRocker(EVENT_ACTION, angle, distance);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Cancel is handled the same as release.
                knobX = 0;
                knobY = 0;
                draw();
                if (listener != null) {
                    listener.onRocker(EVENT_ACTION, -1, 0);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void draw() {
        if (!surfaceReady) {
            return;
        }
        Canvas canvas = getHolder().lockCanvas();
        // lockCanvas can return null when the surface cannot be locked, and then the frame is
        // skipped.
        if (canvas == null) {
            return;
        }
        // The surface keeps its old pixels, so the previous knob is cleared to transparent before
        // the new one is drawn.
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        float r = knobRadius();
        float x = getWidth() / 2f + knobX;
        float y = getHeight() / 2f + knobY;
        if (rockerBitmap != null) {
            knobRect.set(x - r, y - r, x + r, y + r);
            canvas.drawBitmap(rockerBitmap, null, knobRect, paint);
        } else {
            paint.setColor(rockerColor);
            canvas.drawCircle(x, y, r, paint);
        }
        getHolder().unlockCanvasAndPost(canvas);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        draw();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        draw();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
    }
}
