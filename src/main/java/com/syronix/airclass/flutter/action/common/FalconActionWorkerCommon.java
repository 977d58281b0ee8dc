/*
 * Serves the COMMON action type: getActionName reports that type's value, and execute dispatches
 * one action string to its handler. Each call reads the current activity from AppContextHolder
 * once, then compares the action with case-sensitive equals against constants from
 * FalconActionName and FalconAction, in order; only the first match runs. Simple queries answer
 * inline with a JSONObject passed to callback.onResponse. Other actions create a fresh handler
 * object for the call and hand it the activity, arguments and callback. Unknown names and any
 * Exception are logged through FlutterLogger, and this method then sends no response.
 */
package com.syronix.airclass.flutter.action.common;

import android.app.Activity;
import android.util.Log;

import com.baidu.homework.base.AppContextHolder;
import com.baidu.homework.activity.live.helper.NetworkHelper;
import com.baidu.homework.common.utils.ServerTimeUtils;
import com.baidu.homework.livecommon.AppVersion;
import com.baidu.homework.livecommon.util.ScreenUtil;
import com.baidu.homework.router.service.IFlutterBizService;
import com.melviro.ActionWorker;
import com.melviro.FalconTypes;
import com.melviro.JsCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.flutter.activity.YKFlutterBaseActivity;
import com.syronix.airclass.flutter.action.login.ToastAction2;
import com.syronix.airclass.flutter.util.FlutterLogger;
import com.syronix.services.provider.ServiceProvider;
import com.syronix.services.api.usercenter.UserCenterBridge;

import org.json.JSONObject;

/**
 * 混合开发中 跨容器共同使用的action 放这里
 */
public class FalconActionWorkerCommon implements ActionWorker {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public String getActionName() {
        // A supported PatchProxy result is returned as the name in place of the body.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18031, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // This worker answers for the COMMON action type value.
        return FalconTypes.ActionType.COMMON.getValue();
    }

    @Override
    public void execute(String action, JSONObject actionArgs, JsCallback callback) {
        // A supported PatchProxy result means no dispatch happens here.
        if (PatchProxy.proxy(new Object[]{action, actionArgs, callback}, this, changeQuickRedirect, false, 18032, new Class[]{String.class, JSONObject.class, JsCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Fetched once and shared by every branch. Only the GO_BACK branch checks it for null
        // before use.
        Activity current = AppContextHolder.getCurrentActivity();
        try {
            // Exact, case-sensitive match, unlike FalconActionName.fromString. A null action
            // throws NullPointerException here, and the catch below logs it.
            if (action.equals(FalconActionName.ZBK_ROUTER.getValue())) {
                //跳转
                NativePageJumpAction navigatorAction = new NativePageJumpAction();
                navigatorAction.execute(current, actionArgs, callback);
            } else if (action.equals(FalconActionName.IS_LOGIN.getValue())) {
                //是否登录
                UserCenterBridge centerBridge = ServiceProvider.getService(UserCenterBridge.class);
                // Sent as 1 or 0 rather than a boolean; a logged-in user gets {"is_login":1}.
                boolean isLogin = centerBridge.isEnabled();
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("is_login", isLogin ? 1 : 0);
                callback.onResponse(jsonObject);
            } else if (action.equals(FalconActionName.IS_TABLET_DEVICE.getValue())) {
                //是否是平板
                boolean isTabletDevice=ScreenUtil.isTablet(current);
                JSONObject jsonObject = new JSONObject();
                // Unlike is_login, this value is sent as a JSON boolean.
                jsonObject.put("is_tablet", isTabletDevice);
                callback.onResponse(jsonObject);
            } else if (action.equals(FalconActionName.HTTP_REQUEST.getValue())) {
                //网络请求
                HttpRequestAction httpRequestAction = new HttpRequestAction();
                httpRequestAction.execute(current, actionArgs, callback);
            } else if (action.equals(FalconActionName.ARC_LOG.getValue())) {
                //arc_log
                ArcLogAction logAction = new ArcLogAction();
                logAction.execute(current, actionArgs, callback);
            } else if (action.equals(FalconActionName.NLOG_STAT.getValue())) {
                //nlog_stat
                NlogStatAction logAction = new NlogStatAction();
                logAction.execute(current, actionArgs, callback);
            } else if (action.equals(FalconActionName.GET_REFRESH_RATE.getValue())) {
                //获取当前刷新率
                RefreshRateAction logAction = new RefreshRateAction();
                logAction.execute(current, actionArgs, callback);
            } else if (action.equals(FalconAction.GET_APP_INFORMATION.getValue())) {
                //获取app的设备信息
                AppInformationAction informationAction = new AppInformationAction();
                informationAction.execute(current, actionArgs, callback);
            } else if (action.equals(FalconAction.FULL_SCREEN_MASK.getValue())) {
                //展示/隐藏全局蒙层
                FalconFullScreenMaskAction showFullScreenMaskAction = new FalconFullScreenMaskAction();
                // The mask and prompt-audio handlers are entered through performAction rather than
                // execute.
                showFullScreenMaskAction.performAction(current, actionArgs, callback);
            } else if (action.equals(FalconAction.PROMPT_AUDIO_PLAY.getValue())) {
                //播放/停止提示音频
                FalconPromptAudioPlayAction promptAudioPlayAction = new FalconPromptAudioPlayAction();
                promptAudioPlayAction.performAction(current, actionArgs, callback);
            } else if (action.equals(FalconAction.GET_USER_INFO.getValue())) {
                //获取用户信息
                UserInfoAction userInfoAction = new UserInfoAction();
                userInfoAction.execute(current, actionArgs, callback);
            } else if (action.equals(FalconAction.GO_TO_LOGIN.getValue())) {
                //跳转到 登录页
                UserCenterBridge centerBridge = ServiceProvider.getService(UserCenterBridge.class);
                // The empty response is sent right after refresh returns; this branch does not
                // wait for a later result.
                centerBridge.refresh(current);
                callback.onResponse(new JSONObject());
            } else if (action.equals(FalconAction.REFRESH_USER_INFO.getValue())) {
                //刷新用户信息
                RefreshUserInfoAction refreshUserInfoAction = new RefreshUserInfoAction();
                refreshUserInfoAction.execute(current, actionArgs, callback);
            } else if (action.equals(FalconAction.OPEN_URL_IN_BROWSER.getValue())) {
                //打开浏览器
                OpenUrlAction openUrlAction = new OpenUrlAction();
                openUrlAction.execute(current, actionArgs, callback);
            } else if (action.equals(FalconAction.OPEN_URL_IN_WEBVIEW.getValue())) {
                //在应用内打开H5
                OpenWebViewAction openWebViewAction = new OpenWebViewAction();
                openWebViewAction.execute(current, actionArgs, callback);
            } else if (action.equals(FalconAction.GET_ABOUT_DATA.getValue())) {
                //获取关于页数据
                JSONObject jsonObject = new JSONObject();
                // Both values come from separate IFlutterBizService lookups and are placed in the
                // response as returned.
                jsonObject.put("agreement", ServiceProvider.getService(IFlutterBizService.class).getAgreementListJson());
                jsonObject.put("record", ServiceProvider.getService(IFlutterBizService.class).getBeianInfoJson());
                callback.onResponse(jsonObject);
            } else if (action.equals(FalconActionName.CLOSE_FLUTTER_PAGE.getValue())) {
                //关闭当前页面
                current.finish();
                // The page is finished first, then an empty object is sent back.
                callback.onResponse(new JSONObject());
            } else if (action.equals(FalconAction.GO_BACK.getValue())) {
                //关闭当前页面
                if(current!=null){
                    // This branch finishes the page but calls no callback.
                    current.finish();
                }
            } else if (action.equals(FalconAction.MODIFY_NICKNAME_SUCCESS_NOTI.getValue())) {
                //修改昵称成功
                NicknameModifiedAction factory = new NicknameModifiedAction();
                factory.execute(current, actionArgs, callback);
            } else if (action.equals(FalconAction.MODIFY_AVATAR.getValue())) {
                //修改头像
                ModifyAvatarAction factory = new ModifyAvatarAction();
                factory.execute(current, actionArgs, callback);
            } else if (action.equals(FalconAction.GET_PHOTO.getValue())) {
                //获取相册 照片
            } else if (action.equals(FalconAction.GET_CAMERA.getValue())) {
                //获取照相机 
            } else if (action.equals(FalconAction.GET_CURRENT_PAGE_PATH.getValue())) {
                //获取当前页面路径
                if(current instanceof YKFlutterBaseActivity){
                    // A response is sent only when the current activity is a
                    // YKFlutterBaseActivity; for any other activity the callback is not called.
                    YKFlutterBaseActivity YKFlutterBaseActivity = (YKFlutterBaseActivity) current;
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("current_path", YKFlutterBaseActivity.fullUrl);
                    callback.onResponse(jsonObject);
                }
            } else if (action.equals(FalconAction.GET_PLATFORM_HOST.getValue())) {
                //获取平台host
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("host", AppVersion.getHost());
                callback.onResponse(jsonObject);
            }else if(action.equals(FalconActionName.SHOW_TOAST_MESSAGE.getValue())){
                //show Toast message
                ToastAction2 toastAction = new ToastAction2();
                toastAction.execute(current, actionArgs, callback);
            }else if(action.equals(FalconActionName.NETWORK_STATUS.getValue())){
                //当前使用的网络状态
                int type = NetworkHelper.getNetworkType(AppContextHolder.getAppContext());
                JSONObject jsonObject = new JSONObject();
                if(type == 0){//无网络
                    jsonObject.put("network_status", 0);//0表示无网络,1表示有网络
                }else{
                    jsonObject.put("network_status", 1);
                }
                callback.onResponse(jsonObject);
            }else if(action.equals(FalconActionName.OPERATE_LOCAL_STORAGE.getValue())){
                //本地存储相关
                LocalStorageAction localStorageAction = new LocalStorageAction();
                localStorageAction.execute(current, actionArgs, callback);
            }else if(action.equals(FalconActionName.GET_SERVICE_TIME.getValue())){
                //获取服务器时间
                long serviceTime = ServerTimeUtils.getServerTime();
                JSONObject jsonObject = new JSONObject();
                // Whatever ServerTimeUtils.getServerTime returns is sent unchanged as a long.
                jsonObject.put("service_time", serviceTime);
                callback.onResponse(jsonObject);
            }else if(action.equals(FalconActionName.JUMP_TO_NATIVE_PAGE.getValue())){
                //跳转到native页面
                NativePageJumpAction navigatorAction = new NativePageJumpAction();
                // Handled by the same NativePageJumpAction as ZBK_ROUTER.
                navigatorAction.execute(current, actionArgs, callback);
            }else if(action.equals(FalconAction.GET_CURRENT_TAB.getValue())){
                //获取当前所处的底部导航tab
                CurrentTabAction navigatorAction = new CurrentTabAction();
                navigatorAction.execute(current, actionArgs, callback);
            }else{
                // The action name and its arguments are logged, and the callback is left
                // untouched.
                FlutterLogger.logError("==falcon","FalconActionWorkerCommon" + " 没有该action :" + action + " actionArgs:" + actionArgs);
            }
            
        } catch (Exception e) {
            e.printStackTrace();
            // The full stack trace is logged as a string. Any handler that had not responded
            // before throwing leaves the caller without a response.
            FlutterLogger.logError("==falcon","FalconActionWorkerCommon" + " action执行异常:" + Log.getStackTraceString(e));
        }
    }
}
