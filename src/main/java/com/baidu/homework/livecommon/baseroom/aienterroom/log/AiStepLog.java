/*
 * Gives the AI enter-room steps one shared logger under the tag "LiveLog_ai_step", reached through
 * static logInfo and logDebug that forward to INSTANCE.
 */
package com.baidu.homework.livecommon.baseroom.aienterroom.log;

import com.baidu.homework.livecommon.baseroom.log.BaseLogTag;
import com.meituan.robust.ChangeQuickRedirect;

public final class AiStepLog extends BaseLogTag {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final AiStepLog INSTANCE = new AiStepLog();

    /**
     * Private, so INSTANCE stays the only object of this class.
     */
    private AiStepLog() {
    }

    public static void logInfo(String info) {
        INSTANCE.info(info);
    }

    public static void logDebug(String info) {
        INSTANCE.debug(info);
    }

    @Override // com.baidu.homework.livecommon.baseroom.log.BaseLogTag
    public String getTag() {
        return "LiveLog_ai_step";
    }
}
