/*
 * Callback given an int id and an ImageView when play is requested.
 */
package com.pg.publishinggroup.interfaces;

import android.widget.ImageView;

public interface PlayListener {
    void play(int id, ImageView imageView);
}
