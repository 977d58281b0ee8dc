/*
 * Maps recording and playback error values to status-coded JSResponse replies sent through a
 * HybridWebView.AdInfo handle. Each onError overload first lets PatchProxy claim the call, then
 * switches on the error and replies at most once. A null adInfo drops the reply without notice.
 */
package com.dradenor.yk.js.record.impl;

import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.yk.js.model.JSResponse;
import com.dradenor.yk.js.record.impl.record.PlayError;
import com.dradenor.yk.js.record.impl.record.RecordError;

public final class ExtsKt {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final void onError(RecordError recordError, HybridWebView.AdInfo adInfo) {
        // When PatchProxy reports the call as supported, the replacement has handled it and no
        // response is sent here.
        if (PatchProxy.proxy(new Object[]{recordError, adInfo}, null, changeQuickRedirect, true, 60207, new Class[]{RecordError.class, HybridWebView.AdInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // Start and stop failures reply 500 with no message, and stopping before starting replies
        // 403. A file creation failure replies 500 with the error's text, and a second start
        // replies 429 with its text. Any other RecordError value sends nothing.
        switch (recordError) {
            case START_RECORD_ERROR:
                if (adInfo != null) {
                    JSResponse.Companion.response(adInfo, 500);
                    return;
                }
                return;
            case STOP_RECORD_ERROR:
                if (adInfo != null) {
                    JSResponse.Companion.response(adInfo, 500);
                    return;
                }
                return;
            case STOP_RECORD_ERROR_NOT_START:
                if (adInfo != null) {
                    JSResponse.Companion.response(adInfo, 403);
                    return;
                }
                return;
            case START_RECORD_FILE_CREATE_ERROR:
                if (adInfo != null) {
                    JSResponse.Companion.response(adInfo, 500, recordError.getErrorStr());
                    return;
                }
                return;
            case START_RECORD_HAS_STARTED:
                if (adInfo != null) {
                    JSResponse.Companion.response(adInfo, 429, recordError.getErrorStr());
                    return;
                }
                return;
            default:
                return;
        }
    }

    public static final void onError(PlayError playError, HybridWebView.AdInfo adInfo) {
        if (PatchProxy.proxy(new Object[]{playError, adInfo}, null, changeQuickRedirect, true, 60208, new Class[]{PlayError.class, HybridWebView.AdInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only PLAY_ERROR produces a reply, a 500 carrying getErrorStr(); every other PlayError
        // value falls to default and nothing reaches the page.
        switch (playError) {
            case PLAY_ERROR:
                if (adInfo != null) {
                    JSResponse.Companion.response(adInfo, 500, playError.getErrorStr());
                    return;
                }
                return;
            default:
                return;
        }
    }
}
