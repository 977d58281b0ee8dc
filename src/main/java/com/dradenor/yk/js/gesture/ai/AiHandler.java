package com.dradenor.yk.js.gesture.ai;

import com.baidu.homework.livecommon.AppVersion;
import com.syronix.ai.AISDKStrategeManager;
import com.dradenor.yk.js.util.YiKeJSLog;

/**
 * Ai初始化管理类
 */
public final class AiHandler {

    public static final AiHandler INSTANCE;
    /**
     * This JSON strategy list is passed unchanged as the last argument to initAI.
     */
    public static final String config = "[{\"type\":0,\"usingIndex\":0,\"value\":-1}]";

    private AiHandler() {
    }

    static {
        INSTANCE = new AiHandler();
    }

    /**
     * Passes 0 for both leading long arguments and the app version code read at call time.
     */
    public final void initAi() {
        YiKeJSLog.INSTANCE.getLogG()
                .e("AIHandler", "初始化AI");

        AISDKStrategeManager.initAI(0L, 0L,
                AppVersion.getVersionCode(), "YOUR_APP_ID",
                config);
    }

}
