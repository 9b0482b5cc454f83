/*
 * Holder of image load parameters that engines read through getters. The fields are protected and
 * have no setters here, so subclasses fill them in. `errorRes` and `transform` start at -1 and the
 * placeholder drawable starts as null.
 */
package com.solnera.common.image;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public class ImageOptions {

    protected String url;

    protected Integer resId;

    protected int placeholderRes;

    protected ImageView target;

    protected int errorRes = -1;

    protected Drawable placeholder = null;

    protected ImageOptions.Size size;

    protected int transform = -1;

    protected int width;

    protected int height;

    public String getUrl() {
        return url;
    }

    public Integer getResId() {
        return resId;
    }

    /**
     * Boxes the primitive field, so the result is never null; an unset placeholder reads as 0.
     */
    public Integer getPlaceholderRes() {
        return placeholderRes;
    }

    public ImageView getTarget() {
        return target;
    }

    public int getErrorRes() {
        return errorRes;
    }

    public Drawable getPlaceholder() {
        return placeholder;
    }

    public int getTransform() {
        return transform;
    }

    public ImageOptions.Size getSize() {
        return size;
    }

    /**
     * Non-static inner class, so each instance is bound to an enclosing options object; its
     * dimensions are read-only from outside.
     */
    public class Size {

        private int width;

        private int height;

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }
}
