/*
 * This task chooses between forcing the system WebView and initializing the X5 web core. The
 * choice rests on a stored live preference and a switch lookup whose fallback depends on the
 * Android API level. When X5 is allowed, it registers a TbsListener for download and install
 * events and starts initX5Environment with a callback. Every listener and callback method only
 * passes a message to logMessage. The delay is fixed once in the static initializer, so all
 * instances in a process share it.
 */
package com.baidu.homework.launch.task2;

import android.os.Build;
import android.util.Log;

import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.common.net.model.v1.AppSwitchItem;
import com.baidu.homework.livecommon.config.SwitchConfig;
import com.baidu.homework.livecommon.config.key.SwitchKey;
import com.baidu.homework.livecommon.preference.LiveCommonPreference;
import com.baidu.homework.livecommon.util.LivePreferenceUtils;
import com.homework.launchmanager.task.DelayedTask;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.TbsListener;
import com.syronix.common.logger.Logger;
import com.dradenor.communication.core.YKPocess;

public class QbSdkInitDelayTask extends DelayedTask {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The constructor reads this. The static block below assigns it, and that block runs before
     * any instance is built.
     */
    private static int delayMillis;
    public static Logger logger = new Logger("",true);

    public QbSdkInitDelayTask() {
        super(delayMillis, "QbSdkInitDelayTask");
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11665, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Log.v("DispatcherLog", "QbSdkInitDelayTask run start");
        initX5Core();
        Log.v("DispatcherLog", "QbSdkInitDelayTask run end");
    }

    // The live process initializes X5 without delay.
    static {
        // Every process except the live one gets a 1000 ms delay.
        delayMillis = 1000;
        if (YKPocess.isLiveProcess()) {
            delayMillis = 0;
        }
    }

    /**
     * This is static so the anonymous listeners can call it. Every message is written at error
     * level through the class logger.
     */
    public static void logMessage(String text) {
        if (PatchProxy.proxy(new Object[]{text}, null, changeQuickRedirect, true, 11666, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        logger.e("", text);
    }

    private void initX5Core() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11667, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Stored preference flag. When it is false, X5 is not used whatever the switch says.
        boolean isUseX5Core = LivePreferenceUtils.getBoolean(LiveCommonPreference.KEY_LIVE_USE_X5_CORE_WEB);
        AppSwitchItem item = new AppSwitchItem();
        boolean closeX5 = false;
        // The item is the fallback handed to getSwitch. Its match is 1 above API level 28 and 0 at
        // or below it.
        item.match = Build.VERSION.SDK_INT > 28 ? 1L : 0L;
        // Only a match of exactly 1 closes X5, and any other value leaves closeX5 false.
        if (SwitchConfig.getSwitch(SwitchKey.closeX5Core, item).match == 1) {
            closeX5 = true;
        }
        logger.e("", "closeX5= " + closeX5 + " x5DebugSwitch= " + isUseX5Core);
        // Either condition forces the system WebView and returns before any X5 listener or init
        // call is made.
        if (closeX5 || !isUseX5Core) {
            QbSdk.forceSysWebView();
            return;
        }
        // Clears any earlier force so X5 may be used. The listener is then set before
        // initX5Environment starts.
        QbSdk.unForceSysWebView();
        QbSdk.setTbsListener(new TbsListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onDownloadFinish(int state) {
                if (PatchProxy.proxy(new Object[]{new Integer(state)}, this, changeQuickRedirect, false, 11668, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                QbSdkInitDelayTask.logMessage("onDownloadFinish -->下载X5内核完成：" + state);
            }

            @Override
            public void onInstallFinish(int state) {
                if (PatchProxy.proxy(new Object[]{new Integer(state)}, this, changeQuickRedirect, false, 11669, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                QbSdkInitDelayTask.logMessage("" + state);
            }

            @Override
            public void onDownloadProgress(int progress) {
                if (PatchProxy.proxy(new Object[]{new Integer(progress)}, this, changeQuickRedirect, false, 11670, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                QbSdkInitDelayTask.logMessage("onDownloadProgress -->下载X5内核进度： " + progress);
            }
        });
        // The callback only logs. The isX5 outcome is not stored or used by this class.
        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onViewInitFinished(boolean isX5) {
                // The boolean is boxed as a Byte of 1 or 0 for the patch argument array, while the
                // declared parameter type stays Boolean.TYPE.
                if (PatchProxy.proxy(new Object[]{new Byte(isX5 ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 11671, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                QbSdkInitDelayTask.logMessage("onViewInitFinished x5内核 初始化:" + isX5);
            }

            @Override
            public void onCoreInitFinished() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11672, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                QbSdkInitDelayTask.logMessage("onCoreInitFinished");
            }
        };
        QbSdk.initX5Environment(BaseApplication.getApplication(), cb);
    }
}
