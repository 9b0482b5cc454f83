package com.solnera.common.widget.status;

import android.view.View;

/**
 * Clicks on the error and empty layouts.
 */
public interface StatusListener {

    void onErrorClick(View view);

    void onEmptyClick(View view);
}
