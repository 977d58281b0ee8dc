/*
 * Exposes interact-signal recovery as a service. interactSignalsRecover passes the activity,
 * lesson id, student class id and signal list straight to InteractSignalsRecoverHandler.recover.
 * init does nothing, so the instance keeps no state and needs no particular call order.
 */
package com.dradenor.yike.mvp.container.service;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.yike.mvp.container.signal.v2.models.SignalItemBase;
import com.dradenor.yike.mvp.container.util.InteractSignalsRecoverHandler;

import java.util.List;

@Route(path = "/service/InteractSignalsRecoverService")
public final class InteractSignalRecoverServiceImpl implements InteractSignalsRecoverService {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override // com.dradenor.yike.mvp.container.service.InteractSignalsRecoverService
    public void interactSignalsRecover(LiveBaseActivity activity, long lessonId, long stuClassId, List<? extends SignalItemBase> list) {
        if (PatchProxy.proxy(new Object[]{activity, new Long(lessonId), new Long(stuClassId), list}, this, changeQuickRedirect, false, 45343, new Class[]{LiveBaseActivity.class, Long.TYPE, Long.TYPE, List.class}, Void.TYPE).isSupported) {
            return;
        }
        // The raw List cast only drops the wildcard type so recover accepts the argument; the same
        // list object is handed over without filtering.
        InteractSignalsRecoverHandler.recover(activity, lessonId, stuClassId, (List) list);
    }

    @Override
    public void init(Context context) {
    }
}
