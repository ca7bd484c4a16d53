package com.ixneren.readerapi.utils;

import com.google.gson.Gson;

/**
 * Gson under the project's name: objects to JSON by their field names and back.
 */
public class JsonUtil {
    private static final Gson GSON = new Gson();

    public static <T> T fromJson(String json, Class<T> type) {
        return GSON.fromJson(json, type);
    }

    public static String toJson(Object obj) {
        return GSON.toJson(obj);
    }
}
