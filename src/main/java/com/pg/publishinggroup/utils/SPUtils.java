package com.pg.publishinggroup.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.pg.publishinggroup.app.App;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;

/**
 * The app's SharedPreferences. A missing key reads as "" for strings, -1 for ints and false for
 * booleans, which is what the callers test for.
 */
public class SPUtils {
    private static final String SP_NAME = "publishinggroup";
    private static SPUtils instance;
    private final SharedPreferences sp;
    private Context context;

    private SPUtils(Context context) {
        sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static SPUtils getInstance() {
        Context context = App.getContext();
        // A new application (a new process, or a new test) gets a new instance.
        if (instance == null || instance.context != context) {
            instance = new SPUtils(context);
            instance.context = context;
        }
        return instance;
    }

    public String getString(String key) {
        return sp.getString(key, "");
    }

    public int getInt(String key) {
        return sp.getInt(key, -1);
    }

    public boolean getBoolean(String key) {
        return sp.getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }

    public void put(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public void put(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    public void put(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    /**
     * Saves a Serializable object as a Base64 string; isCommit writes it at once rather than in
     * the background.
     */
    public void put(String key, Object obj, boolean isCommit) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(obj);
        }
        SharedPreferences.Editor editor = sp.edit().putString(key, Base64.encodeToString(bytes.toByteArray(), Base64.DEFAULT));
        if (isCommit) {
            editor.commit();
        } else {
            editor.apply();
        }
    }
}
