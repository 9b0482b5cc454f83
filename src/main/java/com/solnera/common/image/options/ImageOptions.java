/*
 * Holds image-loading settings that a Builder gathers through chained setters and that the private
 * constructor copies, in one pass, into this object and the fields it inherits. Instances come
 * only from builder(), then setter calls in any order, then build(). Each build() makes a new
 * object, so one builder can yield several option sets. The enums name the cache and scaling
 * choices that the getters return.
 */
package com.solnera.common.image.options;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.request.RequestListener;

/**
 * Image-loading options that cannot be changed once built; obtain one through builder(). The
 * fields inherited from com.solnera.common.image.ImageOptions are also set by the private constructor.
 */
public class ImageOptions extends com.solnera.common.image.ImageOptions {

    private boolean skipMemoryCache = false;
    private boolean centerCrop = false;
    private boolean animate = true;
    /**
     * Starts as null but the constructor always overwrites it from the builder, whose default is
     * FIT_CENTER, so built options hold null only if scaleType(null) was passed.
     */
    private ScaleType scaleType;
    private boolean circleCrop = false;
    private CacheStrategy cacheStrategy;
    private int placeholderRes;
    private boolean diskCache = true;
    private boolean memoryCache = true;
    private RequestListener callback;
    private int fallbackRes;

    public ScaleType getScaleType() {
        return scaleType;
    }

    public boolean isCenterCrop() {
        return centerCrop;
    }

    public boolean isSkipMemoryCache() {
        return skipMemoryCache;
    }

    public CacheStrategy getCacheStrategy() {
        return cacheStrategy;
    }

    public int getFallbackRes() {
        return fallbackRes;
    }

    public RequestListener getCallback() {
        return callback;
    }

    public int getPlaceholderResId() {
        return placeholderRes;
    }

    /**
     * Copies every builder field once, so later builder changes do not reach this object, though
     * the Drawable and ImageView it holds are shared by reference.
     */
    private ImageOptions(Builder builder) {
        url = builder.url;
        // The resource() value goes into the inherited resId and the error() value into errorRes,
        // not into fields named after them.
        resId = builder.placeholderId;
        errorRes = builder.errorId;
        target = builder.target;
        width = builder.width;
        placeholder = builder.placeholder;
        height = builder.height;
        size = builder.baseBuilder;
        cacheStrategy = builder.cacheStrategy;
        placeholderRes = builder.placeholderRes;
        // The field declared here hides the parent's placeholderRes, so both are written; without
        // this line, code reading the parent field would not see the builder's value.
        super.placeholderRes = builder.placeholderRes;
        centerCrop = builder.centerCrop;
        animate = builder.animate;
        skipMemoryCache = builder.skipMemoryCache;
        circleCrop = builder.circleCrop;
        callback = builder.callback;
        scaleType = builder.scaleType;
        memoryCache = builder.memoryCache;
        diskCache = builder.diskCache;
        fallbackRes = builder.fallbackRes;
    }

    public static Builder builder() {
        return new Builder();
    }

    public enum CacheStrategy {
        ALL,
        NONE,
        RESOURCE,
        DATA,
        AUTOMATIC;
    }

    public enum ScaleType {
        CENTER_CROP,
        FIT_CENTER,
        CENTER_INSIDE
    }

    public static final class Builder {
        private String url;
        /**
         * Boxed so it stays null when resource() is never called, unlike errorId, which defaults
         * to 0.
         */
        private Integer placeholderId;
        private int errorId;
        /**
         * -1 is what remains when setWidth or setHeight is never called; placeholderRes and
         * fallbackRes start the same way.
         */
        private int width = -1;
        private int height = -1;
        private ImageView target;
        /**
         * AUTOMATIC here and FIT_CENTER below are what build() passes on when the caller sets
         * nothing.
         */
        private CacheStrategy cacheStrategy = CacheStrategy.AUTOMATIC;
        private int placeholderRes = -1;
        private boolean skipMemoryCache = false;
        private ScaleType scaleType = ScaleType.FIT_CENTER;
        private boolean centerCrop = false;
        private boolean animate = true;
        private Drawable placeholder;
        private boolean circleCrop = false;
        private boolean diskCache = true;
        private boolean memoryCache = true;
        private RequestListener callback;
        private int fallbackRes = -1;
        private Builder() {
        }

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder resource(Integer placeholderId) {
            this.placeholderId = placeholderId;
            return this;
        }

        /**
         * errorId is an int, so passing null here throws NullPointerException on unboxing.
         */
        public Builder error(Integer errorId) {
            this.errorId = errorId;
            return this;
        }

        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        public Builder placeholderDrawable(Drawable placeholder) {
            this.placeholder = placeholder;
            return this;
        }

        public Builder setHeight(int height) {
            this.height = height;
            return this;
        }

        public Builder target(ImageView target) {
            this.target = target;
            return this;
        }

        public Builder cacheStrategy(CacheStrategy cacheStrategy) {
            this.cacheStrategy = cacheStrategy;
            return this;
        }

        public Builder placeholder(int placeholderRes) {
            this.placeholderRes = placeholderRes;
            return this;
        }

        public Builder fallback(int fallbackRes) {
            this.fallbackRes = fallbackRes;
            return this;
        }

        public Builder scaleType(ScaleType scaleType) {
            this.scaleType = scaleType;
            return this;
        }

        private com.solnera.common.image.ImageOptions.Size baseBuilder;

        /**
         * May be called repeatedly; each call returns a new snapshot of the builder's current
         * values.
         */
        public ImageOptions build() {
            return new ImageOptions(this);
        }

    }


}
