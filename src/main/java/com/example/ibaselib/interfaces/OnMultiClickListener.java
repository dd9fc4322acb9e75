package com.example.ibaselib.interfaces;

import android.os.SystemClock;
import android.view.View;

/**
 * A click listener that ignores a second click arriving within MIN_CLICK_DELAY_TIME of the last
 * accepted one; accepted clicks go to onMultiClick.
 */
public abstract class OnMultiClickListener implements View.OnClickListener {

    private static final long MIN_CLICK_DELAY_TIME = 500;

    private boolean clicked;
    private long lastClickTime;

    public abstract void onMultiClick(View v);

    @Override
    public void onClick(View v) {
        long now = SystemClock.uptimeMillis();
        // The first click always passes (uptime can be below the delay right after boot).
        if (!clicked || now - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            clicked = true;
            lastClickTime = now;
            onMultiClick(v);
        }
    }
}
