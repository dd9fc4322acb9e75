package com.example.ibaselib.utils.imgloader.glideloader;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.example.ibaselib.utils.imgloader.loaderbase.ImageLoaderOptions;

/**
 * Loads images into ImageViews with Glide.
 */
public class GlideImageLoader {

    private static volatile GlideImageLoader instance;

    private GlideImageLoader() {
    }

    public static GlideImageLoader getInstance() {
        if (instance == null) {
            synchronized (GlideImageLoader.class) {
                if (instance == null) {
                    instance = new GlideImageLoader();
                }
            }
        }
        return instance;
    }

    /**
     * Loads options' url into its ImageView, showing the placeholder (if any) while loading and
     * on failure. Nothing happens when the view's Activity is already destroyed.
     */
    public void showImage(ImageLoaderOptions options) {
        ImageView view = options.getViewContainer();
        if (view == null) {
            return;
        }
        Context context = view.getContext();
        Activity activity = findActivity(context);
        if (activity != null && activity.isDestroyed()) {
            return;
        }
        RequestBuilder<Drawable> request = Glide.with(context).load(options.getUrl());
        if (options.getPlaceholder() != ImageLoaderOptions.NO_PLACEHOLDER) {
            request = request.apply(new RequestOptions()
                    .placeholder(options.getPlaceholder())
                    .error(options.getPlaceholder()));
        }
        request.into(view);
    }

    /**
     * Clears Glide's memory cache (not the disk cache). Must run on the main thread.
     */
    public void cleanMemory(Context context) {
        Glide.get(context).clearMemory();
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
