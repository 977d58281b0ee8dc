package com.dradenor.yike.mvp.container.util;

import android.app.Activity;

import com.baidu.homework.livecommon.config.LcsModel;
import com.dradenor.yike.mvp.container.signal.v2.log.RecoverLog;
import com.dradenor.yike.mvp.container.signal.v2.models.SignalItemBase;
import com.dradenor.yike.mvp.container.signal.v2.utils.SignalUtil;
import com.syronix.airclass.live.plugin.lcs.dispatcher.SignalMessageDispatcher;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands recovered interaction signals to the room's consumers as if they had just arrived, oldest
 * package first. A room that is gone gets nothing, and signals of another lesson are dropped.
 */
public final class InteractSignalsRecoverHandler {
    private static final String TAG = "InteractRecover";

    private InteractSignalsRecoverHandler() {
    }

    public static void recover(Activity activity, long lessonId, long stuClassId, List<SignalItemBase> list) {
        if (activity == null || activity.isFinishing() || list == null || list.isEmpty()) {
            return;
        }
        List<SignalItemBase> items = new ArrayList<>();
        for (SignalItemBase item : list) {
            if (item != null && item.data != null && item.data.lessonId == lessonId) {
                items.add(item);
            }
        }
        items.sort((a, b) -> Long.compare(a.packId, b.packId));
        RecoverLog.d(TAG, "recover " + items.size() + " of " + list.size() + " signals, stuClassId = " + stuClassId);
        for (SignalItemBase item : items) {
            LcsModel model = SignalUtil.transfer2LcsModel(item);
            SignalMessageDispatcher.getInstance().dispatch(model);
        }
    }
}
