/*
 * JSON helpers built around one shared Gson instance. toRequestJson wraps an api name and its
 * params into a request body together with the saved token. fromJson parses text into a given
 * class, returning null for empty or malformed input.
 */
package com.zallaria.mogubao.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.HashMap;
import java.util.Map;

public class JsonUtils {
    private static final JsonUtils instance = new JsonUtils();
    private final Gson gson = new Gson();

    public static Map<String, Object> newMap() {
        return new HashMap<>();
    }

    /** The request body: the api name, its params and the saved login token. */
    public static String toRequestJson(String api, Map<String, Object> params) {
        Map<String, Object> body = newMap();
        body.put("api", api);
        body.put("params", params);
        // With no saved token the value is "", so the key is still present in the body.
        body.put("token", SPUtils.getString("token", ""));
        return instance.gson.toJson(body);
    }

    public static JsonUtils getInstance() {
        return instance;
    }

    /** null for empty or unparsable text. */
    public <T> T fromJson(String json, Class<T> cls) {
        try {
            // TextUtils.isEmpty treats both null and "" as empty.
            return TextUtils.isEmpty(json) ? null : gson.fromJson(json, cls);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }
}
