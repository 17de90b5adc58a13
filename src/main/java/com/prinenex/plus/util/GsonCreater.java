/*
 * Keeps one shared default Gson instance for all callers.
 */
package com.prinenex.plus.util;

import com.google.gson.Gson;

public class GsonCreater {
    private static final Gson gson = new Gson();

    public static Gson getGson() {
        return gson;
    }
}
