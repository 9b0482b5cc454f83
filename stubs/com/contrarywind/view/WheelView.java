// Stand-in for WheelView (com.contrarywind.view.WheelView): draws its adapter's items around a centre row,
// scrolls them by dragging (a tap on a row moves to it), and reports the index that settles in the centre.
package com.contrarywind.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;

public class WheelView extends View {
    // Integer items below 10 are shown through this table (callers may swap it by reflection).
    private static String[] TIME_NUM = {"00", "01", "02", "03", "04", "05", "06", "07", "08", "09"};

    private final Paint paintOuterText = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintCenterText = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintIndicator = new Paint();
    private final int itemsVisible = 5;
    private WheelAdapter adapter;
    private OnItemSelectedListener onItemSelectedListener;
    private float lineSpacingMultiplier = 2f;
    private boolean isLoop;
    private String label;
    private int selectedItem;
    // Scroll position in rows; equals selectedItem when the wheel rests.
    private float position;
    private float downY;
    private float downPosition;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paintOuterText.setTextAlign(Paint.Align.CENTER);
        paintCenterText.setTextAlign(Paint.Align.CENTER);
        setTextColorOut(0xFFA8A8A8);
        setTextColorCenter(0xFF2A2A2A);
        setDividerColor(0xFFD5D5D5);
        setTextSize(18);
    }

    public final void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        setCurrentItem(selectedItem);
        requestLayout();
    }

    public final WheelAdapter getAdapter() {
        return adapter;
    }

    public final void setCurrentItem(int currentItem) {
        int count = getItemsCount();
        selectedItem = count == 0 ? currentItem : Math.max(0, Math.min(count - 1, currentItem));
        position = selectedItem;
        invalidate();
    }

    public final int getCurrentItem() {
        return selectedItem;
    }

    public final void setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener;
    }

    public final void setCyclic(boolean cyclic) {
        isLoop = cyclic;
        invalidate();
    }

    /** In sp. */
    public final void setTextSize(float size) {
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics());
        paintOuterText.setTextSize(px);
        paintCenterText.setTextSize(px);
        requestLayout();
    }

    public void setLineSpacingMultiplier(float lineSpacingMultiplier) {
        this.lineSpacingMultiplier = lineSpacingMultiplier;
        requestLayout();
    }

    public void setDividerColor(int dividerColor) {
        paintIndicator.setColor(dividerColor);
        invalidate();
    }

    public void setTextColorOut(int textColorOut) {
        paintOuterText.setColor(textColorOut);
        invalidate();
    }

    public void setTextColorCenter(int textColorCenter) {
        paintCenterText.setColor(textColorCenter);
        invalidate();
    }

    public void setLabel(String label) {
        this.label = label;
        requestLayout();
    }

    private int getItemsCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private String getContentText(int index) {
        Object item = adapter.getItem(index);
        if (item instanceof Integer) {
            int value = (Integer) item;
            return value >= 0 && value < 10 ? TIME_NUM[value] : String.valueOf(value);
        }
        return item == null ? "" : item.toString();
    }

    private float itemHeight() {
        return paintCenterText.getTextSize() * lineSpacingMultiplier;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float width = 0;
        for (int i = 0; i < getItemsCount(); i++) {
            width = Math.max(width, paintCenterText.measureText(getContentText(i)));
        }
        if (label != null) width += paintCenterText.measureText(label);
        setMeasuredDimension(resolveSize((int) width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize((int) (itemHeight() * itemsVisible), heightMeasureSpec));
    }

    /**
     * Rows are drawn flat and evenly spaced in one text size, unlike the library, which draws them
     * shrinking and bending as if on a turning drum.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        int count = getItemsCount();
        float itemHeight = itemHeight();
        float centerY = getHeight() / 2f;
        canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, paintIndicator);
        canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, paintIndicator);
        if (count == 0) return;
        int first = (int) Math.floor(position) - itemsVisible / 2 - 1;
        for (int i = first; i <= first + itemsVisible + 2; i++) {
            int index = isLoop ? ((i % count) + count) % count : i;
            if (index < 0 || index >= count) continue;
            float y = centerY + (i - position) * itemHeight;
            boolean center = Math.abs(y - centerY) < itemHeight / 2;
            Paint paint = center ? paintCenterText : paintOuterText;
            String text = getContentText(index) + (center && label != null ? label : "");
            canvas.drawText(text, getWidth() / 2f, y - (paint.descent() + paint.ascent()) / 2, paint);
        }
    }

    private float bound(float rows) {
        return isLoop ? rows : Math.max(0, Math.min(getItemsCount() - 1, rows));
    }

    /**
     * Releasing the finger snaps straight to the nearest row and reports it at once, only if the
     * index changed; the library keeps a fling going, animates the snap and posts the selection
     * after a short delay.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getItemsCount() == 0) return false;
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = y;
                downPosition = position;
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                position = bound(downPosition + (downY - y) / itemHeight());
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                float target = Math.abs(y - downY) < ViewConfiguration.get(getContext()).getScaledTouchSlop()
                        ? downPosition + Math.round((y - getHeight() / 2f) / itemHeight()) : position;
                int count = getItemsCount();
                int index = ((Math.round(bound(target)) % count) + count) % count;
                boolean changed = index != selectedItem;
                setCurrentItem(index);
                if (changed && onItemSelectedListener != null) onItemSelectedListener.onItemSelected(index);
                return true;
            default:
                return true;
        }
    }
}
