/*
 * Builds a one-entry AI strategy config from a RecognitionMode and passes it, with the app version
 * code, to AISDKStrategeManager.initAI. The class holds no state and is reached through its
 * INSTANCE singleton.
 */
package com.dradenor.yk.js.recognition.ai;

import com.baidu.homework.livecommon.AppVersion;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.ai.AISDKStrategeManager;
import com.dradenor.yk.js.recognition.RecognitionMode;
import com.dradenor.yk.js.util.YiKeJSLog;

public final class RecognitionAiHandler {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final RecognitionAiHandler INSTANCE = new RecognitionAiHandler();
    private static final String TAG = "RecognitionAiHandler";

    private RecognitionAiHandler() {
    }

    /**
     * Returns a JSON array holding one object: type is mode.getAiType(), usingIndex is 0 and value
     * is -1. For an ai type of 3 the result is [{"type":3,"usingIndex":0,"value":-1}]. The type is
     * joined in without quotes, and a null mode throws NullPointerException here.
     */
    private final String getConfig(RecognitionMode mode) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{mode}, this, changeQuickRedirect, false, 59689, new Class[]{RecognitionMode.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return "[{\"type\":" + mode.getAiType() + ",\"usingIndex\":0,\"value\":-1}]";
    }

    /**
     * Logs the mode name at error level first. It then starts the SDK with 0 for the first two
     * arguments, the app version code, the fixed "shukuo" string and the config from getConfig.
     */
    public final void initAi(RecognitionMode mode) {
        if (PatchProxy.proxy(new Object[]{mode}, this, changeQuickRedirect, false, 59690, new Class[]{RecognitionMode.class}, Void.TYPE).isSupported) {
            return;
        }
        YiKeJSLog.INSTANCE.getLogR().e(TAG, "初始化AI mode=" + mode.name());
        AISDKStrategeManager.initAI(0L, 0L, AppVersion.getVersionCode(), "shukuo", getConfig(mode));
    }
}
