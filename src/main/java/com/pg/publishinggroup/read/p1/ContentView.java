package com.pg.publishinggroup.read.p1;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The page view of BookReadActivity; it shows text as ReadView does.
 */
public class ContentView extends ReadView {

    public ContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
