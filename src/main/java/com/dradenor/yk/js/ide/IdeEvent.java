/*
 * Names the IDE write, read, preview-start and preview-end events, and forwards a named event with
 * its string parameters to EventLogger.log. The static state method delegates to the single
 * Companion instance so that both call styles share one path.
 */
package com.dradenor.yk.js.ide;

import com.baidu.homework.common.statistics.EventLogger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import kotlin.jvm.internal.Intrinsics;

import java.util.Arrays;

public final class IdeEvent {
    /**
     * IDE 写数据
     */
    public static final String EVENT_IDE_WRITE_DATA = "ide_writeData";
    /**
     * IDE 读数据
     */
    public static final String EVENT_IDE_READ_DATA = "ide_readData";
    /**
     * IDE 预览 开始
     */
    public static final String EVENT_IDE_PREVIEW_START = "ide_previewStart";
    /**
     * IDE 预览 结束
     */
    public static final String EVENT_IDE_PREVIEW_END = "ide_previewEnd";

    /**
     * companion object
     */
    public static final class Companion {
        public static ChangeQuickRedirect changeQuickRedirect;

        private Companion() {
        }

        public final void state(String event, String... inputParam) {
            if (PatchProxy.proxy(new Object[]{event, inputParam}, this, changeQuickRedirect, false, 59465, new Class[]{String.class, String[].class}, Void.TYPE).isSupported) {
                return;
            }
            Intrinsics.checkNotNullParameter(event, "event");
            // A null event or null parameter array throws before anything is logged.
            Intrinsics.checkNotNullParameter(inputParam, "inputParam");
            // Arrays.copyOf hands the logger a new array of the same length, not the caller's
            // array.
            EventLogger.log(event, Arrays.copyOf(inputParam, inputParam.length));
        }
    }

    public static final Companion Companion = new Companion();

    /** Companion.state under the name that the Kotlin callers use, IdeEvent.state. */
    public static void state(String event, String... inputParam) {
        Companion.state(event, inputParam);
    }
}
