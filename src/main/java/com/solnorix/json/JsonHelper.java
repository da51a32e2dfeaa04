/*
 * Singleton wrapper around one configured Gson that turns strings into objects, returning raw
 * strings and parsing primitive wrappers directly instead of through Gson. Both fromJson overloads
 * follow the same steps and return null on empty input, on Void targets and on any failure, so a
 * null result does not tell these cases apart.
 */
package com.solnorix.json;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;

/**
 * Extended Gson helper.
 */
public class JsonHelper {

    /**
     * Shared Gson instance.
     */
    private final Gson gson;

    /**
     * Private constructor, used by the instance holder.
     */
    private JsonHelper() {
        gson = new GsonBuilder()
                .enableComplexMapKeySerialization()
                .serializeNulls()//设置序列化时转换null值
                .setPrettyPrinting().create();
    }

    /**
     * The holder class is initialized on the first call, so the Gson is built lazily and only
     * once, even across threads.
     */
    public static JsonHelper getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Parses the string into the given class; strings and primitive wrappers are converted directly.
     */
    public <T> T fromJson(String json, Class<T> clazz) {
        if (TextUtils.isEmpty(json))
            return null;
        try {
            // The raw input is returned unchanged, so "\"a\"" yields the string with its quotes.
            if (String.class.equals(clazz)) {
                return (T) json;
            } else if (Void.class.equals(clazz)) {
                return null;
            } else if (Boolean.class.equals(clazz) || boolean.class.equals(clazz)) {
                // Boolean.valueOf never throws: "true" in any case gives true, and any other text,
                // such as "1" or "yes", gives false.
                return (T) Boolean.valueOf(json);
            } else if (Integer.class.equals(clazz) || int.class.equals(clazz)) {
                // "12" gives 12, while "12.0" or " 12" throws NumberFormatException, which is
                // caught below and becomes null.
                return (T) Integer.valueOf(json);
            } else if (Long.class.equals(clazz) || long.class.equals(clazz)) {
                return (T) Long.valueOf(json);
            } else if (Float.class.equals(clazz) || float.class.equals(clazz)) {
                return (T) Float.valueOf(json);
            } else if (Double.class.equals(clazz) || double.class.equals(clazz)) {
                return (T) Double.valueOf(json);
            } else {
                return gson.fromJson(json, clazz);
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Same rules as the Class overload, but a primitive or String is recognised only when type is
     * exactly that Class; a parameterized type such as List<String> always goes to Gson.
     */
    public <T> T fromJson(String json, Type type) {
        if (TextUtils.isEmpty(json))
            return null;
        try {
            //数据兼容处理
            if (String.class.equals(type)) {
                return (T) json;
            } else if (Void.class.equals(type)) {
                return null;
            } else if (Boolean.class.equals(type) || boolean.class.equals(type)) {
                return (T) Boolean.valueOf(json);
            } else if (Integer.class.equals(type) || int.class.equals(type)) {
                return (T) Integer.valueOf(json);
            } else if (Long.class.equals(type) || long.class.equals(type)) {
                return (T) Long.valueOf(json);
            } else if (Float.class.equals(type) || float.class.equals(type)) {
                return (T) Float.valueOf(json);
            } else if (Double.class.equals(type) || double.class.equals(type)) {
                return (T) Double.valueOf(json);
            } else {
                return gson.fromJson(json, type);
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    private static final class InstanceHolder {
        private static final JsonHelper instance = new JsonHelper();
    }
}
