/*
 * Starts an endless rotation of an ImageView around its own center and returns the animation.
 */
package com.solnera.common.util;

import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

public class LoadingAnimator {
    public static RotateAnimation startRotation(ImageView imageView) {
        // Pivot 0.5 relative to self is the view's center; one full turn per 2000 ms at constant
        // speed, repeating forever until the caller cancels the returned animation.
        RotateAnimation rotate = new RotateAnimation(0,
                360,
                RotateAnimation.RELATIVE_TO_SELF,
                0.5f,
                RotateAnimation.RELATIVE_TO_SELF,
                0.5f);
        rotate.setDuration(2000);
        rotate.setFillAfter(true);
        rotate.setRepeatMode(RotateAnimation.RESTART);
        rotate.setInterpolator(new LinearInterpolator());
        rotate.setRepeatCount(RotateAnimation.INFINITE);
        imageView.startAnimation(rotate);
        return rotate;
    }
}
