/*
 * Carries BLE results and notifications to the process named by YKPocess.getProcessName() and
 * dispatches them there. The companion packs a type and string under the keys TYPE and DATA, plus
 * IS_NOTIFY for notifications, and sends the bundle through BaseMethod.transferServer addressed to
 * this class. On the receiving side, receiverFromClient unpacks the same keys and hands them to
 * the IpcTransfer singleton, which delivers them on the main thread. notify first checks that the
 * target process is running, while sendCmdToLive sends unconditionally. Type 5 is kept out of the
 * logs on both sides.
 */
package com.dradenor.device.ble.service.qy.v2.ipc;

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

import kotlin.jvm.internal.DefaultConstructorMarker;

@ProcessAction
public final class BleCmdToLive extends BaseMethod {
    private static final String TAG = "BleCmdToLive";
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final Companion Companion = new Companion(null);
    public static final class Companion{
        private Companion(){}
        public Companion(DefaultConstructorMarker marker){ this(); }
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * IS_NOTIFY is not set here, so the receiver reads false and routes the data to the
         * one-shot callback registered for this type.
         */
        public final Bundle sendCmdToLive(int type, String response) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(type), response}, this, changeQuickRedirect, false, 36530, new Class[]{Integer.TYPE, String.class}, Bundle.class);
            if (proxy.isSupported) {
                return (Bundle) proxy.result;
            }
            LXBleLog.INSTANCE.getL().d(TAG, "向独立进程发送回调: " + type + " : " + response);
            Bundle bundle = new Bundle();
            bundle.putInt("TYPE", type);
            bundle.putString("DATA", response);
            // Returns whatever transferServer returns, and there is no running-process check as in
            // notify.
            Bundle data = BaseMethod.transferServer(BleCmdToLive.class, bundle);
            return data;
        }

        public final Bundle notify(int type, String data) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(type), data}, this, changeQuickRedirect, false, 36531, new Class[]{Integer.TYPE, String.class}, Bundle.class);
            if (proxy.isSupported) {
                return (Bundle) proxy.result;
            }
            String processName = YKPocess.getProcessName();
            // When the target process is not running, nothing is sent and null is returned, so
            // callers must read null as "not delivered".
            if(YKPocess.isProessRunning((Context) AppVersion.getContext(),processName)){
                // type 5 is sent frequently, so it is not logged
                if (type != 5){
                    LXBleLog.INSTANCE.getL().d(TAG, "向独立进程发送通知: " + type + " : " + data);
                }
                Bundle bundle = new Bundle();
                bundle.putInt("TYPE", type);
                bundle.putString("DATA", data);
                // This flag makes the receiver push the data to the front-end listener of the
                // registered webview instead of calling the registered callback.
                bundle.putBoolean("IS_NOTIFY",true);
                return BaseMethod.transferServer(BleCmdToLive.class, bundle);
            }else {
                return null;
            }
        }

    }

    /** Companion.sendCmdToLive, for callers that reach it from the class. */
    public static Bundle sendCmdToLive(int type, String response) {
        return Companion.sendCmdToLive(type, response);
    }

    /** Companion.notify, for callers that reach it from the class. */
    public static Bundle notify(int type, String data) {
        return Companion.notify(type, data);
    }

    @Override
    public Bundle receiverFromClient(Bundle bundle) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 36529, new Class[]{Bundle.class}, Bundle.class);
        if (proxy.isSupported) {
            return (Bundle) proxy.result;
        }
        // A null bundle is answered with an empty bundle and never reaches IpcTransfer.
        if (bundle == null) {
            return new Bundle();
        }

        // The defaults are type 0, data "" and notify false, so a bundle without IS_NOTIFY is
        // treated as a response.
        int type = bundle.getInt("TYPE",0);
        String data = bundle.getString("DATA","");
        boolean notify = bundle.getBoolean("IS_NOTIFY",false);
        if (type != 5){
            LXBleLog.INSTANCE.getL().d(TAG, "独立进程处理response event:" + type + ", data:" + data + ", isNotify:"+notify);
        }
        IpcTransfer.Companion.getInstance().onResponse(type,data,notify);
        // The incoming bundle is echoed back as the reply to the sender.
        return bundle;
    }
}
