/*
 * Handles the Flutter side's report that a login succeeded. It first clears the stored
 * flutter-login-failed flag, then either starts the live screen or, if live is already running,
 * posts a FlutterStub event on the EventBus. Last, it asks UserCenterBridge whether the teen
 * warning should show; when it should not, it installs a JsonBridge close callback with an empty
 * body. returnCallback is never invoked, so the Flutter caller gets no reply from this action.
 */
package com.syronix.airclass.flutter.action.login;

import android.app.Activity;

import com.baidu.homework.activity.live.helper.LivePreference;
import com.baidu.homework.common.utils.SharedPrefHelper;
import com.baidu.homework.eventbus.core.EventBus;
import com.baidu.homework.livecommon.util.ToastUtils;
import com.melviro.JsCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.airclass.flutter.action.FalconAction;
import com.syronix.airclass.flutter.util.FlutterStub;
import com.syronix.common.logger.Logger;
import com.syronix.services.api.json.JsonBridge;
import com.syronix.services.api.live.LiveNavigator;
import com.syronix.services.api.usercenter.UserCenterBridge;
import com.syronix.services.provider.ServiceProvider;

import org.json.JSONObject;

/**
 * Flutter 登录成功，调用falcon
 */
public class LoginSuccessAction implements FalconAction {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final Logger LOGGER = new Logger("loginFlutter", true);

    @Override
    public void execute(Activity activity, JSONObject jsonObject, JsCallback returnCallback) {
        if (PatchProxy.proxy(new Object[]{activity, jsonObject, returnCallback}, this, changeQuickRedirect, false, 18128, new Class[]{Activity.class, JSONObject.class, JsCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Cleared before entering live so that once this login has succeeded, the flag no longer
        // records a failed Flutter login.
        SharedPrefHelper.putBoolean(LivePreference.KEY_FLUTTER_LOGIN_FAILED, false);
        enterLiveRoom(activity);

        // The value logged as hasAgreeTeenagerTips is the result of shouldShow, not a separate
        // agreement flag.
        boolean showTeenWarn = ServiceProvider.getService(UserCenterBridge.class).shouldShow();
        LOGGER.i("loginSuccess", "hasAgreeTeenagerTips:" + showTeenWarn);
        // The close callback is replaced only when shouldShow is false; when it is true, whatever
        // JsonBridge already holds is left in place.
        if (!showTeenWarn) {
            ServiceProvider.getService(JsonBridge.class).setCloseCallback(new JsonBridge.CloseCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                // The empty body means a close reported through JsonBridge triggers nothing here.
                @Override
                public void close(String str) {
                }
            });
        }
    }

    /**
     * Static, so PatchProxy gets a null target and the static flag set to true.
     */
    private static void enterLiveRoom(final Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 18129, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        ToastUtils.show("");
        // A new live intent is started only when live is not running; otherwise the running
        // instance is told through a FlutterStub event instead of being started again.
        if (!ServiceProvider.getService(LiveNavigator.class).isLiveRunning()) {
            activity.startActivity(ServiceProvider.getService(LiveNavigator.class).createLiveIntent(activity));
        } else {
            EventBus.post(new FlutterStub());
        }
    }
}
