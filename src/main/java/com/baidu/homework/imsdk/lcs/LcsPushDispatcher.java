/*
 * Routes incoming signal batches by sign number to a connection controller, through a singleton
 * built once by a holder class. Codes 60004 and 60005 are both forwarded to onPushMessage, and any
 * other code is reported back as unhandled.
 */
package com.baidu.homework.imsdk.lcs;

import com.baidu.homework.imsdk.SignalBatch;
import com.baidu.homework.imsdk.lcs.log.LcsLog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class LcsPushDispatcher {

    public static ChangeQuickRedirect changeQuickRedirect;
    private static LcsPushDispatcher instance = PushDispatcherHolder.instance;
    /**
     * Fetched once when the singleton is built; a null here is never fetched again, so every later
     * push for these codes is only logged.
     */
    private LcsConnectionController controller = OrderedMessageProcessor.getInstance();

    private LcsPushDispatcher() {
    }

    public static class PushDispatcherHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static LcsPushDispatcher instance = new LcsPushDispatcher();
    }

    public static LcsPushDispatcher getInstance() {
        return instance;
    }

    //  分发推送消息，交给控制器处理；已处理返回true
    public boolean dispatchPush(SignalBatch signalBatch) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{signalBatch}, this, changeQuickRedirect, false, 11575, new Class[]{SignalBatch.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        switch (signalBatch.sign_no) {
            case 60005://端被动push消息
                if (controller != null) {
                    LcsLog.logLcsDebug("收到端被动push消息 " + signalBatch.sign_no + " , " + (signalBatch.isFromLcs ? "来自长链接" : "来自短链接"));
                    controller.onPushMessage(signalBatch);
                } else {
                    LcsLog.logLcsDebug("andDiffAssistant is null. " + signalBatch.sign_no);
                }
                // Returns true even when the controller is null, so the caller treats the batch as
                // consumed either way.
                return true;
            case 60004://端主动pull消息
                if (controller != null) {
                    LcsLog.logLcsDebug("收到端主动pull消息 " + signalBatch.sign_no + " , " + (signalBatch.isFromLcs ? "来自长链接" : "来自短链接"));
                    controller.onPushMessage(signalBatch);
                } else {
                    LcsLog.logLcsDebug("andDiffAssistant is null. " + signalBatch.sign_no);
                }
                return true;
        }
        // Any other code, including 60003, which PushSignCodes counts as a push code, returns
        // false and is left to the caller.
        return false;
    }

}
