package com.solnera.common.widget.badge;

import android.view.View;

/**
 * A number badge drawn over a target view. Every setter returns the badge for chaining.
 */
public interface Badge {

    Badge bindTarget(View target);

    /**
     * 0 hides the badge; numbers above 99 show as "99+".
     */
    Badge setBadgeNumber(int number);

    Badge setBadgeGravity(int gravity);

    /**
     * Distances from the edges given by the gravity, in dp when isDpValue, else in pixels.
     */
    Badge setGravityOffset(float offsetX, float offsetY, boolean isDpValue);

    Badge setBadgePadding(float padding, boolean isDpValue);

    Badge setBadgeTextSize(float size, boolean isSpValue);

    Badge setBadgeTextColor(int color);

    Badge setBadgeBackgroundColor(int color);

    Badge setShowShadow(boolean showShadow);
}
