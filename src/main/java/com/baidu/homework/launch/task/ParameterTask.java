/*
 * Initialises process-wide parameters on the main thread at priority 0. It marks the app as
 * started, stamps the onCreate time and runs the base init. It then logs the splash user agent,
 * fills the cuid and channel, sets up live-common version info, HostConfig and the hybrid WebView
 * SDK, and finally toggles the multi-CDN manager from a switch. execute itself traps no errors, so
 * its order is the order of the side effects.
 */
package com.baidu.homework.launch.task;

import android.content.res.AssetManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.android.common.util.CommonParam;
import com.baidu.homework.activity.init.splash.AdxSplashConfig;
import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.base.CdnManager;
import com.baidu.homework.base.HostConfig;
import com.baidu.homework.common.CommonPreference;
import com.baidu.homework.common.utils.ClientInfo;
import com.baidu.homework.common.utils.SharedPrefHelper;
import com.baidu.homework.livecommon.AppVersion;
import com.baidu.homework.livecommon.config.SwitchConfig;
import com.baidu.homework.livecommon.config.key.SwitchKey;
import com.homework.launchmanager.task.LaunchTask;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.export.HybridConfig;
import com.syronix.hybrid.HybridWebViewSdk;
import com.syronix.startup.AppStartState;
import com.dradenor.communication.core.YKPocess;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;

/**
 * 功能描述：参数初始化任务
 */
public class ParameterTask extends LaunchTask {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public boolean shouldRunOnMainThread() {
        return true;
    }

    @Override
    public int getPriority() {
        return 0;
    }

    public ParameterTask() {
        super("BaseParameterTask");
    }

    @Override
    public void execute() {
        boolean multiCdnEnabled = false;
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11695, new Class[0], Void.TYPE).isSupported) {
            Log.v("DispatcherLog", "BaseParameterTask run start");
            // The started flag and the onCreate timestamp are set before initBase, so both are in
            // place before any other parameter is filled.
            AppStartState.setStarted(true);
            BaseApplication.application_onCreate = System.currentTimeMillis();
            BaseApplication.getInitApplication().initBase();
            initAdxSplashUa();
            initCuid();
            initChannel();
            initLiveCommon();
            initBaseComponents();
            initHybridWebView();
            CdnManager instance = CdnManager.instance;
            // Multi-CDN is enabled only when the switch match is exactly 1; every other value
            // disables it.
            if (SwitchConfig.getSwitch(SwitchKey.appUseMultiCdnSdkSwitch).match == 1) {
                multiCdnEnabled = true;
            }
            instance.setEnabled(multiCdnEnabled);
            Log.v("DispatcherLog", "BaseParameterTask run end");
        }
    }

    private void initAdxSplashUa() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11696, new Class[0], Void.TYPE).isSupported) {
            Log.v("DispatcherLog", "BaseSdkInitTask initAdxSplash UA 【start】");
            TextUtils.isEmpty(AdxSplashConfig.userAgent);
            // Logs the current AdxSplashConfig.userAgent between the start and end markers.
            Log.v("DispatcherLog", "BaseSdkInitTask initAdxSplash UA 【end】 " + AdxSplashConfig.userAgent);
        }
    }

    private void initBaseComponents() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11697, new Class[0], Void.TYPE).isSupported) {
            HostConfig.init();
        }
    }

    private void initHybridWebView() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11698, new Class[0], Void.TYPE).isSupported) {
            HybridWebViewSdk.init(new HybridConfig());
        }
    }

    private void initLiveCommon() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11699, new Class[0], Void.TYPE).isSupported) {
            String versionName = ClientInfo.getVersionName(BaseApplication.getApplication());
            // The live-process flag is read once here and passed to AppVersion.init along with the
            // package name and version name.
            boolean liveProcess = YKPocess.isLiveProcess();
            AppVersion.getInstance().init(BaseApplication.getApplication(), BaseApplication.getApplication().getPackageName(), versionName, true, liveProcess, true);
        }
    }

    private void initCuid() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11700, new Class[0], Void.TYPE).isSupported) {
            // A stored cuid is reused. A new one is generated by CommonParam and persisted only
            // when the stored value is empty.
            BaseApplication.cuid = SharedPrefHelper.getString(CommonPreference.KEY_CUID);
            if (TextUtils.isEmpty(BaseApplication.cuid)) {
                BaseApplication.cuid = CommonParam.getCUID(BaseApplication.getApplication());
                SharedPrefHelper.putString(CommonPreference.KEY_CUID, BaseApplication.cuid);
            }
            // Everything after the last '|' is replaced by 0, so "ABC|123" becomes "ABC|0"; a cuid
            // with no '|' is kept as it is. The rewrite applies only to the in-memory value,
            // because the original was already saved.
            int lastIndexOf = BaseApplication.cuid.lastIndexOf('|');
            if (lastIndexOf > -1) {
                BaseApplication.cuid = BaseApplication.cuid.substring(0, lastIndexOf) + "|0";
            }
        }
    }

    private void initChannel() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11701, new Class[0], Void.TYPE).isSupported) {
            InputStream inputStream = null;
            BufferedReader bufferedReader = null;
            try {
                // On Honor devices, a non-empty system property becomes the channel and the method
                // returns early. The finally block still runs but has no streams to close.
                if ("honor".equalsIgnoreCase(Build.BRAND)) {
                    String rongyaoChannel = getRongyaoChannel("");
                    if (!TextUtils.isEmpty(rongyaoChannel)) {
                        BaseApplication.setChannel(rongyaoChannel);
                        return;
                    }
                }
                // Otherwise the channel is the first line of the "channel" asset, read as UTF-8.
                inputStream = BaseApplication.getApplication().getAssets().open("channel", AssetManager.ACCESS_BUFFER);
                bufferedReader = new BufferedReader(new InputStreamReader(inputStream, Charset.forName("UTF-8")));
                BaseApplication.setChannel(bufferedReader.readLine());
                // An empty asset makes readLine return null, which is turned into an empty string.
                if (BaseApplication.getChannel() == null) {
                    BaseApplication.setChannel("");
                }
            } catch (Throwable th) {
                // Any failure, including a missing asset, leaves the channel as an empty string.
                BaseApplication.setChannel("");
            } finally {
                // The stream and the reader are closed in separate try blocks, so a failure
                // closing one does not skip the other.
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (bufferedReader != null) {
                    try {
                        bufferedReader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    private String getRongyaoChannel(String key) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 11702, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        String channel = "";
        try {
            // android.os.SystemProperties is not a public SDK class, so its static get(String) is
            // looked up and invoked by reflection. The Class object passed as the invoke target is
            // ignored for a static method.
            Class<?> systemProperties = Class.forName("android.os.SystemProperties");
            channel = (String) systemProperties.getDeclaredMethod("get", new Class[]{String.class}).invoke(systemProperties, new Object[]{key});
        } catch (Exception e) {
            Log.e("", "get rongyao channel meets ClassNotFoundException" + e.getMessage());
            channel = "";
        }
        Log.i("", "get rongyao channel is: " + channel);
        return channel;
    }
}
