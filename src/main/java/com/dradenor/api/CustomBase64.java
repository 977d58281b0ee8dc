package com.dradenor.api;

import android.util.Base64;

/**
 * Standard Base64 (RFC 4648, with padding, without line breaks) on every API level, in the shape
 * of java.util.Base64.
 */
public final class CustomBase64 {
    private static final Encoder ENCODER = new Encoder();

    private CustomBase64() {
    }

    public static Encoder getEncoder() {
        return ENCODER;
    }

    public static final class Encoder {
        private Encoder() {
        }

        public String encodeToString(byte[] bytes) {
            return Base64.encodeToString(bytes, Base64.NO_WRAP);
        }
    }
}
