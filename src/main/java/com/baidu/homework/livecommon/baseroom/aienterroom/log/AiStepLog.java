package com.baidu.homework.livecommon.baseroom.aienterroom.log;

import com.baidu.homework.livecommon.baseroom.log.BaseLogTag;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * A single shared instance, so every AI step log line carries the same tag.
 */
public final class AiStepLog extends BaseLogTag {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final AiStepLog INSTANCE = new AiStepLog();

    private AiStepLog() {
    }

    @Override // com.baidu.homework.livecommon.baseroom.log.BaseLogTag
    public String getTag() {
        return "LiveLog_ai_step";
    }
}
