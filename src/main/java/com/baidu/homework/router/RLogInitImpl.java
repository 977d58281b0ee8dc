/*
 * Supplies the RLog logging library with its on/off switch, its logger and its config.
 * isRlogEnabled reads a stored preference. createLogger builds an RLogger bound to the application
 * whose overrides report the logged-in uid, the device id and the ADid from ADidHelper, and fix
 * the two upload endpoints. createLogConfig builds the config from the application's channel with
 * a fixed app id and product. Each call to createLogger or createLogConfig makes a new object, so
 * the caller decides how many are kept.
 */
package com.baidu.homework.router;

import android.content.Context;

import com.baidu.device.info.DeviceInfo;
import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.common.login.LoginManager;
import com.baidu.homework.common.utils.ChannelUtils;
import com.baidu.homework.common.utils.SharedPrefHelper;
import com.baidu.homework.livecommon.preference.LiveSwitchPreference;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.rlog.logger.IRLogInit;
import com.syronix.rlog.logger.RLogConfig;
import com.syronix.rlog.logger.RLogger;
import com.dradenor.adid.ADidHelper;

public class RLogInitImpl implements IRLogInit {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    // com.syronix.rlog.logger.IRLogInit
    public boolean isRlogEnabled() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15610, new Class[0], Boolean.TYPE);
        // The switch is stored in SharedPrefHelper under LiveSwitchPreference.KEY_RLOG_ENABLED, so
        // it follows wherever that preference is written.
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : SharedPrefHelper.getBoolean(LiveSwitchPreference.KEY_RLOG_ENABLED);
    }

    @Override
    // com.syronix.rlog.logger.IRLogInit
    public RLogger createLogger() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15611, new Class[0], RLogger.class);
        return proxy.isSupported ? (RLogger) proxy.result : new RLogger(BaseApplication.getApplication()) { // from class: com.baidu.homework.router.RLogInitImpl.1
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            // com.syronix.rlog.logger.RLogger
            public String getUid() {
                PatchProxyResult proxy2 = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15613, new Class[0], String.class);
                if (proxy2.isSupported) {
                    return (String) proxy2.result;
                }
                // Concatenating with an empty string turns the uid into a String. The uid is read
                // on every call, so later logs reflect a change of login.
                return "" + LoginManager.getInstance().getUid();
            }

            @Override
            // com.syronix.rlog.logger.RLogger
            public String getDeviceId() {
                PatchProxyResult proxy2 = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15615, new Class[0], String.class);
                return proxy2.isSupported ? (String) proxy2.result : DeviceInfo.getDeviceId();
            }

            @Override
            // com.syronix.rlog.logger.RLogger
            public String getAdid() {
                PatchProxyResult proxy2 = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15616, new Class[0], String.class);
                // The ADid is fetched with the application object rather than any Activity.
                return proxy2.isSupported ? (String) proxy2.result : ADidHelper.INSTANCE.getADid(BaseApplication.getApplication());
            }

            @Override
            // com.syronix.rlog.logger.RLogger
            public String getBatchUploadUrl() {
                // Batch and single uploads use separate endpoints; both are constants here and are
                // not read from the config.
                return "https://logs.example/api/frontend/log/batch";
            }

            @Override
            // com.syronix.rlog.logger.RLogger
            public String getUploadUrl() {
                return "https://logs.example/api/frontend/log";
            }
        };
    }

    @Override
    // com.syronix.rlog.logger.IRLogInit
    public RLogConfig createLogConfig() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15612, new Class[0], RLogConfig.class);
        // The channel comes from ChannelUtils for the application, and the app id and product are
        // fixed literals set on the builder.
        return proxy.isSupported ? (RLogConfig) proxy.result : new RLogConfig.RLogConfigBuilder(BaseApplication.getApplication(), ChannelUtils.getChannel(BaseApplication.getApplication())).setAppId("YOUR_APP_ID").setProduct("demo-app").build();
    }

    @Override
    public void init(Context context) {

    }
}
