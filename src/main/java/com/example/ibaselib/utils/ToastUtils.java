/*
 * Shows a short toast of a string resource through App's Context, and does nothing when that
 * Context is null.
 */
package com.example.ibaselib.utils;

import android.content.Context;
import android.widget.Toast;

import com.pg.publishinggroup.app.App;

/**
 * Short toasts shown with the application Context.
 */
public class ToastUtils {

    public static void showShort(int stringRes) {
        Context context = App.getContext();
        if (context != null) {
            Toast.makeText(context, stringRes, Toast.LENGTH_SHORT).show();
        }
    }
}
