/*
 * Builds six equal-width number boxes in a row and links them through a text watcher and a key
 * listener on each box. Filling a box moves focus forward, and a delete key in an empty box clears
 * the box before it and steps back. Every text change ends in onCodeChanged, which joins the
 * boxes' text and passes it to the listener.
 */
package com.solnera.common.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Six one-digit boxes for a verify code. Typing moves on to the next box, deleting in an empty box
 * moves back; the listener hears every change and the completed code.
 */
public class VerificationCodeView extends LinearLayout {

    private static final int LENGTH = 6;

    public interface OnCodeFinishListener {
        void onTextChange(View view, String content);

        void onComplete(View view, String content);
    }

    private final EditText[] boxes = new EditText[LENGTH];
    private OnCodeFinishListener listener;

    public VerificationCodeView(Context context) {
        this(context, null);
    }

    public VerificationCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < LENGTH; i++) {
            EditText box = new EditText(context);
            box.setGravity(Gravity.CENTER);
            box.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            box.setInputType(InputType.TYPE_CLASS_NUMBER);
            // The length filter keeps each box to one character, so a filled box's text length is
            // exactly 1.
            box.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
            // The callbacks need an effectively final copy of i.
            int index = i;
            box.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // The last box keeps focus when filled, since it has no box after it.
                    if (s.length() == 1 && index < LENGTH - 1) {
                        boxes[index + 1].requestFocus();
                    }
                    onCodeChanged();
                }
            });
            box.setOnKeyListener((v, keyCode, event) -> {
                if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN
                        && box.length() == 0 && index > 0) {
                    // Clearing the previous box fires its watcher, so the listener hears this
                    // deletion too; returning true consumes the key.
                    boxes[index - 1].setText("");
                    boxes[index - 1].requestFocus();
                    return true;
                }
                return false;
            });
            boxes[i] = box;
            addView(box, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    public void setOnCodeFinishListener(OnCodeFinishListener listener) {
        this.listener = listener;
    }

    private void onCodeChanged() {
        if (listener == null) {
            return;
        }
        StringBuilder code = new StringBuilder();
        // Empty boxes add nothing, so the joined code is shorter than six whenever any box is
        // empty, and onComplete fires only when all six are filled.
        for (EditText box : boxes) {
            code.append(box.getText());
        }
        String content = code.toString();
        listener.onTextChange(this, content);
        if (content.length() == LENGTH) {
            listener.onComplete(this, content);
        }
    }
}
