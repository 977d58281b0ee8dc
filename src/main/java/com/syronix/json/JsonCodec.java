package com.syronix.json;

import com.google.gson.Gson;

/** Writes objects as JSON text, through one shared codec. */
public final class JsonCodec {
    private static final JsonCodec INSTANCE = new JsonCodec();
    private final Gson gson = new Gson();

    private JsonCodec() {
    }

    public static JsonCodec getInstance() {
        return INSTANCE;
    }

    /** The JSON text of the object. */
    public String encode(Object value) {
        return gson.toJson(value);
    }
}
