/*
 * Clears the in-memory live-room caches across processes. clearMainProcessMemoryCache sends this
 * class through transferServer, and the receiving side runs receiverFromClient to empty seven
 * cache singletons. It then resets the live entry state locally with LiveProcessState. Both sides log whether
 * they run in the live process.
 */
package com.dradenor.yike.mvp.process;

import android.os.Bundle;

import com.baidu.homework.livecommon.baseroom.flow.cache.ForeignCache;
import com.baidu.homework.livecommon.baseroom.flow.cache.InitCache;
import com.baidu.homework.livecommon.baseroom.flow.cache.InitRoomCache;
import com.baidu.homework.livecommon.baseroom.flow.cache.PreloadingCache;
import com.baidu.homework.livecommon.baseroom.flow.cache.RoomDownCache;
import com.baidu.homework.livecommon.baseroom.flow.cache.SignalCache;
import com.baidu.homework.livecommon.baseroom.flow.cache.StepInfoCache;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.live.process.LiveProcessState;
import com.dradenor.communication.core.YKPocess;
import com.dradenor.communication.core.transact.BaseMethod;
import com.dradenor.process.annotation.ProcessAction;
import com.dradenor.yike.mvp.util.L;

@ProcessAction
public class MdtChangeLiveResetData extends BaseMethod {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override // com.dradenor.communication.core.transact.BaseMethod
    public Bundle receiverFromClient(Bundle bundle) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 54212, new Class[]{Bundle.class}, Bundle.class);
        if (result.isSupported) {
            return (Bundle) result.result;
        }
        // Only clearMemory is called on each cache, and the bundle is echoed back unchanged, so
        // the caller gets no result data.
        ForeignCache.getInstance().clearMemory();
        InitCache.getInstance().clearMemory();
        InitRoomCache.getInstance().clearMemory();
        PreloadingCache.getInstance().clearMemory();
        RoomDownCache.getInstance().clearMemory();
        SignalCache.getInstance().clearMemory();
        StepInfoCache.getInstance().clearMemory();
        L.e("MdtChangeLiveResetData", "receiverFromClient  " + YKPocess.isLiveProcess());
        return bundle;
    }

    public static void clearMainProcessMemoryCache() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 54213, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The cross-process clear is requested before LiveProcessState.reset runs in this process;
        // the bundle returned by transferServer is ignored.
        transferServer(MdtChangeLiveResetData.class);
        L.e("MdtChangeLiveResetData", "data " + YKPocess.isLiveProcess());
        LiveProcessState.reset();
    }
}
