package com.pg.publishinggroup.app;

import android.app.Application;
import android.content.Context;

import com.pg.publishinggroup.constant.Constant;

/**
 * The application: keeps the application Context for SPUtils, Toasts and the other helpers that
 * are given none.
 */
public class App extends Application {
    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        // The server address is a setting: -Dpg.base_url points the app at another backend.
        String baseUrl = System.getProperty("pg.base_url");
        if (baseUrl != null && !baseUrl.isEmpty()) {
            Constant.BASE_URL = baseUrl;
        }
    }

    public static Context getContext() {
        return context;
    }
}
