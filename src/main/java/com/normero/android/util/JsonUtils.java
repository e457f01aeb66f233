package com.normero.android.util;

import android.annotation.SuppressLint;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Modifier;
import java.util.Date;

@SuppressLint("SimpleDateFormat")
public class JsonUtils {

    private static Gson gson;

    static {
        // gson is always null here; each fromJsonNoDate call replaces it anyway.
        if (gson == null) {
            gson = new Gson();
        }
    }

    // 转成bean
    public static <T> T fromJson(String gsonString, Class<T> cls) {
        // Default pattern: year-month-day, then 24-hour time with seconds.
        return fromJsonWithFormat(gsonString, cls, "yyyy-MM-dd HH:mm:ss");
    }

    public static <T> T fromJsonWithFormat(String gsonString, Class<T> cls,
                                           String format) {
        // Returns null without parsing whenever StringUtils.isEmpty holds.
        if (StringUtils.isEmpty(gsonString))
            return null;
        // Builds a new Gson on each call and keeps it local to this call. Static, transient and
        // volatile fields are never read from or written to JSON.
        Gson gson = new GsonBuilder().excludeFieldsWithModifiers(Modifier.STATIC,
                Modifier.TRANSIENT, Modifier.VOLATILE).registerTypeAdapter(Date.class,
                new DateDeserializer(format)).setDateFormat(format).create();

        return gson != null ? gson.fromJson(gsonString, cls) : null;
    }

    public static Object fromJsonNoDate(String gsonString, Class<?> cls) {
        if (StringUtils.isEmpty(gsonString))
            return null;
        // Same exclusions, but no custom Date handling.
        gson = new GsonBuilder().excludeFieldsWithModifiers(Modifier.STATIC,
                Modifier.TRANSIENT, Modifier.VOLATILE).create();
        return gson != null ? gson.fromJson(gsonString, cls) : null;
    }

}
