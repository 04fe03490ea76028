/*
 * Converts between JSON and objects through one shared Gson instance with default settings. The
 * Type overload covers generic targets such as lists, which a Class cannot express.
 */
package appframe.utils;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * JSON与对象互转（字段名即JSON键名）
 */
public class GsonUtil {

    private static final Gson gson = new Gson();

    public static <T> T getObject(String json, Class<T> cls) {
        return gson.fromJson(json, cls);
    }

    public static <T> T getObject(String json, Type type) {
        return gson.fromJson(json, type);
    }

    public static String toJson(Object obj) {
        return gson.toJson(obj);
    }
}
