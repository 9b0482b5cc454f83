/*
 * Builds a title bar in code, with no layout file: three TextViews stacked in one FrameLayout, a
 * back arrow at the start, a bold single-line title in the centre and optional text or icons at
 * the end. Back clicks go to the one TitleBarListener, if one is set. Callers style the side views
 * through the getters and the two icon setters.
 */
package com.solnera.common.widget.titlebar;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;

/**
 * Title bar: a back button on the left, the title in the middle and a text or icon on the right.
 */
public class TitleBar extends FrameLayout {

    private final TextView leftView;
    private final TextView titleView;
    private final TextView rightView;
    /**
     * May stay null. The back click reads it on each click, so it can be set or replaced at any
     * time after construction.
     */
    private TitleBarListener listener;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Sizes are in dp and converted for this screen: at density 2.0 the side padding is 32 px
        // and the minimum height is 96 px.
        int padding = dp(16);
        setMinimumHeight(dp(48));

        leftView = addText(Gravity.START | Gravity.CENTER_VERTICAL, 14);
        leftView.setPadding(padding, 0, padding, 0);
        leftView.setCompoundDrawablesRelativeWithIntrinsicBounds(
                AppCompatResources.getDrawable(context, androidx.appcompat.R.drawable.abc_ic_ab_back_material), null, null, null);
        leftView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onLeftClick(v);
            }
        });

        // The title's width wraps its text and it sits in the same FrameLayout, so it is centred
        // on the whole bar rather than between the side views.
        titleView = addText(Gravity.CENTER, 18);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setSingleLine();

        rightView = addText(Gravity.END | Gravity.CENTER_VERTICAL, 14);
        rightView.setPadding(padding, 0, padding, 0);
        rightView.setCompoundDrawablePadding(dp(8));
    }

    private TextView addText(int gravity, int textSizeSp) {
        TextView view = new TextView(getContext());
        // The gravity argument only places the view inside the bar; the text is always centred
        // within its own view.
        view.setGravity(Gravity.CENTER);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, gravity));
        return view;
    }

    private int dp(int value) {
        // The cast drops any fraction; for example, 8 dp at density 1.75 gives 14 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setListener(TitleBarListener listener) {
        this.listener = listener;
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public TextView getLeftView() {
        return leftView;
    }

    public TextView getRightView() {
        return rightView;
    }

    /**
     * Shown at the end of the right view; null removes it.
     */
    public void setRightIcon(Drawable drawable) {
        Drawable[] drawables = rightView.getCompoundDrawablesRelative();
        // The relative order is start, top, end, bottom, so index 0 keeps the second icon while
        // only the end slot changes; top and bottom are always cleared.
        rightView.setCompoundDrawablesRelativeWithIntrinsicBounds(drawables[0], null, drawable, null);
    }

    /**
     * Shown before the right icon, at the start of the right view; null removes it.
     */
    public void setRightSecondIcon(Drawable drawable) {
        Drawable[] drawables = rightView.getCompoundDrawablesRelative();
        // Index 2 keeps the current end icon while only the start slot changes.
        rightView.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, drawables[2], null);
    }
}
