/*
 * Converts between JSON and objects through one lazily created shared Gson, logging failures and
 * returning fallbacks instead of throwing. Parsing gives null for empty or unparsable input, and
 * serialising gives "{}" for a null object or an error. A caller's GsonBuilder replaces the shared
 * instance for that call only.
 */
package com.dradera.mobile.core.util;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 * 精简的Gson工具类，使用全局内部单例化，统一管理以提高执行效率
 */
@SuppressWarnings({"unused", "WeakerAccess"})
public class GsonUtil {
    private static final String TAG = GsonUtil.class.getSimpleName();
    private static Gson gson;

    // Synchronized so concurrent first calls create just one Gson, which is then shared across
    // threads.
    private synchronized static Gson getGson() {
        return gson == null ? gson = new Gson() : gson;
    }

    public static <T> T fromJson2(String json, TypeToken<T> typeToken) {
        T result = null;
        // Input that isEmptyJson accepts, including "{}" and "[]", gives null rather than an empty
        // object or list.
        if (!isEmptyJson(json) && typeToken != null) {
            try {
                Type type = typeToken.getType();
                result = getGson().fromJson(json, type);
            } catch (Exception e) {
                Log.i(TAG, "Json to Object error!", e);
            }
        }
        return result;
    }

    public static <T> T fromJson3(String json, Class<T> clazz) {
        T result = null;
        if (!isEmptyJson(json)) {
            try {
                result = getGson().fromJson(json, clazz);
            } catch (Exception e) {
                Log.i(TAG, "Json to Object error!", e);
            }
        }
        return result;
    }

    public static <T> T fromJson(String json, TypeToken<T> typeToken) {
        return fromJson2(json, typeToken);
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        return fromJson3(json, clazz);
    }

    public static String toJson(Object object) {
        return toJson(object, null, null);
    }

    public static String toJson(Object object, TypeToken<?> typeToken) {
        // typeToken must be non-null, since getType is called before any check.
        return toJson(object, typeToken.getType(), null);
    }

    public static String toJson(Object object, Type type, GsonBuilder gsonBuilder) {
        String json = "{}";
        if (object != null) {
            // The builder yields a new Gson for this call; the shared instance is not changed.
            Gson gson = gsonBuilder != null ? gsonBuilder.create() : getGson();
            try {
                // An explicit type lets generic values serialise by their declared type; without
                // one Gson uses the runtime class.
                json = type != null ? gson.toJson(object, type) : gson.toJson(object);
            } catch (Exception e) {
                Log.i(TAG, "To json error!", e);
            }
        }
        return json;
    }

    public static boolean isEmptyJson(String json) {
        // Whitespace is trimmed first, so " [] " counts as empty, while "[ ]" with an inner space
        // does not.
        return TextUtils.isEmpty(json) || TextUtils.equals("{}", json.trim()) || TextUtils.equals("[]", json.trim());
    }
}
