/*
 * Turns one ImageOptions into one Glide request. Placeholder, error and fallback images, a scale
 * transform and a disk cache strategy are gathered into RequestOptions. Then the URL, or failing
 * that the resource id, is loaded into the options' target.
 */
package com.solnera.common.image;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.solnera.common.image.options.ImageOptions;

/**
 * Loads the image the options name, a URL or else a resource, into their target with Glide.
 * Resource ids of 0 or -1 mean "not set".
 */
public class DefaultImageLoaderEngine implements ImageLoaderEngine<ImageOptions> {

    @Override
    public void load(Context context, ImageOptions options) {
        RequestOptions request = new RequestOptions();
        // A placeholder drawable takes precedence over a placeholder resource id.
        if (options.getPlaceholder() != null) {
            request = request.placeholder(options.getPlaceholder());
        } else if (options.getPlaceholderResId() > 0) {
            request = request.placeholder(options.getPlaceholderResId());
        }
        if (options.getErrorRes() > 0) {
            request = request.error(options.getErrorRes());
        }
        if (options.getFallbackRes() > 0) {
            request = request.fallback(options.getFallbackRes());
        }
        // Any scale type other than the two crop modes gets fitCenter; a null scale type makes the
        // switch throw NullPointerException.
        switch (options.getScaleType()) {
            case CENTER_CROP:
                request = request.centerCrop();
                break;
            case CENTER_INSIDE:
                request = request.centerInside();
                break;
            default:
                request = request.fitCenter();
        }
        request = request.diskCacheStrategy(diskCacheStrategy(options.getCacheStrategy()));
        // The URL wins even when a resource id is also set; otherwise the id is boxed and loaded
        // as a resource.
        Object model = options.getUrl() != null ? options.getUrl() : options.getResId();
        Glide.with(context).load(model).apply(request).into(options.getTarget());
    }

    /**
     * Maps the options' cache enum onto Glide's, and any value without a case falls back to
     * AUTOMATIC.
     */
    private static DiskCacheStrategy diskCacheStrategy(ImageOptions.CacheStrategy strategy) {
        switch (strategy) {
            case ALL:
                return DiskCacheStrategy.ALL;
            case NONE:
                return DiskCacheStrategy.NONE;
            case RESOURCE:
                return DiskCacheStrategy.RESOURCE;
            case DATA:
                return DiskCacheStrategy.DATA;
            default:
                return DiskCacheStrategy.AUTOMATIC;
        }
    }
}
