/*
 * Stands in for MMKV's static entry points and size queries in Robolectric runs. Every store
 * handed out is an MMKV built reflectively around one fixed handle, whatever id is asked for, and
 * both size queries report zero.
 */
package com.syronix.airclass;

import android.content.Context;

import com.tencent.mmkv.MMKV;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** Test host only: MMKV's native library can't load on the JVM, so its stores here are empty. */
@Implements(MMKV.class)
public class ShadowMMKV {
    @Implementation
    protected static String initialize(Context context) {
        // Returns a path under the app's files directory; nothing is created on disk.
        return context.getFilesDir().getAbsolutePath() + "/mmkv";
    }

    @Implementation
    protected static MMKV defaultMMKV() {
        // Calls MMKV's constructor directly rather than going through its normal factory, which
        // needs the native library.
        return ReflectionHelpers.callConstructor(MMKV.class, ClassParameter.from(long.class, 1L));
    }

    @Implementation
    protected static MMKV mmkvWithID(String id) {
        // The id is ignored, so each named store is built the same way as the default one.
        return defaultMMKV();
    }

    @Implementation
    protected long totalSize() {
        return 0;
    }

    @Implementation
    protected long actualSize() {
        return 0;
    }
}
