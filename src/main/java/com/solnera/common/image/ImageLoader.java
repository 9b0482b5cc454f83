/*
 * Process-wide singleton that turns URL or resource load calls into option objects and passes them
 * to its engine, a `DefaultImageLoaderEngine` created in the constructor. Each `buildRequest`
 * variant fills options only when the engine is that default type; otherwise it returns null,
 * which is still forwarded to the engine. `preload` skips the engine and warms Glide's data disk
 * cache directly.
 */
package com.solnera.common.image;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.solnera.common.R;
import com.solnera.common.app.BaseApp;
import com.solnera.common.image.DefaultImageLoaderEngine;
import com.solnera.common.image.options.ImageOptions.CacheStrategy;
import com.solnera.common.image.options.ImageOptions.ScaleType;
import com.solnera.common.util.LogUtils;

/**
 * 图片加载工具类
 * <p>
 * 1 url加载
 * 2 Drawable资源加载
 */
public final class ImageLoader {

    /**
     * 请求引擎
     */
    private ImageLoaderEngine engine;

    /**
     * Declared volatile so that, under double-checked locking, other threads never see a partly
     * constructed instance.
     */
    private static volatile ImageLoader instance;

    /**
     * The outer check avoids locking once the instance exists. The inner check, taken under the
     * class lock, stops two racing threads from each creating an instance.
     */
    public static ImageLoader getInstance() {
        if (instance == null) {
            synchronized (ImageLoader.class) {
                if (instance == null) {
                    instance = new ImageLoader();
                }
            }
        }
        return instance;
    }

    private ImageLoader() {
        this.engine = new DefaultImageLoaderEngine();
    }

    /**
     * Options for a URL with a placeholder resource id. The result is null unless the engine is
     * the default engine.
     */
    private ImageOptions buildRequest(String url, ImageView target,
            int placeholder, int error, ScaleType scaleType) {
        ImageOptions config = null;
        if (this.engine instanceof DefaultImageLoaderEngine) {
            config = com.solnera.common.image.options.ImageOptions.builder()
                    .url(url)
                    .target(target)
                    .placeholder(placeholder)
                    .error(error)
                    .scaleType(scaleType)
                    .build();
        }
        return config;
    }

    /**
     * Same as the resource-placeholder variant but takes a placeholder drawable and also sets
     * `CacheStrategy.DATA` on the request.
     */
    private ImageOptions buildRequest(String url, ImageView target,
            Drawable placeholder, int error, ScaleType scaleType) {
        ImageOptions config = null;
        if (this.engine instanceof DefaultImageLoaderEngine) {
            config = com.solnera.common.image.options.ImageOptions.builder()
                    .url(url)
                    .target(target)
                    .placeholderDrawable(placeholder)
                    .error(error)
                    .scaleType(scaleType)
                    .cacheStrategy(CacheStrategy.DATA)
                    .build();
        }
        return config;
    }

    /**
     * Options for loading a drawable resource, with separate placeholder, error and fallback
     * resources.
     */
    private ImageOptions buildRequest(Integer resId, ImageView target, int placeholderRes, int errorRes, int fallbackRes) {
        ImageOptions config = null;
        if (this.engine instanceof DefaultImageLoaderEngine) {
            config = com.solnera.common.image.options.ImageOptions.builder()
                    .resource(resId)
                    .fallback(fallbackRes)
                    .target(target)
                    .placeholder(placeholderRes)
                    .error(errorRes)
                    .build();
        }
        return config;
    }

    public void loadResource(Context context, Integer drawableId, ImageView target) {
        // Forwards -1 as the fallback resource.
        this.loadResource(context, drawableId, target, -1);
    }

    public void loadResource(Context context, Integer resId, ImageView target, int fallbackRes) {
        // The requested resource also serves as its own placeholder, and the common error image is
        // used on failure.
        load(context, buildRequest(resId, target, resId, R.drawable.img_error, fallbackRes));
    }

    public void load(Context context, String url, ImageView target) {
        // URL loads without arguments use the common placeholder and error images and
        // `FIT_CENTER`.
        this.load(context, buildRequest(url, target, R.drawable.img_placeholder,
                R.drawable.img_error, ScaleType.FIT_CENTER));
    }

    public void load(Context context, String url, ImageView target, int placeholder) {
        this.load(context, buildRequest(url, target, placeholder, R.drawable.img_error,
                        ScaleType.FIT_CENTER));
    }

    public void load(Context context, String url, ImageView target, int placeholder, int errorRes) {
        this.load(context, buildRequest(url, target, placeholder, errorRes, ScaleType.FIT_CENTER));
    }

    public void load(Context context, String url, ImageView target, Drawable placeholder, int errorRes, ScaleType scaleType) {
        this.load(context, buildRequest(url, target, placeholder, errorRes, scaleType));
    }

    /**
     * 由下层实现加载图片
     *
     * @param options 参数
     */
    public <T extends ImageOptions> void load(Context context, T options) {
        // Hands the options over unchanged, including a null from `buildRequest`; how they are
        // rendered is up to the engine.
        this.engine.load(context, options);
    }


    /**
     * 预加载
     */
    public void preload(String url) {
        // Uses the application instance as the Glide context, so the preload is tied to the app's
        // lifecycle rather than to a screen's.
        Glide.with(BaseApp.getInstance())
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        LogUtils.logInfo("ImageLoader", "onLoadFailed, url: " + url);
                        // Returns true, so the failure is reported as handled. onResourceReady
                        // returns false so the preload target still receives and clears the result.
                        return true;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource,
                            Object model,
                            Target<Drawable> target,
                            DataSource dataSource,
                            boolean isFirstResource) {
                        LogUtils.logInfo("ImageLoader", "onResourceReady, url: " + url);
                        return false;
                    }
                }).preload();
    }

}
