package com.dradenor.gson;

import com.google.gson.Gson;

/**
 * Holds the one Gson that the app shares.
 */
public final class GsonFactory {
    private static final Gson GLOBAL = new Gson();

    private GsonFactory() {
    }

    public static Gson getGlobal() {
        return GLOBAL;
    }
}
