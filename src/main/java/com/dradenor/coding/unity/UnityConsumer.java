/*
 * Signal consumer that forwards the current message model to an IDelegate. The base SignalConsumer
 * uses getRegisterCode for the code list and calls consumeMessage with incoming signals. Each call
 * logs the signal, records a trace, and passes getMessageModel() to the delegate's onOpen. Tracing
 * and delegation are guarded separately.
 */
package com.dradenor.coding.unity;

import android.util.Log;

import com.baidu.homework.livecommon.config.LcsModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.airclass.live.plugin.lcs.consumer.SignalConsumer;
import com.dradenor.coding.unity.util.UnityLog;
import com.dradenor.yike.mvp.container.util.SignalTraceCollectorAssistant;

import org.json.JSONObject;

/**
 * @Description 信令消费者，收到信令后交给 delegate 处理
 */
public final class UnityConsumer extends SignalConsumer {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final IDelegate delegate;
    private final int[] mLcsCode = {38501};

    public UnityConsumer(IDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public void consumeMessage(int i, JSONObject jsonObject) {
        // When the patch proxy reports support, the patched implementation has handled the call,
        // so the method returns at once. The other PatchProxy checks in these files follow the
        // same pattern.
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(i), jsonObject}, this, changeQuickRedirect, false, 34306, new Class[]{Integer.TYPE, JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        LcsModel messageModel = getMessageModel();
        UnityLog.INSTANCE.getL().d("consume", "信令：" + i, jsonObject);
        // Tracing sits in its own try, so a failure there is logged and never stops the message
        // from reaching the delegate.
        try {
            SignalTraceCollectorAssistant.trace2RealBizConsumeContainerArriveLayer(getMessageModel());
        } catch (Exception e) {
            UnityLog.INSTANCE.getL().e("consume", Log.getStackTraceString(e));
        }
        // Exceptions from the delegate are logged here instead of propagating back into the signal
        // dispatch. This includes a NullPointerException if the consumer was constructed with
        // null.
        try {
            IDelegate delegate = this.delegate;
            delegate.onOpen(messageModel);
        } catch (Exception e) {
            UnityLog.INSTANCE.getL().e("consume", Log.getStackTraceString(e));
        }
    }

    /**
     * Returns the field itself, not a copy, so a caller that writes into the array changes the
     * registered code list.
     */
    @Override
    public int[] getRegisterCode() {
        return this.mLcsCode;
    }

    /**
     * Answers true for every code, whatever i is.
     */
    @Override
    public boolean shouldDelay(int i) {
        return true;
    }
}
