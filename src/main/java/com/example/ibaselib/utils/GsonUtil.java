package com.example.ibaselib.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParser;

/**
 * Gson helpers: pretty JSON of any object (for logs) and JSON to bean.
 */
public class GsonUtil {

    private static final Gson GSON = new Gson();
    private static final Gson PRETTY = new GsonBuilder().setPrettyPrinting().serializeNulls().create();

    /**
     * Pretty-printed JSON of obj. A String is taken as JSON text and re-indented; what cannot be
     * turned into JSON comes back as String.valueOf(obj). Never throws.
     */
    public static String format(Object obj) {
        try {
            if (obj instanceof String) {
                return PRETTY.toJson(JsonParser.parseString((String) obj));
            }
            return PRETTY.toJson(obj);
        } catch (Throwable e) {
            return String.valueOf(obj);
        }
    }

    public static <T> T json2Bean(String json, Class<T> clazz) {
        return GSON.fromJson(json, clazz);
    }
}
