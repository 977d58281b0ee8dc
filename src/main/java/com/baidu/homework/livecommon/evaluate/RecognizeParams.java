/*
 * Mutable holder of the two values that SpeechRecognizer.startWithParams reads: from, which is
 * copied into the request config, and sourceType, where 1 selects stream data and any other value
 * selects the recorder.
 */
package com.baidu.homework.livecommon.evaluate;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 开启测评的一些对外参数
 */
public final class RecognizeParams {

    public static ChangeQuickRedirect changeQuickRedirect;
    private String from = "";
    /**
     * Defaults to 0, which startWithParams treats as recorder input.
     */
    private int sourceType;

    public final String getFrom() {
        return from;
    }

    public final void setFrom(String value) {
        if (PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 14739, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        this.from = value;
    }

    public final void setSourceType(int value) {
        this.sourceType = value;
    }

    public final int getSourceType() {
        return sourceType;
    }
}
