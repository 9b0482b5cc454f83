/*
 * Receives the back view's clicks from TitleBar.
 */
package com.solnera.common.widget.titlebar;

import android.view.View;

public interface TitleBarListener {

    void onLeftClick(View v);
}
