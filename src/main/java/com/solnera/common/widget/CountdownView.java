/*
 * Runs its countdown on the view's own message queue. start saves the current text, disables the
 * view and posts itself. Each run shows the remaining seconds and reposts itself one second later
 * until zero, when the saved text and the enabled state return. Detaching drops any pending tick.
 */
package com.solnera.common.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Verify-code button: start() disables it and counts down the seconds until it may be pressed
 * again, then restores its text.
 */
public class CountdownView extends AppCompatTextView implements Runnable {

    private static final int TOTAL_SECONDS = 60;

    private CharSequence originalText;
    private int seconds;

    public CountdownView(Context context) {
        this(context, null);
    }

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void start() {
        originalText = getText();
        setEnabled(false);
        seconds = TOTAL_SECONDS;
        post(this);
    }

    @Override
    public void run() {
        // The view shows "60 s" at once, then counts down to "1 s"; one second after that the text
        // is restored, about 60 seconds in all.
        if (seconds == 0) {
            setText(originalText);
            setEnabled(true);
        } else {
            setText(seconds + " s");
            seconds--;
            postDelayed(this, 1000);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removing the pending tick stops updates after detach; a count cut off this way leaves
        // the view disabled with its last number.
        removeCallbacks(this);
        super.onDetachedFromWindow();
    }
}
