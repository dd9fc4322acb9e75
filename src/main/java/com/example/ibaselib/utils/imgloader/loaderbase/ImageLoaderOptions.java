package com.example.ibaselib.utils.imgloader.loaderbase;

import android.widget.ImageView;

/**
 * What to load where: the target ImageView, the image url and an optional placeholder drawable.
 */
public class ImageLoaderOptions {

    /** No placeholder. */
    public static final int NO_PLACEHOLDER = 0;

    private final ImageView viewContainer;
    private final String url;
    private final int placeholder;

    private ImageLoaderOptions(Builder builder) {
        this.viewContainer = builder.viewContainer;
        this.url = builder.url;
        this.placeholder = builder.placeholder;
    }

    public ImageView getViewContainer() {
        return viewContainer;
    }

    public String getUrl() {
        return url;
    }

    public int getPlaceholder() {
        return placeholder;
    }

    public static class Builder {
        private final ImageView viewContainer;
        private final String url;
        private int placeholder = NO_PLACEHOLDER;

        public Builder(ImageView viewContainer, String url) {
            this.viewContainer = viewContainer;
            this.url = url;
        }

        /** Drawable resource shown while loading and when the load fails. */
        public Builder placeholder(int drawableRes) {
            this.placeholder = drawableRes;
            return this;
        }

        public ImageLoaderOptions build() {
            return new ImageLoaderOptions(this);
        }
    }
}
