package com.pg.publishinggroup.views.htmltext;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Html;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Html.ImageGetter for a TextView: each img src is loaded over http with Glide. getDrawable
 * returns an empty placeholder at once; when the picture arrives it goes into the placeholder,
 * scaled down to the TextView's width if wider (the screen's before the first layout), and the text is set again so the lines make room
 * for it.
 */
public class HtmlHttpImageGetter implements Html.ImageGetter {

    private final TextView textView;

    public HtmlHttpImageGetter(TextView textView) {
        this.textView = textView;
    }

    @Override
    public Drawable getDrawable(String source) {
        final UrlDrawable placeholder = new UrlDrawable();
        placeholder.setBounds(0, 0, 0, 0);
        Context context = textView.getContext();
        Activity activity = findActivity(context);
        if (source == null || (activity != null && activity.isDestroyed())) {
            return placeholder;
        }
        Glide.with(context).asBitmap().load(source).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                BitmapDrawable drawable = new BitmapDrawable(textView.getResources(), resource);
                int width = drawable.getIntrinsicWidth();
                int height = drawable.getIntrinsicHeight();
                int available = textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight();
                if (available <= 0) {
                    // Not laid out yet: the screen width is the widest the text can be.
                    available = textView.getResources().getDisplayMetrics().widthPixels;
                }
                if (width > available) {
                    height = Math.round(height * (available / (float) width));
                    width = available;
                }
                drawable.setBounds(0, 0, width, height);
                placeholder.setDrawable(drawable);
                placeholder.setBounds(0, 0, width, height);
                // Setting the same text again lays it out with the new image size.
                textView.setText(textView.getText());
            }

            @Override
            public void onLoadCleared(@Nullable Drawable drawable) {
            }
        });
        return placeholder;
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

    /**
     * The drawable handed to the text: draws the loaded picture once there is one.
     */
    private static class UrlDrawable extends Drawable {
        private Drawable drawable;

        void setDrawable(Drawable drawable) {
            this.drawable = drawable;
            invalidateSelf();
        }

        @Override
        public void draw(@NonNull Canvas canvas) {
            if (drawable != null) {
                drawable.draw(canvas);
            }
        }

        @Override
        public void setAlpha(int alpha) {
            if (drawable != null) {
                drawable.setAlpha(alpha);
            }
        }

        @Override
        public void setColorFilter(@Nullable ColorFilter colorFilter) {
            if (drawable != null) {
                drawable.setColorFilter(colorFilter);
            }
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
