/*
 * Passes each of the three standard View constructors straight to the library's CircleImageView,
 * so the view can be created in code, from XML, or with a default style attribute. It adds no
 * behaviour of its own.
 */
package com.pg.publishinggroup.views;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's name for the library's round avatar ImageView.
 */
public class CircleImageView extends com.example.ibaselib.views.CircleImageView {

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        // This is the constructor layout inflation calls when the view is declared in XML.
        super(context, attrs);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
