/*
 * Carries BLE event codes and data strings between processes as Bundles holding the keys
 * ACTION_TYPE, DATA and IS_NOTIFY. LiveCmdSender packs these keys and passes the Bundle to
 * BaseMethod.transferServer, addressed to this class. On the receiving side, receiverFromClient
 * reads the same keys and hands the pair to IpcTransfer. IS_NOTIFY decides the route: true goes to
 * postDeviceEvent and false goes to postResponse. Sender and receiver must therefore agree on
 * these key strings.
 */
package com.syronix.airclass.deviceconfig.ble_conn.ipc;

import android.content.Context;
import android.os.Bundle;

import com.baidu.homework.livecommon.AppVersion;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.communication.core.YKPocess;
import com.dradenor.communication.core.transact.BaseMethod;
import com.dradenor.device.ble.service.qy.util.LXBleLog;
import com.dradenor.process.annotation.ProcessAction;

@ProcessAction
public final class RBleCmdToLive extends BaseMethod {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final LiveCmdSender sender = new LiveCmdSender();

    /**
     * Static shortcut through the shared sender; it always sends IS_NOTIFY false, so the receiver
     * routes the result as a response.
     */
    public static Bundle sendResponse(int event, String data) {
        return sender.sendResponse(event, data);
    }

    @Override
    public Bundle receiverFromClient(Bundle bundle) {
        // When a Robust patch is installed for this method, its result is returned instead of
        // running the body below.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 17861, new Class[]{Bundle.class}, Bundle.class);
        if (proxy.isSupported) {
            return (Bundle) proxy.result;
        }
        // A null bundle is answered with an empty Bundle rather than null.
        if (bundle == null) {
            return new Bundle();
        }
        
        // Missing keys fall back to event 0, empty data and false, so a bundle without IS_NOTIFY
        // is routed as a response.
        int event = bundle.getInt("ACTION_TYPE", 0);
        String data = bundle.getString("DATA", "");
        boolean isNotify = bundle.getBoolean("IS_NOTIFY", false);
        
        LXBleLog.INSTANCE.getL().d("RBleCmdToLive", "独立进程处理：event:" + event + ", isNotify:" + isNotify + ", data:" + data);
        
        if (isNotify) {
            IpcTransfer.Companion.getInstance().postDeviceEvent(event, data);
        } else {
            IpcTransfer.Companion.getInstance().postResponse(event, data);
        }
        // The incoming bundle itself is sent back as the reply.
        return bundle;
    }

    public static final class LiveCmdSender {
        public static ChangeQuickRedirect changeQuickRedirect;

        private LiveCmdSender() {}
        
        public final Bundle sendResponse(int event, String data) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{event, data}, this, changeQuickRedirect, false, 17862, new Class[]{Integer.TYPE, String.class}, Bundle.class);
            if (proxy.isSupported) {
                return (Bundle) proxy.result;
            }
            
            LXBleLog.INSTANCE.getL().d("RBleCmdToLive", "主进程向独立进程发送回调: " + event + " : " + data);
            
            Bundle payload = new Bundle();
            payload.putInt("ACTION_TYPE", event);
            payload.putString("DATA", data);
            payload.putBoolean("IS_NOTIFY", false);
            
            // A response is transferred without the process-running check that sendNotify makes,
            // and the result of transferServer is returned as is.
            Bundle r = BaseMethod.transferServer(RBleCmdToLive.class, payload);
            return r;
        }
        
        public final Bundle sendNotify(int event, String data) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{event, data}, this, changeQuickRedirect, false, 17863, new Class[]{Integer.TYPE, String.class}, Bundle.class);
            if (proxy.isSupported) {
                return (Bundle) proxy.result;
            }
            
            LXBleLog.INSTANCE.getL().d("RBleCmdToLive", "主进程向独立进程发送通知: " + event + " : " + data);
            // If the process named by YKPocess.getProcessName() is not running, the notification
            // is dropped and null is returned, so callers must handle null.
            if (!YKPocess.isProessRunning((Context) AppVersion.getContext(), YKPocess.getProcessName())) return null;
            Bundle payload = new Bundle();
            payload.putInt("ACTION_TYPE", event);
            payload.putString("DATA", data);
            payload.putBoolean("IS_NOTIFY", true);
            
            return BaseMethod.transferServer(RBleCmdToLive.class, payload);
        }
    }
}
