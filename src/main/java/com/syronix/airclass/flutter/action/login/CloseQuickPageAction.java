/*
 * Runs when the Flutter login page closes. It writes false to the stored flutter-login-failed
 * flag, then either starts the live screen or posts an event to an already running one. When
 * UserCenterBridge.shouldShow is false, it also registers a JsonBridge close callback that only
 * logs when opened. It never calls returnCallback, so the caller gets no reply from this action.
 */
package com.syronix.airclass.flutter.action.login;

import android.app.Activity;

import com.baidu.homework.activity.live.helper.LivePreference;
import com.baidu.homework.common.utils.SharedPrefHelper;
import com.baidu.homework.eventbus.core.EventBus;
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

public class CloseQuickPageAction implements FalconAction {
    public static ChangeQuickRedirect changeQuickRedirect;
    Logger logger = new Logger("flutterLogin", true);

    @Override
    public void execute(Activity activity, JSONObject jsonObject, JsCallback returnCallback) {
        if (PatchProxy.proxy(new Object[]{activity, jsonObject, returnCallback}, this, changeQuickRedirect, false, 18125, new Class[]{Activity.class, JSONObject.class, JsCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        logger.e("closeJGPage", "flutter页面关闭的Action");
        // Written as false on every close, however the page was closed.
        SharedPrefHelper.putBoolean(LivePreference.KEY_FLUTTER_LOGIN_FAILED,false);
        openLiveOrHome(activity);
        UserCenterBridge userCenterBridge = ServiceProvider.getService(UserCenterBridge.class);
        // The service is used without a null check, so UserCenterBridge must be registered before
        // this action runs.
        boolean hasAgreeTeenagerTips = userCenterBridge.shouldShow();
        logger.i("loginSuccess", "hasAgreeTeenagerTips:" + hasAgreeTeenagerTips);
        // The callback is registered only when shouldShow is false. close and onError are empty,
        // so only open leaves a trace in the log.
        if (!hasAgreeTeenagerTips) {
            ServiceProvider.getService(JsonBridge.class).setCloseCallback(new JsonBridge.CloseCallback() {

                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void close(String s) {

                }

                public void open(String s) {
                    if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 18127, new Class[]{String.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    logger.e("open", "打开了广告页");
                }

                public void onError(String s) {

                }
            });
        }
    }

    /**
     * When live is not running, this starts the intent from LiveNavigator.createLiveIntent;
     * otherwise it posts a FlutterStub on the EventBus instead of starting another live activity.
     */
    private static void openLiveOrHome(final Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 18126, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        LiveNavigator navigate = ServiceProvider.getService(LiveNavigator.class);
        if (!navigate.isLiveRunning()) {
            activity.startActivity(ServiceProvider.getService(LiveNavigator.class).createLiveIntent(activity));
        } else {
            EventBus.post(new FlutterStub());
        }
    }
}
