/*
 * Draws a container outline with curled top ends and rounded bottom corners, fills its lower part
 * up to a water level, and animates translucent circles rising inside that fill. onSizeChanged
 * rebuilds both paths around a fixed-size area centred in the padded bounds, and setWaterHeight
 * recomputes the level and then reruns that rebuild. While the view is attached, a background
 * thread ticks every frameDelayMs: it may add a bubble, moves every bubble, and requests a redraw.
 * onDraw paints a snapshot of the bubble list, which both the UI thread and the worker thread
 * share.
 */
package com.solnera.app.mvp.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.solnera.app.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 带有气泡的装饰view
 */
public class BubbleView extends View {
    /**
     * Spawning stops at this many live bubbles, and a slot frees up when a bubble reaches the
     * water surface.
     */
    private int maxBubbleCount = 5;//气泡数量
    private int maxRadius = 10;//气泡大小
    /**
     * Radii come from nextInt(maxRadius - minRadius) + minRadius, so they are 5 to 9 pixels here;
     * maxRadius must stay above minRadius or nextInt throws.
     */
    private int minRadius = 5;
    /**
     * Sleep between ticks, giving about 33 ticks per second at 30 ms, not counting the work done
     * in each tick.
     */
    private int frameDelayMs = 30;//执行频率
    /**
     * Upper bound of the upward speed in pixels per tick; spawnBubble keeps only draws of at least
     * 1, so speeds fall in [1, 3).
     */
    private int maxSpeed = 3;//气泡上升速度

    private int viewWidth;
    private int viewHeight;

    /**
     * One rising circle with its centre, radius and displacement per tick; y decreases by vy on
     * each tick, so the circle moves up the screen.
     */
    class Bubble {
        int radius;//气泡大小

        float x, y;
        float vx;//x方向水平速度
        float vy;//y方向垂直速度
    }

    /**
     * Mutations and the draw snapshot synchronize on this list, because both the animation thread
     * and the UI thread use it.
     */
    private ArrayList<Bubble> bubbles = new ArrayList<>();
    private Paint circlePaint;
    private Random random = new Random();
    /**
     * Half-opaque (128 of 255) white for the bubbles.
     */
    private int bubbleAlpha = 0x80;

    /**
     * Only one thread is referenced; startAnimation interrupts any previous thread before it
     * creates a new one.
     */
    private Thread waterThread;
    /**
     * Same box as the fill path; bubbles spawn at its bottom centre, are clamped to its sides and
     * are removed at its top.
     */
    private RectF waterRect = new RectF();//进水位置

    private RectF contentRect;//view宽高范围
    /**
     * The container is a fixed 140dp square centred in contentRect, whatever size the view has.
     */
    private float areaWidth = getResources().getDimension(R.dimen.dp_140);
    private float areaHeight = getResources().getDimension(R.dimen.dp_140);
    private float cornerRadius;//圆角
    private float hookRadius;//挂钩半径
    private float strokeWidth;//描边宽

    /**
     * Fill height measured up from the container bottom, in pixels; it changes only through
     * setWaterHeight.
     */
    private float waterLevel;//水位线高度

    private Path wavePath = new Path();//绘制外层路径

    private Path waterPath = new Path();//进水路径

    private Paint mFillPaint;
    private Paint outlinePaint = new Paint();

    /**
     * strokeWidth is read here, so changes to that field after construction never reach
     * outlinePaint.
     */
    public BubbleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        outlinePaint.setAntiAlias(true);
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setStrokeCap(Paint.Cap.ROUND);
        outlinePaint.setColor(0);
        outlinePaint.setStrokeWidth(strokeWidth);

        mFillPaint = new Paint();
        mFillPaint.setColor(0);
        mFillPaint.setAntiAlias(true);

        initPaint();
    }

    public BubbleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
        // Padded bounds, used only to find the centre around which both paths are placed.
        contentRect = new RectF(getPaddingLeft(), getPaddingTop(), w - getPaddingRight(), h - getPaddingBottom());

        //绘制圆角矩形框
        outerRect(contentRect.centerX() - areaWidth / 2, contentRect.centerY() - areaHeight / 2, contentRect.centerX() + areaWidth / 2, contentRect.centerY() + areaHeight / 2);

        //进水路径
        inWaterPath(contentRect.centerX() - areaWidth / 2, contentRect.centerY() - areaHeight / 2, contentRect.centerX() + areaWidth / 2, contentRect.centerY() + areaHeight / 2);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //绘制进水
        canvas.drawPath(waterPath, mFillPaint);
        //外层框
        canvas.drawPath(wavePath, outlinePaint);

        // Bubbles are drawn last, so they appear on top of the fill and the outline.
        drawBubbles(canvas);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The animation runs only while the view is attached; onDetachedFromWindow interrupts the
        // thread so it stops with the view.
        startAnimation();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAnimation();
    }

    private void initPaint() {
        circlePaint = new Paint();
        circlePaint.setColor(Color.WHITE);
        circlePaint.setAlpha(bubbleAlpha);
    }

    private void startAnimation() {
        // Interrupting any running thread first keeps two loops from ticking at once after
        // repeated attaches.
        stopAnimation();

        waterThread = new Thread() {
            @Override
            public void run() {
                try {
                    while (true) {
                        // An interrupt surfaces here as InterruptedException and ends the loop; an
                        // interrupt that arrives mid-tick throws at the next sleep.
                        sleep(frameDelayMs);

                        spawnBubble();
                        updateBubbles();
                        // postInvalidate is used because this runs off the UI thread; it schedules
                        // onDraw on the UI thread.
                        postInvalidate();
                    }
                } catch (InterruptedException ignore) {
                    System.out.println("Bubble线程结束");
                }
            }
        };
        waterThread.start();
    }

    private void stopAnimation() {
        if (waterThread == null) return;
        waterThread.interrupt();
        waterThread = null;
    }

    private void drawBubbles(Canvas canvas) {
        List<Bubble> listCopy;
        synchronized (bubbles) {
            // Iterating a copy taken under the lock avoids ConcurrentModificationException while
            // the worker adds or removes bubbles.
            listCopy = new ArrayList<>(bubbles); //循环过程中会删除数据，这里拷贝一份
        }
        for (Bubble bubble : listCopy) {
            if (bubble == null) continue;
            canvas.drawCircle(bubble.x, bubble.y, bubble.radius, circlePaint);
        }
    }

    private void spawnBubble() {
        // contentRect is null until the first onSizeChanged, so no bubbles spawn before layout.
        if (contentRect == null) {
            return;
        }
        if (bubbles.size() >= maxBubbleCount) {
            return;
        }

        // Below the cap, only about 5% of ticks spawn a bubble, roughly one every 20 ticks (about
        // 0.6 s at 30 ms).
        if (random.nextFloat() < 0.95) {
            return;
        }
        Bubble bubble = new Bubble();
        int radius = random.nextInt(maxRadius - minRadius) + minRadius;
        float vy;
        // Rejection loop: a draw such as 0.2 * 3 = 0.6 is discarded and retried. maxSpeed must
        // exceed 1, or this loop never finishes.
        do {
            vy = random.nextFloat() * maxSpeed;
        } while (vy < 1);

        bubble.radius = radius;
        bubble.vy = vy;
        bubble.x = waterRect.centerX();
        // The bubble starts resting one radius above the bottom edge of the fill.
        bubble.y = waterRect.bottom - radius - strokeWidth / 2;
        // The drift starts in [-0.5, 0.5), is redrawn if it is exactly 0, and is then doubled; for
        // example 0.3 becomes 0.6 pixels per tick.
        float vx = random.nextFloat() - 0.5f;
        while (vx == 0) {
            vx = random.nextFloat() - 0.5f;
        }
        vx *= 2;
        bubble.vx = vx;

        synchronized (bubbles) {
            bubbles.add(bubble);
        }
    }

    private void updateBubbles() {
        // Iterating a copy lets remove change the live list inside the loop.
        List<Bubble> listCopy = new ArrayList<>(bubbles); // 这里拷贝一份，免得在循环过程中可能删除数据

        for (Bubble bubble : listCopy){
            // A bubble is removed when its next step would bring the top of the circle to or above
            // the surface. For example, with top 100, radius 6, y 108 and vy 2: 106 <= 106, so it
            // is removed.
            if (bubble.y - bubble.vy <= waterRect.top + bubble.radius) {
                synchronized (bubbles) {
                    bubbles.remove(bubble);
                }
            } else {
                // The index is looked up before moving. The Bubble is changed in place, so set
                // writes back the same object.
                int index = bubbles.indexOf(bubble);

                // Clamping holds the bubble against the wall instead of reflecting it; vx keeps
                // its sign, so the bubble stays pressed there as it rises.
                if (bubble.x + bubble.vx <= waterRect.left + bubble.radius + strokeWidth / 2) {
                    //左边界
                    bubble.x = waterRect.left + bubble.radius + strokeWidth / 2;
                } else if (bubble.x + bubble.vx >= waterRect.right - bubble.radius - strokeWidth / 2) {
                    //右边界
                    bubble.x = waterRect.right - bubble.radius - strokeWidth / 2;
                } else {
                    bubble.x += bubble.vx;
                }

                bubble.y -= bubble.vy;
                synchronized (bubbles) {
                    bubbles.set(index, bubble);
                }
            }
        }
    }

    /**
     * 设置进水变化
     *
     * @param height 进水高度
     */
    public void setWaterHeight(float height) {
        // The ratio to the area height picks the level: above 0.6, the fill is half the area; from
        // 0.2 to 0.6, the height less 45 pixels; otherwise empty. For example, with a 420 px area,
        // a height of 200 gives a ratio of 0.48 and a level of 155.
        if ((height / areaHeight) > 0.6) {
            this.waterLevel = areaHeight/2;
        } else if ((height / areaHeight) > 0.2) {
            this.waterLevel = height - 45f;
        } else {
            this.waterLevel = 0;
        }
        // Rebuilds the paths at the current size without invalidating; the new level shows on the
        // animation thread's next postInvalidate.
        onSizeChanged(viewWidth, viewHeight, viewWidth, viewHeight);
    }

    /**
     * Traces from the water line down the left side, round the bottom corners and up the right
     * side, then closes across the top; waterRect records the same box for the bubble movement.
     */
    private void inWaterPath(float left, float top, float right, float bottom) {
        waterPath.reset();
        waterPath.moveTo(left, bottom - waterLevel);
        waterPath.lineTo(left, bottom - cornerRadius);
        waterPath.quadTo(left, bottom, left + cornerRadius, bottom);

        waterPath.lineTo(right - cornerRadius, bottom);
        waterPath.quadTo(right, bottom, right, bottom - cornerRadius);
        waterPath.lineTo(right, bottom - waterLevel);
        waterPath.close();
        waterRect.set(left, bottom - waterLevel, right, bottom);
    }

    /**
     * The path stays open: it starts outside the top-left corner, curves into the left wall, runs
     * round the bottom, climbs the right wall and ends in a mirrored curl.
     */
    private void outerRect(float left, float top, float right, float bottom) {
        wavePath.reset();
        wavePath.moveTo(left - hookRadius, top - hookRadius);
        wavePath.quadTo(left, top - hookRadius, left, top);
        wavePath.lineTo(left, bottom - cornerRadius);
        wavePath.quadTo(left, bottom, left + cornerRadius, bottom);

        wavePath.lineTo(right - cornerRadius, bottom);
        wavePath.quadTo(right, bottom, right, bottom - cornerRadius);
        wavePath.lineTo(right, top);
        wavePath.quadTo(right, top - hookRadius, right + hookRadius, top - hookRadius);
    }


}
