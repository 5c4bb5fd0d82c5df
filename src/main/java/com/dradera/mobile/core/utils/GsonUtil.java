package com.dradera.mobile.core.utils;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 * Create Info: Gson 工具类，支持日期输出，空元素支持, 及排除 null 元素和未加注解的字段的 Gson.
 *
 * <ul>
 *      <tt>serializeNulls()</tt>
 *      <p>默认情况下忽略的null的参数,当对象转成json时，如果字段为null的话，该字段将不会出现在json text中。
 *      以节点简化json。</p>
 *
 *      <p>配置gson转换对象时serializeNulls可以使解析的时候节点有null的项也列出来
 *      (由于它会强制列出所有的项，且无论你是否需要该项，因此会导致比较精简的节点也很冗长。)</p>
 *      <pre>
 *          {
 *            "age": 14,
 *            "hair": null,
 *            "eye": null,
 *            "shoe": null
 *          }
 * </pre>
 *
 *      因此谨慎使用.</ul>
 *
 *          <tt>excludeFieldsWithoutExposeAnnotation()</tt>
 *      <pre>
 *          与@Expose注解搭配使用。
 *          没有被expose注解的属性，在转换对象json字串时，会被排除在新json字串中。
 * </pre>
 *
 * @see Gson
 */
public class GsonUtil {

    /**
     * GSON LOG
     */
    private static final String TAG = GsonUtil.class.getSimpleName();

    /**
     * gson
     */
    private static Gson GSON;
    private static GsonBuilder GSONBUILDER;
    public static final String EMPTY_JSON_STR = "{}";
    public static final String EMPTY_JSON_ARRAY_STR = "[]";

    /**
     * get Gson obj
     */
    private static synchronized Gson getGson() {
        if (GSON == null) {
            GSON = new Gson();
        }
        return GSON;
    }

    /**
     * The builder is shared and never reset, so options set on it stay for all later users.
     */
    private static synchronized GsonBuilder getGsonBuilder() {
        if (GSONBUILDER == null) {
            GSONBUILDER = new GsonBuilder();
        }
        return GSONBUILDER;
    }

    /**
     * whether json is empty or not
     *
     * @param json json string
     * @return {@code true} json is empty. {@code false} not empty.
     */
    public static boolean isEmpty(String json) {
        // Whitespace-padded "{}" or "[]" also count as empty. Parsers therefore return null for
        // them instead of an empty object.
        return TextUtils.isEmpty(json) || TextUtils.equals(EMPTY_JSON_STR, json.trim()) || TextUtils.equals(EMPTY_JSON_ARRAY_STR, json.trim());
    }

    // -----------Obj to Json-------------//

    public static String toJson(Object src) {
        return toJson(src, null, null);
    }

    public static String toJson(Object src, Type typeOfSrc) {
        return toJson(src, typeOfSrc, null);
    }

    public static String toJson(Object src, TypeToken<?> typeOfSrc) {
        return toJson(src, typeOfSrc.getType(), null);
    }

    public static String toJson(Object src, Type typeOfSrc, boolean isSerializeNulls, boolean isExpose) {
        return toJson(src, typeOfSrc, getGsonBuilder(null, isSerializeNulls, isExpose));
    }

    public static String toJson(Object src, boolean isSerializeNulls, boolean isExpose) {
        return toJson(src, null, getGsonBuilder(null, isSerializeNulls, isExpose));
    }

    public static String toJson(Object src, String dateFormatPattern, boolean isSerializeNulls, boolean isExpose) {
        return toJson(src, null, getGsonBuilder(dateFormatPattern, isSerializeNulls, isExpose));
    }

    public static String toJson(Object src, Type typeOfSrc, String dateFormatPattern, boolean isSerializeNulls, boolean isExpose) {
        return toJson(src, typeOfSrc, getGsonBuilder(dateFormatPattern, isSerializeNulls, isExpose));
    }

    /**
     * Returns the Json representation of the specified src parsing with typeOfSrc. When the src object is of generic type, the method should be used because of typeOfSrc specifies the real type(with generic) of the src object.
     *
     * <p>指定类型转换的json字符串；当src对象是泛型时，<b>此方法应该被使用</b> 因为typeOfSrc 指定该对象的真是类型(包含泛型的类型才是泛型类型).
     *
     * @param builder 参数选项设定，{@link #getGsonBuilder(String, boolean, boolean)}
     */
    public static String toJson(Object src, Type typeOfSrc, GsonBuilder builder) {
        // Null input and serialization failures both produce "{}", so callers cannot tell them
        // apart from an empty object.
        if (src == null) {
            return EMPTY_JSON_STR;
        }
        // A new Gson is built from the builder on every call. Without a builder, the cached
        // default instance is reused.
        Gson gson = builder != null ? builder.create() : getGson();
        try {
            return typeOfSrc == null ? gson.toJson(src) : gson.toJson(src, typeOfSrc);
        } catch (Exception e) {
            Log.i(TAG, "To json error!", e);
            return EMPTY_JSON_STR;
        }
    }

    /**
     * （转换参数设定）
     *
     * @param dateFormatPattern   Dateformat the pattern that dates will be serialized/deserialized to/from
     * @param isSerializeNulls    需要的参数 null 是否被解析
     * @param isExcludeExposeNull 是否排除未加 @Expose 注解的属性
     */
    public static GsonBuilder getGsonBuilder(String dateFormatPattern, boolean isSerializeNulls, boolean isExcludeExposeNull) {
        GsonBuilder builder = new GsonBuilder();
        // An empty pattern leaves the default date format in place.
        if (!TextUtils.isEmpty(dateFormatPattern)) builder.setDateFormat(dateFormatPattern);
        if (isSerializeNulls) builder.serializeNulls();
        if (isExcludeExposeNull) builder.excludeFieldsWithoutExposeAnnotation();
        return builder;
    }

    // -----------Json to Obj-------------//

    public static <T> T fromJson(String json, Class<T> classOfT) {
        T value = null;
        // Empty, blank or unparseable JSON all return null, and exceptions are only logged.
        if (!isEmpty(json)) {
            try {
                value = getGson().fromJson(json, classOfT);
            } catch (Exception e) {
                Log.i(TAG, "Json to Object error!", e);
            }
        }
        return value;
    }

    public static <T> T fromJson(String json, TypeToken<T> typeOfT) {
        T value = null;
        if (!isEmpty(json) && typeOfT != null) {
            try {
                value = getGson().fromJson(json, typeOfT.getType());
            } catch (Exception e) {
                Log.i(TAG, "Json to Object error!", e);
            }
        }
        return value;
    }

    public static <T> T fromJson(String json, Class<T> classOfT, String dateFormatPattern) {
        return fromJson(json, classOfT, getGsonBuilder(dateFormatPattern, false, false));
    }

    public static <T> T fromJson(String json, Class<T> classOfT, boolean serializeNulls, boolean excludeFieldsWithoutExposeAnnotation) {
        return fromJson(json, classOfT, getGsonBuilder(null, serializeNulls, excludeFieldsWithoutExposeAnnotation));
    }

    public static <T> T fromJson(String json, Class<T> classOfT, String dateFormatPattern, boolean serializeNulls, boolean excludeFieldsWithoutExposeAnnotation) {
        return fromJson(json, classOfT, getGsonBuilder(dateFormatPattern, serializeNulls, excludeFieldsWithoutExposeAnnotation));
    }

    public static <T> T fromJson(String json, TypeToken<T> typeOfT, String dateFormatPattern, boolean serializeNulls, boolean excludeFieldsWithoutExposeAnnotation) {
        return fromJson(json, typeOfT, getGsonBuilder(dateFormatPattern, serializeNulls, excludeFieldsWithoutExposeAnnotation));
    }

    public static <T> T fromJson(String json, TypeToken<T> typeOfT, boolean serializeNulls, boolean excludeFieldsWithoutExposeAnnotation) {
        return fromJson(json, typeOfT, getGsonBuilder(null, serializeNulls, excludeFieldsWithoutExposeAnnotation));
    }

    public static <T> T fromJson(String json, Class<T> classOfT, GsonBuilder builder) {
        T value = null;
        if (!isEmpty(json)) {
            try {
                // A null builder falls back to the cached default Gson through the plain overload.
                value = builder == null ? fromJson(json, classOfT) : builder.create().fromJson(json, classOfT);
            } catch (Exception e) {
                Log.i(TAG, "Json to Object error!", e);
            }
        }
        return value;
    }

    /**
     * Reads the json to build a generic type. In this case, the type adapter should be used.
     *
     * @param builder 参数选项设定，{@link #getGsonBuilder(String, boolean, boolean)}
     */
    public static <T> T fromJson(String json, TypeToken<T> typeOfT, GsonBuilder builder) {
        T value = null;
        if (!isEmpty(json) && typeOfT != null) {
            try {
                value = builder == null ? fromJson(json, typeOfT) : builder.create().fromJson(json, typeOfT.getType());
            } catch (Exception e) {
                Log.i(TAG, "Json to Object error!", e);
            }
        }
        return value;
    }
}
