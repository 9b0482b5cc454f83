package com.solnera.common.widget.badge;

import android.content.Context;
import android.view.View;

/**
 * A view that is a Badge.
 */
public abstract class BadgeView extends View implements Badge {

    public BadgeView(Context context) {
        super(context);
    }
}
