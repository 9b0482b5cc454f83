/*
 * Builds a settings row in code: a horizontal LinearLayout with a label, a right-aligned value
 * that takes the remaining width, and an arrow image. The label is read once from the layout's
 * android:text. After that the value and the arrow's visibility change through the setters, and
 * both TextViews are exposed for further styling.
 */
package com.solnera.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.StringRes;

import com.solnera.common.R;

/**
 * Settings row: a label on the left (android:text in the layout), a value on the right and an
 * arrow after it.
 */
public class SettingBar extends LinearLayout {

    private final TextView leftView;
    private final TextView rightView;
    private final ImageView arrowView;

    public SettingBar(Context context) {
        this(context, null);
    }

    public SettingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // The 16dp side padding is also the gap between label and value.
        int padding = dp(16);
        setPadding(padding, 0, padding, 0);
        setMinimumHeight(dp(52));

        leftView = new TextView(context);
        leftView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        // Only android:text is requested, so index 0 is that attribute; with null attrs, as from
        // the one-argument constructor, nothing is found and the label starts empty.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        leftView.setText(a.getText(0));
        a.recycle();
        addView(leftView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        rightView = new TextView(context);
        rightView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        rightView.setGravity(Gravity.END);
        // Zero width with weight 1 gives the value all the width left by the label and the arrow,
        // and END gravity puts its text next to the arrow.
        LayoutParams params = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
        params.setMarginStart(padding);
        addView(rightView, params);

        arrowView = new ImageView(context);
        arrowView.setImageResource(R.drawable.ic_arrow_right3);
        addView(arrowView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    private int dp(int value) {
        // Converts dp to pixels and truncates: at density 2.75, 16dp becomes 44 pixels.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public TextView getLeftView() {
        return leftView;
    }

    public TextView getRightView() {
        return rightView;
    }

    public CharSequence getLeftText() {
        return leftView.getText();
    }

    public CharSequence getRightText() {
        return rightView.getText();
    }

    public void setRightText(CharSequence text) {
        rightView.setText(text);
    }

    public void setRightTextRes(@StringRes int id) {
        rightView.setText(id);
    }

    public void setArrowVisible(boolean visible) {
        // GONE rather than INVISIBLE lets the value stretch into the arrow's space.
        arrowView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
