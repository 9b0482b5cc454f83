/*
 * Finds every RadioButton below it once, after inflation, and hooks each to onButtonChecked, which
 * unchecks the previously checked button and records the new id. Only buttons present when
 * onFinishInflate runs are hooked, and any OnCheckedChangeListener they had is replaced.
 */
package com.solnera.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

/**
 * A radio group whose RadioButtons may sit at any depth, for example in rows of LinearLayouts:
 * checking one unchecks the others and reports its id.
 */
public class XRadioGroup extends LinearLayout {

    public interface OnCheckedChangeListener {
        void onCheckedChanged(XRadioGroup group, int checkedId);
    }

    private OnCheckedChangeListener listener;
    private int checkedId = View.NO_ID;

    public XRadioGroup(Context context) {
        this(context, null);
    }

    public XRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        watch(this);
    }

    private void watch(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof RadioButton) {
                if (((RadioButton) child).isChecked()) {
                    // If several buttons start checked, the last one met in this depth-first walk
                    // becomes checkedId.
                    checkedId = child.getId();
                }
                ((RadioButton) child).setOnCheckedChangeListener(this::onButtonChecked);
            } else if (child instanceof ViewGroup) {
                watch((ViewGroup) child);
            }
        }
    }

    private void onButtonChecked(CompoundButton button, boolean isChecked) {
        // The uncheck made below comes back here with isChecked false and stops, so each selection
        // is reported once.
        if (!isChecked) {
            return;
        }
        // findViewById searches this group's whole subtree, so the old button is found at any
        // depth.
        if (checkedId != View.NO_ID && checkedId != button.getId()) {
            ((RadioButton) findViewById(checkedId)).setChecked(false);
        }
        checkedId = button.getId();
        if (listener != null) {
            listener.onCheckedChanged(this, checkedId);
        }
    }
}
