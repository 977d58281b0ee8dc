/*
 * Starts networking at launch. execute initialises the NetRequest client, then the live SDK, then
 * a network monitor that reports failures through Arc. Priority is always 0. The NetRequest and
 * live SDK steps both trap their errors, so a failure in either still lets the monitor start.
 */
package com.baidu.homework.launch.task;

import android.util.Log;

import com.baidu.homework.base.AppParams;
import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.common.net.NetRequest;
import com.baidu.homework.livecommon.request.EnterRoomRequester;
import com.homework.launchmanager.config.LaunchConfig;
import com.homework.launchmanager.task.LaunchTask;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.airclass.live.sdk.LiveSdk;
import com.syronix.arc.gate.Arc;
import com.syronix.netmonitor.NetMonitor;
import com.syronix.netmonitor.NetMonitorCallback;
import com.syronix.netmonitor.NetMonitorResult;
import com.dradenor.communication.core.YKPocess;

import java.util.HashMap;
import java.util.Map;

public class NetStatisticsTask extends LaunchTask {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getPriority() {
        return 0;
    }

    public NetStatisticsTask() {
        super("BaseNetStatisticsTask");
    }

    @Override
    public void execute() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11690, new Class[0], Void.TYPE).isSupported) {
            Log.v("DispatcherLog", "BaseNetStatisticsTask run start");
            try {
                // Wrapped so that an init error is only logged under DispatcherLog, and the live
                // SDK and monitor still start.
                initVolleyCache();
            } catch (Exception e) {
                Log.v("DispatcherLog", "BaseNetStatisticsTask run initAPI error " + e.getMessage());
            }
            initLiveSdk();
            registerNetMonitor();
            Log.v("DispatcherLog", "BaseNetStatisticsTask run end");
        }
    }

    private void initLiveSdk() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11691, new Class[0], Void.TYPE).isSupported) {
            try {
                // The SDK is tagged with the business "deer" right after init. A Throwable from
                // either call is swallowed.
                LiveSdk.init(LaunchConfig.instance.getContext(), "", "");
                LiveSdk.setBusiness("deer");
            } catch (Throwable unused) {
            }
        }
    }

    private void initVolleyCache() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11692, new Class[0], Void.TYPE).isSupported) {
            // Live processes get their own "live_volley" cache name, set before NetRequest.init is
            // called.
            if (YKPocess.isLiveProcess()) {
                Log.v("DispatcherLog", "setVolleyCacheName live_volley");
                NetRequest.setCacheName("live_volley");
            }
            NetRequest.init(BaseApplication.getApplication(), AppParams.getParams());
            // In preview mode, the existing common headers are copied into a new map, or an empty
            // map is used when there are none. The preview header is then added, so headers
            // already set survive the setCommonHeaders call.
            if (EnterRoomRequester.isPreview()) {
                Map commonHeaders = NetRequest.getCommonHeaders();
                HashMap hashMap = commonHeaders == null ? new HashMap() : new HashMap(commonHeaders);
                hashMap.put("X-Zyb-Ctx-Zhiboke-Preview", "true");
                NetRequest.setCommonHeaders(hashMap);
            }
        }
    }

    private void registerNetMonitor() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11693, new Class[0], Void.TYPE).isSupported) {
            NetMonitor.getInstance().start(new String[]{""}, null, new NetMonitorCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onResult(boolean success, NetMonitorResult result) {
                    // The boolean is boxed as a Byte of 1 or 0 for PatchProxy. Successful results
                    // are ignored; a failure logs its detail with code 2 under "zbapp_NetMonitor".
                    if (!PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : 0), result}, this, changeQuickRedirect, false, 11694, new Class[]{Boolean.TYPE, NetMonitorResult.class}, Void.TYPE).isSupported && !success) {
                        Arc.writeLogWithType("hall", 2, "zbapp_NetMonitor", "" + result.getDetail(), "", "", "");
                    }
                }
            });
        }
    }
}
