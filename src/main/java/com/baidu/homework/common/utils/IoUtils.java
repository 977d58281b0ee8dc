package com.baidu.homework.common.utils;

import java.io.Closeable;
import java.io.IOException;

/** Closing streams without letting a failure to close get in the way. */
public class IoUtils {
    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException | RuntimeException e) {
            // Nothing more can be done with a stream that fails to close.
        }
    }

    public static void close(Closeable closeable) {
        closeQuietly(closeable);
    }
}
