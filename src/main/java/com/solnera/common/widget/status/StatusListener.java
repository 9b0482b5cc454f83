package com.solnera.common.widget.status;

import android.view.View;

/**
 * Clicks on the error and empty layouts. Each click reaches every method of its layout, so an
 * implementation overrides whichever names its builder chain uses.
 */
public interface StatusListener {

    default void onErrorClick(View view) {
    }

    default void onErrorChildClick(View view) {
    }

    default void onRetry(View view) {
    }

    default void onEmptyClick(View view) {
    }

    default void onEmptyChildClick(View view) {
    }

    default void onEmptyRetry(View view) {
    }
}
