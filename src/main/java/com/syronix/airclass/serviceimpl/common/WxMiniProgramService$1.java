/*
 * Each of the three callbacks checks val$listener for null and, if it is set, reports to it under
 * the QQ_FRIEND channel. A null listener makes every callback a no-op.
 */
package com.syronix.airclass.serviceimpl.common;

import com.baidu.homework.common.utils.ShareUtils;
import com.baidu.homework.livecommon.util.LiveShareListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Forwards QQ friend share results to the captured listener.
 */
public class WxMiniProgramService$1 implements ShareUtils.ShareResultListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * No constructor assigns this field, so it must be set on the instance directly; while it is
     * null, every result is dropped.
     */
    LiveShareListener val$listener;

    @Override
    public void onComplete() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22191, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Reading the field into a local means the null check and the call use the same reference.
        LiveShareListener listener = val$listener;
        if (listener != null) {
            listener.onShareSuccess(LiveShareListener.ShareChannel.QQ_FRIEND);
        }
    }

    @Override
    public void onError(String message) {
        if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 22192, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        LiveShareListener listener = val$listener;
        if (listener != null) {
            // The error code is fixed at -1 because ShareResultListener supplies only a message.
            listener.onShareFail(LiveShareListener.ShareChannel.QQ_FRIEND, -1, message);
        }
    }

    @Override
    public void onCancel() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22193, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LiveShareListener listener = val$listener;
        if (listener != null) {
            listener.onShareCancel(LiveShareListener.ShareChannel.QQ_FRIEND);
        }
    }
}
