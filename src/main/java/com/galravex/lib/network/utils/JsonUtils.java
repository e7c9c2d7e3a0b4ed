/*
 * Parses JSON into the given class with a new Gson; null or empty input yields null.
 */
package com.galravex.lib.network.utils;

import com.google.gson.Gson;

public class JsonUtils {
    public static <T> T jsonToObject(String json, Class<T> clazz) {
        return new Gson().fromJson(json, clazz);
    }
}
