/*
 * Draws a rounded number badge over a target view. bindTarget moves the target into a new
 * FrameLayout together with this view. The setters store size, colour, gravity and offset values
 * and call invalidate, and onDraw sizes the badge from the text and padding and places it by
 * gravity and offsets. Defaults are white 11sp text on red, 5dp padding, 1dp offsets and END|TOP
 * gravity.
 */
package com.solnera.common.widget.badge;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Badge drawn by a view laid over its target: bindTarget puts the target and the badge together in
 * a FrameLayout that takes the target's place in its parent.
 */
public class QBadgeView extends BadgeView {

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int number;
    private int gravity = Gravity.END | Gravity.TOP;
    private float offsetX;
    private float offsetY;
    private float padding;

    public QBadgeView(Context context) {
        super(context);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(px(11, TypedValue.COMPLEX_UNIT_SP));
        backgroundPaint.setColor(Color.RED);
        padding = px(5, TypedValue.COMPLEX_UNIT_DIP);
        offsetX = offsetY = px(1, TypedValue.COMPLEX_UNIT_DIP);
    }

    private float px(float value, int unit) {
        // Converts a value in the given TypedValue unit to pixels; for COMPLEX_UNIT_PX the value
        // comes back unchanged.
        return TypedValue.applyDimension(unit, value, getResources().getDisplayMetrics());
    }

    @Override
    public Badge bindTarget(View target) {
        // The target must already sit in a ViewGroup, since its parent is cast to one.
        ViewGroup parent = (ViewGroup) target.getParent();
        int index = parent.indexOfChild(target);
        ViewGroup.LayoutParams params = target.getLayoutParams();
        parent.removeViewAt(index);
        FrameLayout container = new FrameLayout(getContext());
        container.addView(target, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        container.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The container takes the target's index and layout params, so the parent lays it out
        // where the target was, and the target and badge both fill it.
        parent.addView(container, index, params);
        return this;
    }

    @Override
    public Badge setBadgeNumber(int number) {
        this.number = number;
        invalidate();
        return this;
    }

    @Override
    public Badge setBadgeGravity(int gravity) {
        this.gravity = gravity;
        invalidate();
        return this;
    }

    @Override
    public Badge setGravityOffset(float offsetX, float offsetY, boolean isDpValue) {
        int unit = isDpValue ? TypedValue.COMPLEX_UNIT_DIP : TypedValue.COMPLEX_UNIT_PX;
        this.offsetX = px(offsetX, unit);
        this.offsetY = px(offsetY, unit);
        invalidate();
        return this;
    }

    @Override
    public Badge setBadgePadding(float padding, boolean isDpValue) {
        this.padding = px(padding, isDpValue ? TypedValue.COMPLEX_UNIT_DIP : TypedValue.COMPLEX_UNIT_PX);
        invalidate();
        return this;
    }

    @Override
    public Badge setBadgeTextSize(float size, boolean isSpValue) {
        textPaint.setTextSize(px(size, isSpValue ? TypedValue.COMPLEX_UNIT_SP : TypedValue.COMPLEX_UNIT_PX));
        invalidate();
        return this;
    }

    @Override
    public Badge setBadgeTextColor(int color) {
        textPaint.setColor(color);
        invalidate();
        return this;
    }

    @Override
    public Badge setBadgeBackgroundColor(int color) {
        backgroundPaint.setColor(color);
        invalidate();
        return this;
    }

    @Override
    public Badge setShowShadow(boolean showShadow) {
        if (showShadow) {
            // The shadow has a 1dp blur radius and is shifted 1dp down.
            backgroundPaint.setShadowLayer(px(1, TypedValue.COMPLEX_UNIT_DIP), 0, px(1, TypedValue.COMPLEX_UNIT_DIP), 0x33000000);
        } else {
            backgroundPaint.clearShadowLayer();
        }
        invalidate();
        return this;
    }

    /** Takes no room of its own: the container wraps the target, and the badge fills it when laid out. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize(0, widthMeasureSpec), resolveSize(0, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (number == 0) {
            return;
        }
        // Only the text is capped at 99+; number keeps the full value.
        String text = number > 99 ? "99+" : String.valueOf(number);
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        // Padding is added once to the whole height and width, half on each side: with ascent -12,
        // descent 3 and padding 10 the badge is 25 high, and taking the larger of height and text
        // width makes one digit a circle and wider text a pill.
        float height = metrics.descent - metrics.ascent + padding;
        float width = Math.max(height, textPaint.measureText(text) + padding);
        // Absolute gravity turns START and END into LEFT and RIGHT for the layout direction, so
        // the default END|TOP sits at the top right in a left-to-right layout.
        int horizontal = Gravity.getAbsoluteGravity(gravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
        int vertical = gravity & Gravity.VERTICAL_GRAVITY_MASK;
        // Any other gravity centres the badge on that axis; for RIGHT, a view 100 wide with a
        // badge 25 wide and offsetX 3 puts left at 72.
        float left = horizontal == Gravity.LEFT ? offsetX
                : horizontal == Gravity.RIGHT ? getWidth() - offsetX - width
                : (getWidth() - width) / 2;
        float top = vertical == Gravity.TOP ? offsetY
                : vertical == Gravity.BOTTOM ? getHeight() - offsetY - height
                : (getHeight() - height) / 2;
        rect.set(left, top, left + width, top + height);
        canvas.drawRoundRect(rect, height / 2, height / 2, backgroundPaint);
        // The baseline is moved by half of ascent plus descent to centre the glyphs: with centerY
        // 12.5, ascent -12 and descent 3 it lies at 17.
        canvas.drawText(text, rect.centerX(), rect.centerY() - (metrics.ascent + metrics.descent) / 2, textPaint);
    }
}
