/*
 * Holds shared integer constants for recognition: error codes for initialisation and permission
 * failures, the initialisation states, and a storage size. It has no behaviour of its own.
 */
package com.dradenor.yk.js.recognition.config;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public final class RecognitionConfig {
    public static final int ERR_INIT_ING = 2003;
    public static final int ERR_NOT_INIT = 2004;
    public static final int ERR_PERMISSION_DENY = 3103;
    public static final int ERR_PERMISSION_DENY_NEVER = 3102;
    public static final int ERR_PERMISSION_NO = 3101;
    public static final RecognitionConfig INSTANCE = new RecognitionConfig();
    public static final int STATE_INIT_ING = 1;
    public static final int STATE_NONE = 0;
    public static final int STATE_SUCCESS = 2;
    /**
     * 524288000 equals 500 × 1024 × 1024.
     */
    public static final int STORAGE_MB = 524288000;

    /**
     * With SOURCE retention this annotation is dropped at compile time, so it cannot be read
     * through reflection at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface RecognitionState {
    }

    private RecognitionConfig() {
    }
}
